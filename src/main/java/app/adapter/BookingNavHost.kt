/*
 * RecyclerView holder that carries a NavController alongside its item view.
 */
package app.adapter

import android.view.View
import androidx.navigation.NavController
import androidx.recyclerview.widget.RecyclerView

class BookingNavHost(view: View, val navController: NavController) :
    RecyclerView.ViewHolder(view) {
}
