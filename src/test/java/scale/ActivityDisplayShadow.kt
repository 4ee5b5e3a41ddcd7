package scale

import android.view.Display
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl
import org.robolectric.shadows.ShadowDisplay

/**
 * Test host only: Robolectric gives an activity the application's base context, which has no display, where a phone
 * gives it the activity's own; BaseActivity reads `display` in onCreate, so contexts answer with the default display.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
class ActivityDisplayShadow : ShadowContextImpl() {
    /**
     * Every context answers with the default display, the application as well as activities.
     */
    @Implementation
    protected fun getDisplay(): Display = ShadowDisplay.getDefaultDisplay()
}
