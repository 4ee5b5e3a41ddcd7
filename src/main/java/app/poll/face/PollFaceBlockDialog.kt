/*
 * Shows a one-question poll as a frameless dialog with three face cards, a header picked by poll
 * type, and a detail list of date, time range, room and staff, then reports the user's choice
 * through callbacks carried in pollData. The caller must assign pollData before the view is
 * created, because onViewCreated reads it to fill the screen. It also attaches listener objects
 * that hold the dialog and one shared answer list. A face tap goes through AnswerClickListener,
 * which appends the chosen answer and passes the poll id with the list to onClickFaceBlock. Close,
 * skip and disable taps go through ActionClickListener, and each handled tap ends by dismissing
 * the dialog.
 */
package app.poll.face

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.polls.ParamsAnswerPoll
import com.zalnerix.common.entities.api.polls.PollInfoDetail
import com.zalnerix.common.entities.api.polls.PollInfoDetailType
import com.zalnerix.common.entities.api.polls.QuestionAndAnswer
import com.zalnerix.common.entities.api.polls.ResultPollData
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

class PollFaceBlockDialog : DialogFragment() {
    //region PARAMS
    var pollData: ResultPollData? = null
    //endregion

    //region LIFECYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it is in place before the dialog window is built;
        // STYLE_NO_FRAME drops the default dialog frame and Theme_MyApp supplies the rest.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_MyApp)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment attaches the returned view itself.
        val view: View = inflater.inflate(R.layout.dialog_layout_poll_face_block_with_details, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // pollData is a plain property that nothing restores from savedInstanceState, so a
        // recreated dialog finds it null, takes the run branch below and dismisses itself.
        pollData?.let {
            // The face content is inflated without a parent and is only placed into frame_content
            // after the cards and buttons are wired.
            val contentLayoutView = View.inflate(context, R.layout.content_poll_face_block, null)


            // Type 0 makes the close icon report onClickClose before dismissing; the skip and
            // disable buttons below use types 1 and 2.
            view.findViewById<ImageView>(R.id.iv_close).setOnClickListener(
                ActionClickListener(0, this@PollFaceBlockDialog, view)
            )

            //region ANSWERS
            val cardViewFaceOne = contentLayoutView.findViewById<CardView>(R.id.card_satisfaction_left)
            val cardViewFaceTwo = contentLayoutView.findViewById<CardView>(R.id.card_satisfaction_middle)
            val cardViewFaceThree = contentLayoutView.findViewById<CardView>(R.id.card_satisfaction_right)

            // All three AnswerClickListener instances share this one list, and the same list
            // object is what gets sent inside ParamsAnswerPoll.
            val questionAndAnswers = ArrayList<QuestionAndAnswer>()
            //endregion

            if (it.pollDataItem?.typePoll == 32) {
                // Only typePoll 32 and 33 set the header; both use the same title and differ in
                // subtitle, and any other value keeps whatever the layout holds.
                view.findViewById<TextView>(R.id.header_title_double_text).text = this.getString(R.string.txt_comment_on)
                view.findViewById<TextView>(R.id.header_subtitle_double_text).text =
                    this.getString(R.string.txt_today_class)
            } else if (it.pollDataItem?.typePoll == 33) {
                view.findViewById<TextView>(R.id.header_title_double_text).text = this.getString(R.string.txt_comment_on)
                view.findViewById<TextView>(R.id.header_subtitle_double_text).text =
                    this.getString(R.string.txt_attention_received)
            }

            //region BUILD VIEW
            contentLayoutView.findViewById<TextView>(R.id.item_question).text = this.getString(R.string.txt_feedback)

            // Each card reads questions[0].answers at index 0, 1 or 2, so the poll needs at least
            // one question with three answers or indexing throws. The index passed to
            // AnswerClickListener is the same one shown on the card, which keeps the label and the
            // submitted idAnswer in step. Icons run from ic_very_difficult on the left to
            // ic_very_easy on the right.
            pollData?.let { pollData ->
                cardViewFaceOne.findViewById<TextView>(R.id.card_satifaction_text).text =
                    pollData.pollDataItem.questions[0].answers[0].answer
                cardViewFaceOne.findViewById<AppCompatImageView>(R.id.card_satisfaction_image)
                    .setImageResource(R.drawable.ic_very_difficult)
                cardViewFaceOne.setOnClickListener(
                    AnswerClickListener(0, pollData, cardViewFaceOne, questionAndAnswers, this@PollFaceBlockDialog, view)
                )
            }
            pollData?.let { pollData ->
                cardViewFaceTwo.findViewById<TextView>(R.id.card_satifaction_text).text =
                    pollData.pollDataItem.questions[0].answers[1].answer
                cardViewFaceTwo.findViewById<AppCompatImageView>(R.id.card_satisfaction_image)
                    .setImageResource(R.drawable.ic_fine)
                cardViewFaceTwo.setOnClickListener(
                    AnswerClickListener(1, pollData, cardViewFaceTwo, questionAndAnswers, this@PollFaceBlockDialog, view)
                )
            }
            pollData?.let { pollData ->
                cardViewFaceThree.findViewById<TextView>(R.id.card_satifaction_text).text =
                    pollData.pollDataItem.questions[0].answers[2].answer
                cardViewFaceThree.findViewById<AppCompatImageView>(R.id.card_satisfaction_image)
                    .setImageResource(R.drawable.ic_very_easy)
                cardViewFaceThree.setOnClickListener(
                    AnswerClickListener(2, pollData, cardViewFaceThree, questionAndAnswers, this@PollFaceBlockDialog, view)
                )
            }
            //endregion

            //region ACTION BUTTONS
            requireView().findViewById<Button>(R.id.bt_result_screen_default).setOnClickListener(
                ActionClickListener(1, this@PollFaceBlockDialog, view)
            )

            // requireView() returns the view passed to this method, since the fragment stores its
            // view before calling onViewCreated.
            requireView().findViewById<AppCompatTextView>(R.id.btn_disable_polls).setOnClickListener(
                ActionClickListener(2, this@PollFaceBlockDialog, view)
            )
            //endregion

            requireView().findViewById<FrameLayout>(R.id.frame_content).addView(contentLayoutView)

            // The class name replaces the layout text only when infoDetail carries one.
            pollData?.pollDataItem?.infoDetail?.name?.let { className ->
                requireView().findViewById<TextView>(R.id.tv_class_name).text = className
            }

            // The parser is set to UTC and also reads the offset in the string, and the output
            // uses the device zone. For example, a start ending in T18:30:00Z shows as 20:30 on a
            // device set to UTC+2.
            val hourStart: String? = pollData?.pollDataItem?.infoDetail?.dateStart?.let { dateUTC ->
                val gmt = TimeZone.getTimeZone("UTC")
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.getDefault())
                format.timeZone = gmt

                val indianTime = format.parse(dateUTC)
                val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
                formatter.timeZone = TimeZone.getDefault()
                return@let formatter.format(indianTime)
            }

            // The end hour is converted exactly like the start hour but from dateEnd.
            val hourEnd: String? = pollData?.pollDataItem?.infoDetail?.dateEnd?.let { dateUTC ->
                val gmt = TimeZone.getTimeZone("UTC")
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.getDefault())
                format.timeZone = gmt

                val indianTime = format.parse(dateUTC)
                val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())
                formatter.timeZone = TimeZone.getDefault()
                return@let formatter.format(indianTime)
            }

            // The date comes from dateStart in the device zone, so a class starting late in UTC
            // can show the next local day.
            val date: String? = pollData?.pollDataItem?.infoDetail?.dateStart?.let { dateUTC ->
                val gmt = TimeZone.getTimeZone("UTC")
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.getDefault())
                format.timeZone = gmt

                val indianTime = format.parse(dateUTC)
                val formatter = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                formatter.timeZone = TimeZone.getDefault()
                return@let formatter.format(indianTime)
            }

            // List order sets row order: date, time range, room, staff. The time-range row depends
            // only on dateStart being present.
            listOf(
                date?.let { PollInfoDetail(it, PollInfoDetailType.POLL_INFO_DATE) },
                if (pollData?.pollDataItem?.infoDetail?.dateStart != null) PollInfoDetail(
                    info = "$hourStart - $hourEnd", type = PollInfoDetailType.POLL_INFO_DURATION
                ) else null,
                pollData?.pollDataItem?.infoDetail?.roomName?.let { PollInfoDetail(it, PollInfoDetailType.POLL_INFO_ROOM) },
                pollData?.pollDataItem?.infoDetail?.staff?.let { PollInfoDetail(it, PollInfoDetailType.POLL_INFO_TECHNICAL) }
            ).also { list ->
                //region BUILD VIEW DETAILS
                val layoutParams = context?.resources?.getDimension(R.dimen.distance_item_booking_separator)?.toInt()
                    ?.let { LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, it) }
                // Existing rows are cleared first so that running this again does not stack
                // duplicate details.
                requireView().findViewById<LinearLayout>(R.id.ly_poll_detail_content).removeAllViews()

                // Null entries are skipped, so a missing room or staff adds neither a row nor a
                // separator.
                for (item in list.filterNotNull()) {
                    // Each row takes its title string and icon from its PollInfoDetailType and its
                    // text from info.
                    requireView().findViewById<LinearLayout>(R.id.ly_poll_detail_content).addView(
                        item?.let {
                            View.inflate(context, R.layout.item_poll_detail_data, null)
                                .also { rootView ->
                                    rootView.findViewById<TextView>(R.id.tv_poll_detail_data_title)
                                        .text = rootView.context.getString(it.type.resourceString)
                                    rootView.findViewById<TextView>(R.id.tv_poll_detail_data_info).text = item.info
                                    rootView.findViewById<ImageView>(R.id.iv_poll_detail_data_icon)
                                        .setImageResource(it.type.resourceImage)
                                }
                        }
                    )
                    // A separator follows every row, the last one included, with its height taken
                    // from the distance_item_booking_separator dimension.
                    requireView().findViewById<LinearLayout>(R.id.ly_poll_detail_content).addView(
                        View.inflate(context, R.layout.item_separator, null),
                        layoutParams
                    )
                }
                //endregion
            }
        } ?: run {
            // Without poll data there is nothing to show, so the dialog closes right away.
            this@PollFaceBlockDialog.dismiss()
        }
    }
    //endregion

    //region INNER CLASS
    class ActionClickListener(
        private val type: Int,
        private val dialog: PollFaceBlockDialog,
        private val root: View,
    ) : View.OnClickListener {
        /**
         * Type 0 sends the poll id to onClickClose, type 1 sends it to onClickSkipPoll, and type 2
         * calls onClickDisablePolls with no id. When idPoll is null the type 0 and 1 callbacks are
         * skipped, but the dialog is still dismissed.
         */
        override fun onClick(view: View) {
            when (type) {
                0 -> {
                    dialog.pollData?.pollDataItem?.idPoll?.let { pollId ->
                        dialog.pollData?.onClickClose?.onClick(pollId)
                    }
                    dialog.dismiss()
                }
                1 -> {
                    dialog.pollData?.pollDataItem?.idPoll?.let { pollId ->
                        dialog.pollData?.onClickSkipPoll?.onClickSkipPoll(pollId)
                    }
                    dialog.dismiss()
                }
                2 -> {
                    dialog.pollData?.onClickDisablePolls?.onClickDisablePolls()
                    dialog.dismiss()
                }
                else -> {
                    throw NullPointerException()
                }
            }

        }
    }

    class AnswerClickListener(
        private val type: Int,
        private val pollData: ResultPollData,
        private val card: View,
        private val answers: ArrayList<QuestionAndAnswer>,
        private val dialog: PollFaceBlockDialog,
        private val root: View,
    ) : View.OnClickListener {
        /**
         * The type fixed at construction selects the answer at that index of the first question.
         * Its idAnswer is stored with that question's idQuestion and an empty text.
         */
        override fun onClick(view: View) {
            when (type) {
                0 -> {
                    answers.add(
                        QuestionAndAnswer("", pollData.pollDataItem.questions[0].answers[0].idAnswer, pollData.pollDataItem.questions[0].idQuestion)
                    )
                }
                1 -> {
                    answers.add(
                        QuestionAndAnswer("", pollData.pollDataItem.questions[0].answers[1].idAnswer, pollData.pollDataItem.questions[0].idQuestion)
                    )
                }
                2 -> {
                    answers.add(
                        QuestionAndAnswer("", pollData.pollDataItem.questions[0].answers[2].idAnswer, pollData.pollDataItem.questions[0].idQuestion)
                    )
                }
                else -> {
                    throw NullPointerException()
                }
            }

            // The callback fires only when idPoll is present and reads it from the dialog's
            // current pollData, not from the pollData captured by this listener.
            dialog.pollData?.pollDataItem?.idPoll?.let { pollId ->

                dialog.pollData?.onClickFaceBlock?.onClickFaceBlock(ParamsAnswerPoll(pollId, answers))

            }

            // The dismiss runs whether or not the callback fired.
            dialog.dismiss()
        }
    }

    //endregion
}
