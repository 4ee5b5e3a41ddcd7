/*
 * Turns each of three poll buttons into one PollAction passed to the PollController owner: branch
 * 0 disables polls, branch 1 skips them and branch 2 sends the poll.
 */
package unnamed;

import android.view.View;

import app.diary.polls.PollAction;
import app.diary.polls.PollController;

public final class PollActionClickListener implements View.OnClickListener {
    public final int branch;
    public final Object owner;

    public PollActionClickListener(int type, Object owner) {
        this.branch = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View pageData) {
        int i = this.branch;
        if (i == 0) {
            ((PollController) this.owner).handleAction(PollAction.DISABLE_POLLS);
        } else if (i == 1) {
            ((PollController) this.owner).handleAction(PollAction.SKIP_POLLS);
        } else if (i == 2) {
            ((PollController) this.owner).handleAction(PollAction.SEND_POLL);
        } else {
            // Any branch outside 0 to 2 throws NullPointerException.
            throw null;
        }
    }
}
