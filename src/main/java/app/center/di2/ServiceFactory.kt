/*
 * Supplies the Koin definition for ContactDetailsCenterRepository; its four constructor arguments
 * are each resolved by type through get(), so every type must be bound in a loaded module.
 */
package app.center.di2

import app.repository.ContactDetailsCenterRepository
import org.koin.core.definition.Definition

/**
 * Definition building the center contact details repository.
 */
internal object ServiceFactory {
    val instance: Definition<ContactDetailsCenterRepository> = {
        ContactDetailsCenterRepository(
        get(),
        get(),
        get(),
        get())
    }
}
