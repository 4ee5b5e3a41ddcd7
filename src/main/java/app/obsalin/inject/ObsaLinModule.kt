/*
 * Wraps ObsaLinModuleDeclaration into a Koin module, passing false for both boolean options.
 */
package app.obsalin.inject

import org.koin.core.module.Module
import org.koin.dsl.module

object ObsaLinModule {
    val module: Module = module(false, false, ObsaLinModuleDeclaration.instance)
}
