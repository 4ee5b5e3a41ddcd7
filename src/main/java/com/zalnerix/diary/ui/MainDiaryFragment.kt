/*
 * Builds the diary's card list once per view model and shows it in a RecyclerView. On first
 * creation it runs a start-up chain: it refreshes settings and requests ads, shows the ad dialog
 * when there is an ad, and then searches for the active poll, but only if the member wants polls.
 * Results from PollsViewModel open the face or question poll dialog, or an error dialog with a
 * retry action. Each of those observers hides the loading frame. The small holder classes pass
 * this fragment to the poll and retry listeners, and DiaryState gives them the poll actions.
 */
package com.zalnerix.diary.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ComponentAdapter
import app.center.viewmodel.DietTodayViewModel
import app.dialog.CommercialAdDialogFragment
import app.dialog.ResultDialogFragment
import app.diary.component.AssistantComponent
import app.diary.component.DietComponent
import app.diary.component.TrainingPlanComponent
import app.diary.component.WeightComponent
import app.diary.component.YourDiaryComponent
import app.diary.components.DiaryComponentListener
import app.diary.polls.ClosePollForwarder
import app.diary.polls.CustomPollDialogFragment
import app.diary.polls.CustomPollSendListener
import app.diary.polls.DismissPollCallback
import app.diary.polls.FaceBlockPollForwarder
import app.diary.polls.PollCloseClickListener
import app.diary.polls.PollDisableListener
import app.diary.polls.PollSkipListener
import app.diary.polls.SendCustomPollCallback
import app.diary.polls.SkipPollActionHandler
import app.diary.polls.SkipPollForwarder
import app.diary.polls.DisablePollsForwarder
import app.diary.viewmodel.AdsViewModel
import app.diary.viewmodel.LastWeightViewModel
import app.diary.viewmodel.MainDiaryViewModel
import app.diary.viewmodel.PollsViewModel
import app.diary.viewmodel.TrainingPlanViewModel
import app.diary.viewmodel.YourAssistantViewModel
import app.diary.viewmodel.YourDiaryViewModel
import app.poll.face.PollFaceBlockDialog
import app.preferences.AdsPreferences
import app.preferences.InductionAssistantPreferences
import app.repository.SettingsRepository
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.polls.ParamsAnswerPoll
import com.zalnerix.common.entities.api.polls.PollDataItem
import com.zalnerix.common.entities.api.polls.ResultPollData
import com.zalnerix.common.entities.uimodel.commons.LevelResultScreen
import com.zalnerix.common.entities.uimodel.commons.ResultData
import com.zalnerix.common.entities.uimodel.commons.TypeResultScreen
import com.zalnerix.common.entities.uimodel.diary.DiaryComponentEnum
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The diary tab: the member's cards (ComponentAdapter), then the blocking ad and the active polls.
 */
class MainDiaryFragment : Fragment(), CommercialAdDialogFragment.CommercialAdListener {

    /**
     * Both view models here are fragment view models from Koin, so the card list kept in
     * mainDiaryViewModel survives view recreation. adsViewModel and the other dependencies come
     * from inject, so their lifetime is whatever the Koin definitions give them.
     */
    private val mainDiaryViewModel: MainDiaryViewModel by viewModel()
    private val pollsViewModel: PollsViewModel by viewModel()
    private val adsViewModel: AdsViewModel by inject()
    private val settingsRepository: SettingsRepository by inject()
    private val adsPreferences: AdsPreferences by inject()
    private val inductionAssistantPreferences: InductionAssistantPreferences by inject()

    /**
     * This is null outside the view's lifetime, and removeComponent checks for that.
     */
    private var componentAdapter: ComponentAdapter? = null

