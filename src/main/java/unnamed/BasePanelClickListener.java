/*
 * Forwards a view click to the listener held by a HeaderTestData owner, calling its primary action
 * for branch 0 and its secondary action for branch 1.
 */
package unnamed;

import android.view.View;

import app.healthtest.model.HeaderTestData;

public final class BasePanelClickListener implements View.OnClickListener {
    public final int branch;
    public final Object owner;

    public BasePanelClickListener(int type, Object owner) {
        this.branch = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View pageData) {
        int i = this.branch;
        if (i == 0) {
            ((HeaderTestData) this.owner).getListener().onPrimaryAction();
        } else if (i == 1) {
            ((HeaderTestData) this.owner).getListener().onSecondaryAction();
        } else {
            // Other branch values throw NullPointerException.
            throw null;
        }
    }
}
