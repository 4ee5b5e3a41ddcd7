/*
 * Shows a list of workout template groups, lets the user search them, and starts a training plan
 * from the template the user picks. The view model is the only source of data: the fragment asks
 * it for the list, then reacts to four LiveData streams that fill the group list, replace it with
 * search results, warn about an existing plan, or report whether the plan change went through.
 * Every request switches the screen to the loading frame, and each observer that answers a request
 * switches back to the content or leaves the screen.
 */
package com.zalnerix.obsalin.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ResultDialogFragment
import app.obsalin.adapter.ObjectiveGroupAdapter
import app.obsalin.adapter.TemplateListener
import app.obsalin.adapter.WorkoutTemplateFilterAdapter
import app.obsalin.ui.listeners.CloseClickListener
import app.obsalin.ui.listeners.LoadingCallbackListener
import app.obsalin.ui.listeners.SearchTextWatcher
import app.obsalin.ui.listeners.TemplateItemClickListener
import app.obsalin.ui.listeners.TemplateItemLongClickListener
import app.obsalin.viewmodel.ObsaLinViewModel
import app.obsalin.viewmodel.requestGetListWorkouts
import com.google.firebase.analytics.FirebaseAnalytics
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.obsalin.Templates
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import com.zalnerix.common.entities.uimodel.obsalin.ObsaLinModel
import kotlinx.android.synthetic.main.fragment_self_training.*
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.util.ArrayList

class ObsaLinFragment : Fragment()
{
	/**
	 * Created on first use without thread synchronization, so it is meant to be read only from the
	 * main thread.
	 */
	val viewModel:ObsaLinViewModel by lazy(LazyThreadSafetyMode.NONE)
	{
		getViewModel<ObsaLinViewModel>(
			qualifier = null,
			parameters = null
		)
	}

	private lateinit var navController:NavController

	override fun onCreateView(inflater:LayoutInflater, container:ViewGroup?, savedInstanceState:Bundle?):View?
	{
		return inflater.inflate(R.layout.fragment_self_training, container, false)
	}

	override fun onViewCreated(view:View, savedInstanceState:Bundle?)
	{
		navController = Navigation.findNavController(view)

		rv_groups_self_training.setHasFixedSize(true)
		rv_groups_self_training.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
		rv_groups_self_training.isNestedScrollingEnabled = false

		toolbar_component.findViewById<ImageView>(R.id.iv_left_toolbar).setOnClickListener(CloseClickListener(this))
		et_self_training.addTextChangedListener(SearchTextWatcher(this))

		// The observer properties are set when the fragment is constructed, so they already exist
		// when this method runs, even though they are declared further down.
		viewModel.modelLiveData.observe(viewLifecycleOwner, obsaLinObserver)
		viewModel.listLiveData.observe(viewLifecycleOwner, searchResultsObserver)
		viewModel.changeConfirmedLiveData.observe(viewLifecycleOwner, workoutResultObserver)
		viewModel.newPlanLiveData.observe(viewLifecycleOwner, warningDialogObserver)

		// The content stays hidden until the group list arrives or the request fails.
		frame_loading.visibility = View.VISIBLE
		layout_content.visibility = View.GONE

		viewModel.requestGetListWorkouts()
	}

	override fun onCreate(savedInstanceState:Bundle?)
	{
		super.onCreate(savedInstanceState)

		// Logs the view event once each time the fragment is created, not each time its view is
		// rebuilt.
		val firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
		firebaseAnalytics.logEvent("View_Training_Libre_Workout", null)
	}

	override fun onDestroyView()
	{
		// Detaches each observer before the superclass call tears down the view.
		viewModel.modelLiveData.removeObserver(obsaLinObserver)
		viewModel.listLiveData.removeObserver(searchResultsObserver)
		viewModel.changeConfirmedLiveData.removeObserver(workoutResultObserver)
		viewModel.newPlanLiveData.removeObserver(warningDialogObserver)
		super.onDestroyView()
	}

