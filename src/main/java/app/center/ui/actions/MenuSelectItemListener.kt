/*
 * Forwards a tap on a list of secondary menu options to MainCenterFragment.handleMenuOption.
 */
package app.center.ui.actions

import android.view.View
import android.widget.AdapterView
import com.zalnerix.center.ui.MainCenterFragment
import com.zalnerix.common.entities.api.OptionsMenu

internal class MenuSelectItemListener(private val menu: OptionsMenu, private val host: MainCenterFragment.MenuHost)
    : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The position indexes secondaryMenuOptions directly, so the list's adapter must show
        // those options in the same order, or another option runs or the index is out of bounds.
        MainCenterFragment.handleMenuOption(host.fragment, menu.secondaryMenuOptions[position])
    }
}
