/*
 * Exposes a Koin module built from the declarations in AppModuleDefinitions.
 */
package app.di2

import org.koin.core.module.Module
import org.koin.dsl.module

object AppModule {
    val module: Module = module(moduleDeclaration = AppModuleDefinitions)
}