	/**
	 * A null model shows an error toast but leaves the loading frame visible and the content
	 * hidden.
	 */
	private val obsaLinObserver = Observer<ObsaLinModel?> { data ->
		data?.let {
			rv_groups_self_training.adapter = ObjectiveGroupAdapter(it.rows, templateClickListener)
			frame_loading.visibility = View.GONE
			layout_content.startAnimation(AnimationUtils.loadAnimation(layout_content.context, R.anim.anim_fade_in))
			layout_content.visibility = View.VISIBLE
		} ?: Toast.makeText(context, R.string.txt_generic_error_message, Toast.LENGTH_LONG).show()
	}

	/**
	 * Each emission builds a new adapter and new click handlers from the same list, then shows the
	 * results grid in place of the group list.
	 */
	private val searchResultsObserver = Observer<ArrayList<Pair<Templates, String>>> {
		gridView_search_self_training.adapter = WorkoutTemplateFilterAdapter(it)
		gridView_search_self_training.onItemClickListener = TemplateItemClickListener(this, it)
		gridView_search_self_training.onItemLongClickListener = TemplateItemLongClickListener(this, it)

		gridView_search_self_training.visibility = View.VISIBLE
		rv_groups_self_training.visibility = View.GONE
	}

	/**
	 * The emitted Boolean is not read, so any emission shows the dialog. It also clears the
	 * loading state left by a template click.
	 */
	private val warningDialogObserver = Observer<Boolean> {
		frame_loading.visibility = View.GONE
		layout_content.visibility = View.VISIBLE

		val confirmationData = ResultData().apply {

			title = getString(R.string.txt_warning)
			subtitle = getString(R.string.txt_already_have_a_plan)
			text1 = getString(R.string.txt_already_have_a_plan_msg)

			textButton1 = getString(R.string.btn_txt_yes)
			textButton2 = getString(R.string.btn_txt_no)

			type = TypeResultScreen.DOUBLE_BUTTON_TEXT
			level = LevelResultScreen.WARNING

			// Only the first button gets a listener here; the second button has none set.
			listener1 = LoadingCallbackListener(this@ObsaLinFragment)
		}

		ResultDialogFragment.newInstance(confirmationData).show(childFragmentManager, "confirmation dialog")
	}

	private val workoutResultObserver = Observer<Boolean> { result ->
		if (result)
		{
			val fireBaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
			fireBaseAnalytics.logEvent("View_Training_Workout02", null)
			// Navigates only while the self-training screen is the current destination, because
			// navigating by action id from any other destination throws an
			// IllegalArgumentException.
			if (navController.currentDestination?.id == R.id.self_training_fragment)
			{
				navController.navigate(R.id.nav_to_training)
			}
			// The host activity is closed even when no navigation happened.
			activity?.finish()
		}
		else
		{
			// On failure the content comes back with the fade-in and an error toast, so the user
			// can pick another template.
			frame_loading.visibility = View.GONE
			layout_content.startAnimation(AnimationUtils.loadAnimation(layout_content.context, R.anim.anim_fade_in))
			layout_content.visibility = View.VISIBLE

			Toast.makeText(context, R.string.txt_generic_error_message, Toast.LENGTH_LONG).show()
		}
	}

	private val templateClickListener = object : TemplateListener
	{
		override fun onTemplateLongClick(workoutTemplate:Templates)
		{
			// For example, a template with objetivo "Strength" and descripcion "Full body" shows
			// "Strength | Full body".
			val message = workoutTemplate.objetivo + " | " + workoutTemplate.descripcion

			Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
		}

		override fun onTemplateClick(workoutTemplate:Templates)
		{
			// The loading frame stays up until a plan-change result or the plan warning arrives.
			layout_content.visibility = View.GONE
			frame_loading.visibility = View.VISIBLE
			viewModel.checkNewTrainingPlan(workoutTemplate)
		}
	}

	companion object
	{
		const val DEFAULT_INDEX = 0
	}
}
