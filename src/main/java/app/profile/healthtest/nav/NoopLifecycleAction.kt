/*
 * A dialog button listener whose accept does nothing.
 */
package app.profile.healthtest.nav

import app.dialog.SingleButtonListener

class NoopLifecycleAction: SingleButtonListener {
    override fun onAccept() {

    }
}
