/*
 * Supplies the Koin definition for OptionsMenuRepository; its three constructor arguments are each
 * resolved by type through get(), so every type must be bound in a loaded module.
 */
package app.center.di2

import app.repository.OptionsMenuRepository
import org.koin.core.definition.Definition

/**
 * Definition building the options menu repository.
 */
internal object RepositoryFactory {
    val instance: Definition<OptionsMenuRepository> = {
        OptionsMenuRepository(
                get(),
                get(),
                get())
    }
}
