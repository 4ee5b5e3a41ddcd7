/*
 * Sends the same broadcast as ContactClickListener; DietComponent attaches this one from its error
 * panel instead.
 */
package app.diary.component

import android.content.Intent
import android.view.View

class ContactFallbackClickListener(private val component: DietComponent) :
    View.OnClickListener {
    override fun onClick(v: View) {
        component.viewComponent.context.sendBroadcast(
            Intent("com.Zaltalin.TgApp.SCROLL_TO_CONTACT")
        )
    }
}
