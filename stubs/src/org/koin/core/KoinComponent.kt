// Stand-in for the Koin 2 name org.koin.core.KoinComponent (Koin 3.1.6: org.koin.core.component.KoinComponent).
package org.koin.core

typealias KoinComponent = org.koin.core.component.KoinComponent
