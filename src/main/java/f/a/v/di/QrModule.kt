/*
 * Koin module, not created eagerly, whose definitions come from QrModuleConfig.
 */
package f.a.v.di

import org.koin.dsl.module

val qrModule = module(createdAtStart = false, override = false, moduleDeclaration = QrModuleConfig)
