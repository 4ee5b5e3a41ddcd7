/*
 * Koin module for the wallet feature, built from WalletModuleConfig.
 */
package app.wallet.di

import org.koin.dsl.module

val walletModule = module(moduleDeclaration = WalletModuleConfig)
