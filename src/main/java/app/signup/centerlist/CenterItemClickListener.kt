/*
 * Handles a tap on one row: it marks that row's center as selected, reports it, and redraws the
 * new and the previous row so only one stays checked.
 */
package app.signup.centerlist

import android.view.View

class CenterItemClickListener(
    private val adapter: CenterCheckAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.selectedId = adapter.centers[position].id
        adapter.listener.onCenterSelected(adapter.centers[position])
        adapter.notifyItemChanged(position)
        // For example, tapping row 3 while row 1 is selected redraws rows 3 and 1; there is no
        // previous row when the position is -1.
        if (adapter.selectedPosition != -1) {
            adapter.notifyItemChanged(adapter.selectedPosition)
        }
        adapter.selectedPosition = position
    }
}
