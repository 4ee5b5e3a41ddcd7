/*
 * Shows a frameless dialog asking to sync with Google Fit, and reports success to a Callback the
 * caller sets. Results with the matching request codes arrive in onActivityResult and
 * onRequestPermissionsResult. Those handlers either retry the request, show an inline snackbar, or
 * write a Boolean into the view model's permissionResult. The observer on permissionResult then
 * calls onSuccess and dismisses, or shows a toast.
 */
package app.fit.ui

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import com.proyecto.olympictraining.R
import app.profile.progress.FitPermissionViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FitPermissionDialog: DialogFragment() {

	// Properties

	private lateinit var btn_positive_sync: Button
	private lateinit var btn_negative_sync: View
	var listener: Callback? = null

	/**
	 * Koin builds the view model with this dialog as its Fragment parameter. It is internal so
	 * SnackbarDismissListener can call it.
	 */
	internal val viewModel: FitPermissionViewModel by viewModel<FitPermissionViewModel> {
		parametersOf(this)
	}


	// Fragment stuff

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.dialog_fragment_app_fit, container, false)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Called in onCreate so the style and theme are set before the dialog itself is built.
		setStyle(STYLE_NO_FRAME, R.style.Theme_MyApp)
	}
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

		// Without a listener set before the view is created, nothing is bound and the dialog
		// dismisses itself at once.
		listener?.let {
			// Headers
			view.findViewById<TextView>(R.id.header_title_double_text).run {
				this.text = getString(R.string.txt_app_fit_header_title)
			}

			view.findViewById<TextView>(R.id.header_subtitle_double_text).run {
				this.text = getString(R.string.txt_app_fit_header_subtitle, "Google Fit")
			}

			view.findViewById<TextView>(R.id.tv_app_fit_body).run {
				this.text = getString(R.string.txt_app_fit_2, "Google Fit", "Google Fit")
			}

			btn_positive_sync = view.findViewById(R.id.btn_app_fit_response_positive)
			btn_negative_sync = view.findViewById(R.id.btn_app_fit_response_negative)
			view.findViewById<ImageView>(R.id.iv_back).setOnClickListener {
				dismiss()
			}

			btn_negative_sync.setOnClickListener {
				dismiss()
			}

			btn_positive_sync.setOnClickListener {
				viewModel.requestPermissions()
			}

			// The fragment, not its view, is the lifecycle owner, so the observer has to be
			// removed explicitly in onDestroyView.
			viewModel.permissionResult.observe(this, resultObserver)

		}  ?: dismiss()
	}

	override fun onDestroyView() {
		viewModel.permissionResult.removeObserver(resultObserver)

		super.onDestroyView()
	}


	// Permission Stuff

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		when (requestCode) {
			// Google account permission request
			12124 -> {
				// On any non-OK result, initGFiInstance runs before false is posted, and the
				// observer turns that false into an error toast.
				if (resultCode != RESULT_OK)
					viewModel.initGFiInstance()
				viewModel.permissionResult.value = resultCode == RESULT_OK
			}

			else -> super.onActivityResult(requestCode, resultCode, data)
		}
	}

	override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {

		when (requestCode) {
			// Runtime permission request
			12123 -> {

				// An empty grantResults array also passes, because all is true when there are no
				// elements.
				if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
					btn_negative_sync.visibility = View.VISIBLE
					btn_positive_sync.visibility = View.VISIBLE

					viewModel.requestPermissions()
				}
				else {
					// If the view is already gone, the denial is not shown.
					view?.let {
						btn_positive_sync.visibility = View.GONE
						btn_negative_sync.visibility = View.GONE

						val customSnackbar = it.findViewById<View>(R.id.snackbar_permission)
						customSnackbar.findViewById<TextView>(R.id.tv_message_snackbar_permission)?.run {
							this.text = getString(R.string.txt_denied_permission_fit)
						}

						customSnackbar.findViewById<TextView>(R.id.tv_action_snackbar_permision)?.run {
							this.text = getString(R.string.txt_ok)
						}

						customSnackbar.findViewById<TextView>(R.id.tv_action_snackbar_permision)?.run {
							// Tapping OK hides the snackbar and asks for permissions again.
							setOnClickListener(SnackbarDismissListener(customSnackbar, this@FitPermissionDialog))
						}

						customSnackbar.startAnimation(AnimationUtils.loadAnimation(customSnackbar.context, R.anim.anim_bottom_up))
						customSnackbar.visibility = View.VISIBLE
					}
				}
			}

		}

	}


	// Observers

	private val resultObserver = Observer<Boolean> { result ->
		if (result) {
			// Only true reaches the listener and closes the dialog. False leaves it open.
			listener?.onSuccess()
			dismiss()
		}
		else
			Toast.makeText(context, R.string.txt_generic_error_message, Toast.LENGTH_SHORT).show()
	}


	// Public api

	interface Callback {
		fun onSuccess()
	}

	companion object {
		private const val NO_FLAGS = 0
	}

}
