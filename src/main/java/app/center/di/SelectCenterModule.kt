/*
 * Wraps SelectCenterModuleBlock into the Koin module for center selection.
 */
package app.center.di

import org.koin.dsl.module

val selectCenterModule = module(moduleDeclaration = SelectCenterModuleBlock)
