/*
 * Koin module whose declarations are supplied by TrainingModuleDefinition when the module is
 * built.
 */
package app.training.di

import org.koin.dsl.module

val TrainingModule = module(moduleDeclaration = TrainingModuleDefinition)
