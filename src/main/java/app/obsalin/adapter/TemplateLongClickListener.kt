package app.obsalin.adapter

import android.view.View

class TemplateLongClickListener(
        private val adapter: TemplateAdapter,
        private val holder: TemplateViewHolder
) : View.OnLongClickListener{
        /**
         * Reads the current adapter position, like the click listener.
         */
        override fun onLongClick(v: View?): Boolean {
                adapter.listener.onTemplateLongClick(adapter.listTrainingPlan[holder.adapterPosition])
                // Returning true consumes the long press, so no plain click follows it.
                return true
        }
}
