/*
 * Forwards a click to the listener that a TabHeaderTestData target holds, looked up at click time.
 * Kind 0 calls onPrimaryAction, kind 1 calls onSecondaryAction, and any other kind throws
 * NullPointerException.
 */
package unnamed;

import android.view.View;

import app.healthtest.model.TabHeaderTestData;

public final class StrengthHeaderClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public StrengthHeaderClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            ((TabHeaderTestData) target).getListener().onPrimaryAction();
        } else if (kind == 1) {
            ((TabHeaderTestData) target).getListener().onSecondaryAction();
        } else {
            throw null;
        }
    }
}
