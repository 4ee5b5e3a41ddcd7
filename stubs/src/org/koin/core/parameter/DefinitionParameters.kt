// Stand-in for the Koin 2 name DefinitionParameters (Koin 3.1.6 calls it ParametersHolder).
package org.koin.core.parameter

typealias DefinitionParameters = ParametersHolder
