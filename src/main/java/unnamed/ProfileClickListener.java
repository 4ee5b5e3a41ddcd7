/*
 * Forwards a click to the listener of a HeaderTestData target, fetched at click time. Kind 0 calls
 * onPrimaryAction, kind 1 calls onSecondaryAction, and any other kind throws NullPointerException.
 */
package unnamed;

import android.view.View;

import app.healthtest.model.HeaderTestData;

public final class ProfileClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ProfileClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            ((HeaderTestData) target).getListener().onPrimaryAction();
        } else if (kind == 1) {
            ((HeaderTestData) target).getListener().onSecondaryAction();
        } else {
            throw null;
        }
    }
}
