/*
 * Callback that the language list uses to report the code of a tapped language.
 */
package app.settings.language

interface LanguageSelectionListener {

    fun onLanguageSelected(languageCode: String)

}