    /**
     * As an inner class, DiaryState reads pollsViewModel on every call rather than keeping its own
     * copy.
     */
    val diaryState = DiaryState()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_main_diary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reusing the stored list keeps the same card objects after recreation, so only the first
        // view builds them. removeComponent edits this list and the adapter's bound list
        // separately.
        val components = mainDiaryViewModel.components ?: buildComponents().also {
            mainDiaryViewModel.components = it
        }
        componentAdapter = ComponentAdapter(components)
        view.findViewById<RecyclerView>(R.id.rv_diary_components).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = componentAdapter
        }

        // The observers are tied to viewLifecycleOwner, so they go away with the view and are
        // added again in the next onViewCreated. A null poll only hides the loading frame.
        pollsViewModel.currentPoll.observe(viewLifecycleOwner) { poll ->
            hideLoading()
            poll?.let { showPoll(it) }
        }
        pollsViewModel.noMorePolls.observe(viewLifecycleOwner) { hideLoading() }
        // Each failure observer replaces the loading frame with the error dialog. Its retry action
        // is built around a new holder of this fragment.
        pollsViewModel.answerPollError.observe(viewLifecycleOwner) {
            hideLoading()
            showRetry(SendCustomPollCallback(PollCallbackOwner(this)))
        }
        pollsViewModel.skipPollError.observe(viewLifecycleOwner) {
            hideLoading()
            showRetry(SkipPollActionHandler(BookingCallbacks(this)))
        }
        pollsViewModel.changeWantPollsResult.observe(viewLifecycleOwner) { changed ->
            hideLoading()
            // Only a false result shows the retry dialog; true just hides the loading frame.
            if (!changed) showRetry(DismissPollCallback(DismissCallbackOwner(this)))
        }
        // A non-null ad opens the ad dialog and leaves the poll request to onAdClosed. A null ad
        // requests polls at once, so the ad always comes before the polls in this chain.
        adsViewModel.adsData.observe(viewLifecycleOwner) { ads ->
            if (ads != null) {
                CommercialAdDialogFragment().apply {
                    this.ads = ads
                    listener = this@MainDiaryFragment
                }.show(childFragmentManager, "CommercialAdDialogFragment")
            } else {
                requestPolls()
            }
        }

        // Only a fresh start sends these requests, so recreating the view does not repeat them.
        if (savedInstanceState == null) {
            mainDiaryViewModel.updateSettings()
            adsViewModel.requestAds()
        }
    }

    override fun onDestroyView() {
        // Drops the adapter with the view; the card list itself stays in mainDiaryViewModel.
        componentAdapter = null
        super.onDestroyView()
    }

    override fun onAdClosed(id: Int) {
        // Saves the closed ad's id in the ads preferences, then moves on to the polls that were
        // waiting for the ad to close.
        adsPreferences.preferences.edit().putInt(adsPreferences.idAdsKey, id).apply()
        requestPolls()
    }

    /**
     * Drops the card of this type (a card with nothing to show asks for it).
     */
    fun removeComponent(type: DiaryComponentEnum) {
        val components = mainDiaryViewModel.components ?: return
        // Only the first card of the type is removed. For example, with cards [diary, training,
        // weight], removing TRAINING finds position 1. It removes that card from the stored list
        // and from the adapter's bound list, then notifies position 1, so both lists must keep the
        // same order.
        val position = components.indexOfFirst { it.getComponentType() == type }
        // A type that was never added, such as DIET when diets are off, is ignored.
        if (position < 0) return
        components.removeAt(position)
        // With no view, only the stored list changes, and the next onViewCreated builds the
        // adapter from it.
        componentAdapter?.let {
            it.bound.removeAt(position)
            it.notifyItemRemoved(position)
        }
    }

    /**
     * This gives null before the view exists or after it is destroyed.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    /**
     * The list order is the card order: assistant, diary, training, diet and weight. Each card
     * gets this fragment, the nav controller and its view model from Koin, and the weight card
     * also gets the child fragment manager.
     */
    private fun buildComponents(): ArrayList<DiaryComponentListener> {
        val navController = findNavController()
        val centerPermission = settingsRepository.getCenterSettingAndPermission().centerPermission
        val components = ArrayList<DiaryComponentListener>()
        // The assistant is shown only while onboarding is active and not completed. The completion
        // flag defaults to false, so a member with nothing saved sees the assistant.
        if (centerPermission.isActiveOnBoarding &&
            !inductionAssistantPreferences.preferences.getBoolean(
                inductionAssistantPreferences.completeAssistantKey, false
            )
        ) {
            components.add(
                AssistantComponent(this, navController, get<YourAssistantViewModel>())
            )
        }
        components.add(
            YourDiaryComponent(this, navController, settingsRepository, get<YourDiaryViewModel>())
        )
        components.add(TrainingPlanComponent(this, navController, get<TrainingPlanViewModel>()))
        if (centerPermission.isActiveDiet) {
            components.add(DietComponent(this, navController, get<DietTodayViewModel>()))
        }
        components.add(
            WeightComponent(
                this, navController, settingsRepository, get<LastWeightViewModel>(),
                childFragmentManager
            )
        )
        return components
    }

    private fun requestPolls() {
        // Members who turned polls off get no poll search.
        if (settingsRepository.getMemberPermission().wantPolls) {
            pollsViewModel.requestSearchPollActive()
        }
    }

    /**
     * Class and staff ratings (types 32 and 33) show the faces dialog; any other poll its questions.
     */
    private fun showPoll(poll: PollDataItem) {
        if (poll.typePoll == 32 || poll.typePoll == 33) {
            PollFaceBlockDialog().apply {
                // Both dialogs get a ResultPollData whose callbacks wrap a new holder of this
                // fragment. The face dialog also gets a face-block callback, and the question
                // dialog gets a send callback instead.
                pollData = ResultPollData(
                    pollDataItem = poll,
                    onClickClose = ClosePollForwarder(PollListenersOwner(this@MainDiaryFragment)),
                    onClickFaceBlock = FaceBlockPollForwarder(PollListenersOwner(this@MainDiaryFragment)),
                    onClickDisablePolls = DisablePollsForwarder(PollListenersOwner(this@MainDiaryFragment)),
                    onClickSkipPoll = SkipPollForwarder(PollListenersOwner(this@MainDiaryFragment))
                )
            }.show(childFragmentManager, "PollFaceBlockDialog")
        } else {
            CustomPollDialogFragment().apply {
                pollData = ResultPollData(
                    pollDataItem = poll,
                    onClickClose = PollCloseClickListener(PollCallbacks(this@MainDiaryFragment)),
                    onClickDisablePolls = PollDisableListener(PollCallbacks(this@MainDiaryFragment)),
                    onClickSkipPoll = PollSkipListener(PollCallbacks(this@MainDiaryFragment)),
                    onClickSendCustomPoll = CustomPollSendListener(PollCallbacks(this@MainDiaryFragment))
                )
            }.show(childFragmentManager, "CustomPollDialogFragment")
        }
    }

    private fun showRetry(retry: ResultDialogFragment.ActionListener) {
        // The error dialog always uses the shared poll title and error texts, and its single retry
        // button runs the given listener.
        ResultDialogFragment.newInstance(
            ResultData(
                title = getString(R.string.txt_poll),
                subtitle = getString(R.string.txt_poll_error),
                textButton1 = getString(R.string.txt_retry),
                type = TypeResultScreen.DOUBLE_BUTTON_TEXT,
                level = LevelResultScreen.ERROR,
                listener1 = retry
            )
        ).show(childFragmentManager, "ResultDialogFragment")
    }

    private fun hideLoading() {
        // If the view or the frame is missing, this does nothing, so late observer calls leave no
        // trace.
        findCachedViewById(R.id.frame_loading)?.visibility = View.GONE
    }

    /**
     * The diary's poll actions, on PollsViewModel.
     */
    inner class DiaryState {
        /** The poll of the last skip, retried by SkipPollActionHandler. */
        val currentPollId: Int
            get() = pollsViewModel.skipPollId

        /** The answer of the last send, retried by SendCustomPollCallback. */
        val pendingPollAnswer: ParamsAnswerPoll?
            get() = pollsViewModel.answerParams

        /**
         * These methods only forward to PollsViewModel and do nothing to the screen themselves.
         */
        fun answerPoll(params: ParamsAnswerPoll) = pollsViewModel.requestAnswerPoll(params)

        fun skipPoll(idPoll: Int) = pollsViewModel.requestSkipPoll(idPoll)

        fun updatePollsState(isOpen: Boolean) = pollsViewModel.requestChangeWantPolls(isOpen)

        /** Closing leaves the poll unanswered, for the next visit. */
        fun closePoll(idPoll: Int) = hideLoading()
    }

    /**
     * Each holder only carries this fragment, so a listener built from one can reach the
     * fragment's public members, such as diaryState and removeComponent.
     */
    class PollListenersOwner(val fragment: MainDiaryFragment)
    class PollCallbacks(val diaryFragment: MainDiaryFragment)
    class PollCallbackOwner(val fragment: MainDiaryFragment)
    class DismissCallbackOwner(val fragment: MainDiaryFragment)
    class BookingCallbacks(val diaryFragment: MainDiaryFragment)

    companion object {
        const val DEFAULT_MODE = 0
    }
}
