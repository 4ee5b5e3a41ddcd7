/*
 * Supplies the Koin definition for ExternalAppRepository; its three constructor arguments are each
 * resolved by type through get(), so every type must be bound in a loaded module.
 */
package app.center.di2

import app.repository.ExternalAppRepository
import org.koin.core.definition.Definition

/**
 * Definition building the external app repository.
 */
internal object ManagerFactory {
    val instance: Definition<ExternalAppRepository> = {
        ExternalAppRepository(
                get(),
                get(),
                get())
    }
}
