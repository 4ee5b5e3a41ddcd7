/*
 * Lists the available questionnaires and lets the user go back or open settings. onViewCreated
 * stores the NavController, wires the header's left and right actions, sets up a vertical
 * RecyclerView, then observes the view model's states and asks it to load questionnaires. Each
 * emitted state replaces the list adapter, which is given the NavController, hides the loading
 * frame and fades the list in.
 */
package com.zalnerix.questionnaires.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.questionnaire.form2.QuestionnaireListAdapter
import app.questionnaire.viewmodel.SelectQuestionnairesViewModel
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.questionnaire.StateQuestionnaire
import com.zalnerix.commonfunctions.ui.HeaderAssistant
import androidx.lifecycle.Observer
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectQuestionnairesFragment : Fragment() {

    val viewModel by viewModel<SelectQuestionnairesViewModel>()

    /**
     * Assigned in onViewCreated before the list is observed, since listObserver passes it to every
     * new adapter.
     */
    lateinit var navController: NavController

    /**
     * Null until the first state arrives; onResume's safe call skips that case.
     */
    var adapter: QuestionnaireListAdapter? = null

    /**
     * A new adapter is built for each emitted state instead of updating the previous one.
     */
    val listObserver = Observer<StateQuestionnaire> {
        adapter = QuestionnaireListAdapter(it, navController)
        val rvAnswers =
            requireView().findViewById<RecyclerView>(R.id.rv_select_questionnaires)
        rvAnswers.setAdapter(adapter)
        requireView().findViewById<FrameLayout>(R.id.frame_loading).visibility = View.GONE
        rvAnswers.startAnimation(
            AnimationUtils.loadAnimation(
                rvAnswers.context,
                R.anim.anim_fade_in
            )
        )
        rvAnswers.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_select_questionnaires, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Must come before the observer is registered below, or an emission would read the unset
        // lateinit and throw.
        navController = Navigation.findNavController(view)

        requireView().findViewById<HeaderAssistant>(R.id.header_assistant)
            .setOnClickLeftListener(object : OnClickListener {
                override fun onClick(v: View?) {
                    activity?.onBackPressed()
                }
            })
        requireView().findViewById<HeaderAssistant>(R.id.header_assistant)
            .setOnClickRightListener(object : OnClickListener {
                // A tap arriving after an earlier tap has already changed the destination is
                // ignored instead of navigating again.
                override fun onClick(v: View?) {
                    // Navigate only while this screen is the current destination
                    if (R.id.select_questionnaires ==
                        navController
                            .currentDestination?.id
                    ) {
                        navController.navigate(
                            R.id.nav_to_settings,
                            null,
                            null
                        )
                    }
                }
            })

        val rvQuestions = requireView().findViewById<RecyclerView>(R.id.rv_select_questionnaires)
        rvQuestions.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.VERTICAL,
            false
        )
        // Fixed size tells RecyclerView that its own size does not depend on the list contents.
        requireView().findViewById<RecyclerView>(R.id.rv_select_questionnaires).setHasFixedSize(true)
        viewModel.states.observe(viewLifecycleOwner, listObserver)
        // The list is requested on each view creation, so every return to this view reloads it.
        viewModel.getQuestionnaires()
    }

    override fun onDestroyView() {
        viewModel.states.removeObserver(listObserver)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Redraws the current rows when the fragment resumes; before the first state there is
        // nothing to redraw.
        adapter?.notifyDataSetChanged()
    }
}
