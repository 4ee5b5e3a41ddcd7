/*
 * Shows a list of plan subscriptions in a RecyclerView, one row per entry. onCreateViewHolder
 * inflates each row layout and wraps it in a PlanViewHolder. onBindViewHolder fills that row's
 * title and subtitle from the subscription at the holder's position.
 */
package app.wallet.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.wallet.PlanSubscription

class SubscriptionsAdapter(
        private val subscription: ArrayList<PlanSubscription>) : RecyclerView.Adapter<PlanViewHolder>() {

    override fun getItemCount(): Int {
        return subscription.size
    }
    override fun onBindViewHolder(holder: PlanViewHolder, position: Int) {
        // The item is looked up by the holder's adapter position rather than the position
        // argument.
        val subscription = this.subscription[holder.adapterPosition]
        holder.itemView.run {
            findViewById<TextView>(R.id.tv_plan_active_title).text = subscription.title
            // The subtitle is written only when it is non-null; otherwise the text view keeps
            // whatever it already shows.
            subscription.subtitle?.let { findViewById<TextView>(R.id.tv_plan_active_subtitle).text = it }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlanViewHolder {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_plan_subscription, parent, false)
        return PlanViewHolder(view)
    }
}
