/*
 * Starts the ElbeMex flow. The activity inflates a layout that holds a navigation host, reads its
 * ElbeMexAction from the launch arguments, and forwards it to the main ElbeMex destination through
 * one navigation action. The value is passed under the key elbeMexAction, which is the argument
 * the main fragment reads.
 */
package com.zalnerix.elbemex.ui.activities

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navArgs
import app.elbemex.args.ElbeMexActivityArgs
import app.base.BaseActivity
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.uimodel.elbemex.ElbeMexAction
import java.io.Serializable

internal class ElbeMexActivity : BaseActivity() {

    /**
     * Parsed lazily from the launching intent's extras the first time it is read.
     */
    private val navArgs: ElbeMexActivityArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_timetable_booking)
        val hostFragment =
            supportFragmentManager.findFragmentById(R.id.fragmentNavHost) as NavHostFragment
        val navController = hostFragment.navController
        val selectedAction = navArgs.elbeMexAction

        // Only navigate when the current destination offers the action
        val destination = navController.currentDestination
        // NavController.navigate throws when the current destination has no such action, so this
        // check skips the call instead of crashing.
        if (destination != null && destination.getAction(R.id.action_to_mainElbeMex) != null) {
            val bundle = Bundle()
            // Picks how to write the bundle from whichever interface ElbeMexAction implements; if
            // it is neither Parcelable nor Serializable, the bundle stays empty.
            if (Parcelable::class.java.isAssignableFrom(ElbeMexAction::class.java)) {
                bundle.putParcelable("elbeMexAction", selectedAction)
            } else if (Serializable::class.java.isAssignableFrom(ElbeMexAction::class.java)) {
                bundle.putSerializable("elbeMexAction", selectedAction as Serializable?)
            }
            navController.navigate(R.id.action_to_mainElbeMex, bundle)
        }
    }
}
