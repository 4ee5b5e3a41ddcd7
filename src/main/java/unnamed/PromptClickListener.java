/*
 * Handles the buttons of a FitPermissionDialog: branches 0 and 1 both close the dialog with both
 * flags false, and branch 2 asks the dialog's view model to request authorization.
 */
package unnamed;

import android.view.View;

import app.fit.ui.FitPermissionDialog;

public final class PromptClickListener implements View.OnClickListener {
    public final int branch;
    public final Object owner;

    public PromptClickListener(int type, Object owner) {
        this.branch = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View pageData) {
        int i = this.branch;
        if (i == 0) {
            ((FitPermissionDialog) this.owner).closeDialog(false, false);
        } else if (i == 1) {
            ((FitPermissionDialog) this.owner).closeDialog(false, false);
        } else if (i == 2) {
            int i2 = FitPermissionDialog.NO_FLAGS;
            ((FitPermissionDialog) this.owner).getViewModel().requestAuthorization();
        } else {
            // Other values throw NullPointerException.
            throw null;
        }
    }
}
