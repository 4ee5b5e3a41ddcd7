package com.Zaltalin.TgApp

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.dialog.RetryDialogFragment
import app.flow.RegistrationStep
import app.launch.viewmodel.LaunchViewModel
import app.main.ui.LaunchErrorListener
import com.proyecto.olympictraining.R
import org.koin.android.ext.android.inject

class LaunchFragment : Fragment() {

    /**
     * DI
     */
    val viewModel: LaunchViewModel by inject()

    // Solo se navega si la acción existe desde el destino actual
    private val navigationObserver = Observer<RegistrationStep?> { step ->
        when (step) {
            // Navigating only when the current destination has this action stops a second
            // emission, or a redelivery after the view is recreated, from throwing because the
            // fragment has already left the launch destination.
            RegistrationStep.LOGIN -> navController.currentDestination
                ?.getAction(R.id.action_launchFragment_to_login)?.let {
                    navController.navigate(R.id.action_launchFragment_to_login)
                }

            RegistrationStep.SELECT_CENTER -> navController.currentDestination
                ?.getAction(R.id.action_launchFragment_to_select_center_graph)?.let {
                    navController.navigate(R.id.action_launchFragment_to_select_center_graph)
                }

            RegistrationStep.PASSWORD -> navController.currentDestination
                ?.getAction(R.id.action_launchFragment_to_create_new_password_graph)?.let {
                    navController.navigate(R.id.action_launchFragment_to_create_new_password_graph)
                }

            RegistrationStep.TERMS_CONDITIONS -> navController.currentDestination
                ?.getAction(R.id.action_launchFragment_to_terms_conditions_graph)?.let {
                    navController.navigate(R.id.action_launchFragment_to_terms_conditions_graph)
                }

            RegistrationStep.INDUCTION -> navController.currentDestination
                ?.getAction(R.id.action_launchFragment_to_induction_graph)?.let {
                    navController.navigate(R.id.action_launchFragment_to_induction_graph)
                }

            RegistrationStep.VERIFY_EMAIl -> navController.currentDestination
                ?.getAction(R.id.action_to_sign_up_verify_email)?.let {
                    navController.navigate(R.id.action_to_sign_up_verify_email)
                }

            RegistrationStep.HOME -> {
                navController.currentDestination
                    ?.getAction(R.id.action_launchFragment_to_homeActivity)?.let {
                        navController.navigate(R.id.action_launchFragment_to_homeActivity)
                    }
                // The activity is finished even when the action is missing, so the user cannot
                // return to the launch screen from home.
                activity?.finish()
            }

            // A null step means no navigation is pending, so nothing is done.
            null -> Unit
        }
    }

    /**
     * Only a true value shows the dialog; false is ignored, so resetting the event never closes a
     * dialog already shown.
     */
    private val errorDialogObserver = Observer<Boolean> { result ->
        if (result) {
            val title = getString(R.string.txt_ops)
            val message = getString(R.string.txt_msg_modal_error_try_again)
            RetryDialogFragment.newInstance(
                title = title, message = message, listener = LaunchErrorListener(this)
            ).show(childFragmentManager, "")
        }
    }

    /**
     * Like the navigation observer, this navigates only when the current destination has the
     * action, so a message received after leaving the launch destination only shows the toast.
     */
    private val toastObserver = Observer<String> { message ->
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        navController.currentDestination
            ?.getAction(R.id.action_launchFragment_to_login)?.let {
                navController.navigate(R.id.action_launchFragment_to_login)
            }
    }

    /**
     * Assigned in onViewCreated; the observers must not run before that, which holds because they
     * are registered after the assignment.
     */
    private lateinit var navController: NavController

    /**
     * Crear la jerarquia de views asociada al fragment
     * Este método debe de retornar el objeto view raiz del layout del fragment
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_launch, container, false)

        // From API 30 the status bar is hidden through the insets controller; older versions use
        // the fullscreen window flag. onDestroyView reverses the same choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }

        // Se muestra el fondo o el icono de arranque según la configuración de la app
        when {
            // The string resources hold "true" or "false" per app configuration; toBoolean returns
            // false for any other text, so the first true flag wins and the plain icon is the
            // fallback.
            getString(R.string.app_zalnerix).toBoolean() -> {
                val launcherBackground = view.findViewById<View>(R.id.launcher_background)
                launcherBackground.visibility = View.VISIBLE
            }
            getString(R.string.custom_resource).toBoolean() -> {
                val launcherBackground = view.findViewById<View>(R.id.launcher_custom_icon)
                launcherBackground.visibility = View.VISIBLE
            }
            else -> {
                val launcherBackground = view.findViewById<View>(R.id.launcher_icon)
                launcherBackground.visibility = View.VISIBLE
            }
        }
        return view
    }

    /**
     * Se llama inmediatamente después de onCreateView()
     * Aquí se obtiene el NavController y se observan los eventos del ViewModel
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = Navigation.findNavController(view)
        this.navController = navController
        // Observing with viewLifecycleOwner ties delivery to the view, so events stop once the
        // view is destroyed and resume for a new view.
        viewModel.navigationEvent.observe(viewLifecycleOwner, navigationObserver)
        viewModel.errorEvent.observe(viewLifecycleOwner, errorDialogObserver)
        viewModel.messageEvent.observe(viewLifecycleOwner, toastObserver)
        return
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Los datos del intent se leen pero no se usan aquí
        activity?.getIntent()?.data?.let {
        }
    }

    /**
     * Arranca el fragment: el ViewModel gestiona el arranque con los datos del intent de la activity
     */
    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the fragment starts the launch again; the intent
        // data may be null when the app was not opened from a link.
        viewModel.handleLaunch(requireContext(), activity?.intent?.data)
    }

    /**
     * Vuelve a mostrar la barra de estado y deja de observar los eventos del ViewModel
     */
    override fun onDestroyView() {
        // Restores the status bar before the view goes away, so later screens are not left
        // fullscreen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.insetsController?.show(WindowInsets.Type.statusBars())
        } else {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // The observers also stop with viewLifecycleOwner; removing them here detaches them before
        // super runs.
        viewModel.navigationEvent.removeObserver(navigationObserver)
        viewModel.errorEvent.removeObserver(errorDialogObserver)
        viewModel.messageEvent.removeObserver(toastObserver)
        super.onDestroyView()
    }
}
