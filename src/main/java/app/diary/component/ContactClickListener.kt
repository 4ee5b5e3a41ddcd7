/*
 * Click handler that broadcasts the scroll-to-contact intent through the context of the diet
 * component's bound view.
 */
package app.diary.component

import android.content.Intent
import android.view.View

class ContactClickListener(private val component: DietComponent) :
    View.OnClickListener {
    override fun onClick(v: View) {
        component.viewComponent.context.sendBroadcast(
            Intent("com.Zaltalin.TgApp.SCROLL_TO_CONTACT")
        )
    }
}
