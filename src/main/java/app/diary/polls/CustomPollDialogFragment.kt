/*
 * Shows a poll in a frameless dialog. pollData must be set before the view is created, because
 * onViewCreated builds a PollAdapter from it and gives that adapter pollListener. Controls in the
 * list report a PollAction to pollListener, which forwards it to the matching callback carried in
 * pollData and then dismisses the dialog. The adapter's answerReceiver is registered with the
 * activity when the view is built and unregistered in onDestroyView, so answers reach the adapter
 * only while the list exists.
 */
package app.diary.polls

import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.PollAdapter
import app.common.format.registerAppReceiver
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.polls.ParamsAnswerPoll
import com.zalnerix.common.entities.api.polls.ResultPollData

class CustomPollDialogFragment : DialogFragment() {

    /**
     * Set by the caller before the dialog is shown; if it is still null when the view is created,
     * no adapter is attached and the list stays empty.
     */
    var pollData: ResultPollData? = null
    private val pollListener = object : PollController {
        override fun handleAction(type: PollAction) {
            when (type) {
                PollAction.CLOSE -> {
                    // A missing poll id is sent as -1.
                    pollData?.onClickClose?.onClick(pollData?.pollDataItem?.idPoll ?: -1)
                    dismiss()
                }
                PollAction.SEND_POLL -> {
                    // Copies the adapter's collected answers into a list; if the adapter was never
                    // created, nothing is sent and the dialog stays open.
                    val listQuestion = pollAdapter?.answers?.values?.let { ArrayList(it) }
                    if (listQuestion != null) {
                        pollData?.onClickSendCustomPoll?.onSendCustomPoll(
                            ParamsAnswerPoll(
                                idPoll = pollData?.pollDataItem?.idPoll ?: -1,
                                questionAndAnswer = listQuestion
                            )
                        )
                        dismiss()
                    }
                }
                PollAction.DISABLE_POLLS -> {
                    pollData?.onClickDisablePolls?.onClickDisablePolls()
                    dismiss()
                }
                PollAction.SKIP_POLLS -> {
                    // Skip is forwarded only when poll data exists, but the dialog is dismissed
                    // either way.
                    pollData?.pollDataItem?.let { pollDataItem ->
                        pollData?.onClickSkipPoll?.onClickSkipPoll(pollDataItem.idPoll)
                    }
                    dismiss()
                }
            }
        }
    }

    var pollAdapter: PollAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.recycler_custom_poll).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL, false
            )

            pollData?.run {
                pollAdapter = PollAdapter(
                    pollData = this,
                    customPollActionListener = pollListener
                )
                adapter = pollAdapter
                requireActivity().registerAppReceiver(
                    pollAdapter!!.answerReceiver,
                    IntentFilter("com.Zaltalin.TgApp.CHECK_POLL")
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.Theme_MyApp)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_dialog_custom_poll, container, false)
    }

    override fun onDestroyView() {
        pollAdapter?.let {
            requireActivity().unregisterReceiver(it.answerReceiver)
        }
        super.onDestroyView()
    }
}
