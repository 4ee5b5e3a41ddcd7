/*
 * Holds one inflated subscription row for the subscriptions list adapter.
 */
package app.wallet.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PlanViewHolder(view: View) : RecyclerView.ViewHolder(view)
