/*
 * Dialog action that finishes the fragment's host activity; does nothing when detached.
 */
package f.a.v.ui

import app.dialog.ResultDialogFragment

class FinishActivityListener(val fragment: ReadQrFragment) :
    ResultDialogFragment.ActionListener {

    override fun onAction() {
        fragment.activity?.finish()
    }
}
