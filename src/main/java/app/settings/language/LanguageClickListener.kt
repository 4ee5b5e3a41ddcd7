/*
 * Click handler for one language row: it passes only that language's code to the selection
 * listener and ignores the clicked view.
 */
package app.settings.language

import android.view.View
import com.zalnerix.common.entities.api.LanguageDataSettings

class LanguageClickListener(
    private val listener: LanguageSelectionListener,
    private val language: LanguageDataSettings
): View.OnClickListener {

    override fun onClick(v: View?) {
        listener.onLanguageSelected(language.codeLanguage)
    }

}
