/*
 * Builds a context whose configuration uses the language saved in shared preferences, and maps
 * short language codes to locale tags. wrapWithLanguage reads a JSON setting, falls back to the
 * device language when reading fails, and changes the locale only when the language differs.
 */
package app.common.format

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.Build
import org.json.JSONObject
import java.util.Locale

object LocaleHelper {
    fun wrapWithLanguage(context: Context): ContextWrapper {
            val prefs = context.getSharedPreferences("SETTINGS_DATA_PREFERENCES", Context.MODE_PRIVATE)
            val saved: String = prefs.getString("LANGUAGE_DATA_SETTINGS", "") ?: ""
            // Any exception, such as unparseable JSON or a missing codeLanguage key, falls back to
            // the device language.
            val userLang = try {
                val json = JSONObject(saved)
                json.getString("codeLanguage") ?: "es"
            } catch (e: Exception) {
                Locale.getDefault().language
            }

            val config: Configuration = context.resources.configuration
            val current = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                config.locales[0]
            } else {
                config.locale
            }

            // Only the current language part is compared, so a saved "pt_BR" never equals "pt" and
            // the locale is rebuilt as pt-BR; unmatched values, including a bare fallback like
            // "fr", become Spanish.
            if (current.language != userLang) {
                val target = when (userLang) {
                    "en_US" -> Locale("en")
                    "es_ES" -> Locale("es")
                    "pt_BR" -> Locale("pt", "BR")
                    "pt_PT" -> Locale("pt", "PT")
                    "ca_ES" -> Locale("ca", "ESP")
                    "gl_ES" -> Locale("gl", "ESP")
                    "eu_ES" -> Locale("eu", "ESP")
                    "it_IT" -> Locale.ITALY
                    else -> Locale("es")
                }
                // This also changes the process-wide default, which toLocaleTag reads for
                // Portuguese.
                Locale.setDefault(target)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    config.setLocale(target)
                } else {
                    config.locale = target
                }
            }

            val updatedContext = context.createConfigurationContext(config)
        return ContextWrapper(updatedContext)
    }


    /**
     * Portuguese gives pt-BR only when the default country is "br" in any case, otherwise pt-PT;
     * unknown codes give es-ES.
     */
    fun toLocaleTag(language: String): String {
        return when (language) {
            "es" -> "es-ES"
            "en" -> "en-US"
            "pt" -> {
                val country = java.util.Locale.getDefault().country
                if (country?.lowercase(java.util.Locale.getDefault()) == "br") "pt-BR" else "pt-PT"
            }
            "ca" -> "ca-ES"
            "gl" -> "gl-ES"
            "eu" -> "eu-ES"
            "it" -> "it-IT"
            else -> "es-ES"
        }
    }


}
