/*
 * Routes a list item tap to a settings fragment: the branch fixed at construction decides whether
 * the tapped position is stored as the selected gender (branch 0) or the selected physical
 * activity (branch 1).
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zalnerix.settings.ui.BasculeConfigFragment;

public final class BasculeItemClickListener implements AdapterView.OnItemClickListener {
    public final int branch;
    public final Object owner;
    public final Object item;

    public BasculeItemClickListener(int type, Object owner, Object item) {
        this.branch = type;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View pageData, int i, long j) {
        int i2 = this.branch;
        if (i2 == 0) {
            ((BasculeConfigFragment) this.owner).setSelectedGender(i);
        } else if (i2 == 1) {
            ((BasculeConfigFragment) this.owner).setSelectedPhysicalActivity(i);
        } else {
            // Any other branch value throws a NullPointerException, so only 0 and 1 are valid.
            throw null;
        }
    }
}
