/*
 * Handles taps on the poll dialog's close, skip and disable controls. Each instance holds one of
 * three action codes, forwards the click to the matching callback on the dialog's current poll
 * data, then dismisses the dialog.
 */
package app.poll.face

import android.view.View

internal class PollActionListener(
        private val type: Int,
        private val dialog: PollFaceBlockDialog2,
        private val rootView: View) : View.OnClickListener {

    override fun onClick(view: View?) {
        dialog.run {
            // A type outside the three codes matches no branch, so the tap neither calls back nor
            // dismisses.
            when (type) {
                CLOSE -> {
                    // The callback runs only when the data, its item and its poll id are all
                    // non-null; dismissal happens either way.
                    pollData?.pollDataItem?.idPoll?.apply {
                        pollData?.onClickClose?.onClick(this)
                    }
                    this.dismiss()
                }
                DISABLE_POLLS -> {
                    // This action needs no poll id, only a non-null callback.
                    pollData?.onClickDisablePolls?.apply {
                        onClickDisablePolls()
                    }
                    this.dismiss()
                }
                BUTTON_SKIP -> {
                    pollData?.pollDataItem?.idPoll?.apply {
                        pollData?.onClickSkipPoll?.onClickSkipPoll(this)
                    }
                    this.dismiss()
                }
            }
        }
    }

    companion object {
        const val CLOSE = 0
        const val BUTTON_SKIP = 1
        const val DISABLE_POLLS = 2
    }
}
