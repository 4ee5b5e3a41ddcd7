/*
 * Shows the member's credit count and, when the wallet has a subscription member, a one-item list
 * built from the subscription center's promotion texts. Data comes from PlansCreditsViewModel:
 * each onResume hides the content, shows the loading frame and starts a fetch. walletObserver,
 * registered in onViewCreated against the view lifecycle, then hides the loader, fills the views
 * and fades the content in. A button opens the payments web view.
 */
package app.wallet.loyalty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.wallet.adapters.SubscriptionsAdapter
import app.wallet.viewmodel.PlansCreditsViewModel
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.wallet.PlanSubscription
import com.zalnerix.common.entities.api.wallet.WalletData
import kotlinx.android.synthetic.main.fragment_plans_credits.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlansCreditsFragment : Fragment() {

    private val viewModel: PlansCreditsViewModel by viewModel()

    private lateinit var navController: NavController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navController = Navigation.findNavController(view)

        //listeners
        btn_manage_plans.setOnClickListener {
            context?.let {
                // The navigate call runs only while walletFragment is the current destination.
                // Navigating with an action that is not defined from the current destination
                // throws, so a tap made anywhere else does nothing.
                when (navController.currentDestination?.id) {
                    R.id.walletFragment -> {
                        navController.navigate(R.id.nav_to_webview_payments)
                    }
                }
            }
        }

        //subscribe observers
        viewModel.walletInfo.observe(viewLifecycleOwner, walletObserver)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_plans_credits, container, false)
    }

    override fun onDestroyView() {
        // walletObserver is a single property instance, so the object removed here is the same one
        // that was passed to observe.
        viewModel.walletInfo.removeObserver(walletObserver)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        frame_content.visibility = View.GONE
        frame_loading.visibility = View.VISIBLE
        viewModel.getWalletInfo()
    }

    private val walletObserver = Observer<WalletData?> { walletData ->
        frame_loading.visibility = View.GONE
        // A null value is what PlansCreditsViewModel posts when the fetch fails.
        if (walletData != null) {
            tv_credits.text = walletData.memberInfo.amountCredits.toString()
            if (walletData.subscription.subscriptionMember != null) {
                rv_plan_subscription.setHasFixedSize(true)
                rv_plan_subscription.layoutManager =
                    LinearLayoutManager(context, RecyclerView.VERTICAL, false)

                // The adapter always gets exactly one item. A missing subscription center gives a
                // card with two empty strings.
                rv_plan_subscription.adapter = SubscriptionsAdapter(
                    arrayListOf(
                        PlanSubscription(
                            walletData.subscription.subscriptionCenter?.titlePromotion ?: "",
                            walletData.subscription.subscriptionCenter?.subtitlePromotion ?: ""
                        )
                    )
                )

                rv_plan_subscription.visibility = View.VISIBLE
                frame_subscription.visibility = View.VISIBLE
            } else {
                frame_subscription.visibility = View.GONE
            }
        } else {
            rv_plan_subscription.visibility = View.GONE
            // Failure shows "--" in place of a credit count.
            tv_credits.text = "--"
        }
        // The fade-in runs on every emission, including failures, so the loading state from
        // onResume always ends with the content visible.
        frame_content.apply {
            startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_fade_in))
            visibility = View.VISIBLE
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
