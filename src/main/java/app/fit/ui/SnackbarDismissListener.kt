/*
 * Click handler for the permission snackbar's action: it slides the snackbar down, hides it, then
 * has the dialog's view model request permissions again.
 */
package app.fit.ui

import android.view.View
import android.view.animation.AnimationUtils
import com.proyecto.olympictraining.R

internal class SnackbarDismissListener(
	private val view: View,
	private val dialog: FitPermissionDialog
): View.OnClickListener {

	override fun onClick(v: View?) {
		view.let {
			it.startAnimation(AnimationUtils.loadAnimation(it.context, R.anim.anim_bottom_down))
			it.visibility = View.GONE
		}

		dialog.viewModel.requestPermissions()
	}

}
