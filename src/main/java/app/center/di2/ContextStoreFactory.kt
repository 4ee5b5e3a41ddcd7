/*
 * Supplies the Koin definition for CenterLocalPreferences, whose single constructor argument is
 * resolved from the graph by type.
 */
package app.center.di2

import app.preferences.CenterLocalPreferences
import org.koin.core.definition.Definition

/**
 * Definition building the center's local preferences.
 */
internal object ContextStoreFactory {

    val instance: Definition<CenterLocalPreferences> = {
        CenterLocalPreferences(
                get())
    }
}
