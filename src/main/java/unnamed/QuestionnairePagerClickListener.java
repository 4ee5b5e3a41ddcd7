/*
 * Handles navigation buttons of a questionnaire form: branch 0 moves the form ViewPager2 back one
 * page with a smooth scroll, and branches 1 and 2 both send a back press to the hosting activity
 * when the fragment is attached.
 */
package unnamed;

import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.proyecto.olympictraining.R;
import com.zalnerix.questionnaires.ui.fragments.QuestionnaireFragment;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionnairePagerClickListener implements View.OnClickListener {
    public final int branch;
    public final Object owner;

    public QuestionnairePagerClickListener(int type, Object owner) {
        this.branch = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View pageData) {
        int i = this.branch;
        if (i == 0) {
            // requireView throws IllegalStateException if the fragment has no view; both lookups
            // return the same pager view.
            ViewPager2 viewPager = (ViewPager2) ((QuestionnaireFragment) this.owner).requireView().findViewById(R.id.form_viewpager);
            ViewPager2 formViewPager = (ViewPager2) ((QuestionnaireFragment) this.owner).requireView().findViewById(R.id.form_viewpager);
            Intrinsics.checkNotNullExpressionValue(formViewPager, "form_viewpager");
            // From page index 2 the pager moves to index 1.
            viewPager.setCurrentItem(formViewPager.getCurrentItem() - 1, true);
        } else if (i == 1) {
            ComponentActivity activity = ((QuestionnaireFragment) this.owner).getActivity();
            if (activity != null) {
                activity.onBackPressed();
            }
        } else if (i == 2) {
            ComponentActivity activity2 = ((QuestionnaireFragment) this.owner).getActivity();
            if (activity2 != null) {
                activity2.onBackPressed();
            }
        } else {
            // Other branch values throw NullPointerException.
            throw null;
        }
    }
}
