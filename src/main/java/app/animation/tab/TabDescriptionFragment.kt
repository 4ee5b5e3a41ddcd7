/*
 * Shows a text description inside a tab: the caller assigns description, and once the layout is
 * inflated onViewCreated copies the text into the tv_description TextView.
 */
package app.animation.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.proyecto.olympictraining.R

class TabDescriptionFragment : Fragment() {

    /**
     * Must be set before onViewCreated runs, because later assignments are not pushed to the
     * TextView; null leaves the text empty.
     */
    var description: String? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_tab_description, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tvDescription = requireView().findViewById<TextView>(R.id.tv_description)
        tvDescription.text = description
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
