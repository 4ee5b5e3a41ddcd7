/*
 * Replaces the text that carries a matching annotation in a string resource with a link to a URL,
 * and makes the TextView's links respond to taps.
 */
package app.common.format

import android.text.Annotation
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView

/**
 * Shows a string resource whose `<annotation key="...">` part becomes a link to url.
 */
object AnnotatedLinkHelper {

    fun applyLinkSpan(view: TextView, annotatedResId: Int, key: String, url: String?) {
        val text = view.context.getText(annotatedResId)
        val spannable = SpannableString(text)
        // If the resource has no spans or url is null, the text is shown as-is with no link.
        if (text is Spanned && url != null) {
            // Matches only annotations whose attribute is named "key" and whose value equals key;
            // each match gets a link over the same range.
            text.getSpans(0, text.length, Annotation::class.java)
                .filter { it.key == "key" && it.value == key }
                .forEach {
                    spannable.setSpan(
                        URLSpan(url),
                        text.getSpanStart(it),
                        text.getSpanEnd(it),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
        }
        view.text = spannable
        // Without LinkMovementMethod, the URLSpan would show but taps would not open it.
        view.movementMethod = LinkMovementMethod.getInstance()
    }
}
