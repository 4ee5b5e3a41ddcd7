/*
 * Holds the navigation argument telling the center screen whether to scroll to its contact
 * section, read from a Bundle that may lack the key.
 */
package app.center.ui.actions

import android.os.Bundle
import androidx.navigation.NavArgs

class CenterFragmentArgs(
    private val scrollToContact: Boolean = false
) : NavArgs {
    fun getScrollToContact(): Boolean {
        return scrollToContact
    }

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        if (other == null || javaClass != other.javaClass)
            return false
        val h1 = other as CenterFragmentArgs
        return  scrollToContact == h1.scrollToContact
    }

    /**
     * Maps true to 1 and false to 0, which agrees with equals since it compares only this one
     * flag.
     */
    override fun hashCode(): Int {
        return if (scrollToContact) 1 else 0
    }

    override fun toString(): String {
        var string = "NavCenterFragmentArgs("
        string += "scrollToContact=${scrollToContact}"
        string += ")"
        return string
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CenterFragmentArgs {
            // Sets this class's loader on the bundle before reading it, so any parcelled values
            // are unmarshalled with the app's classes.
            bundle.setClassLoader(CenterFragmentArgs::class.java.classLoader)
            // A missing key yields false, the same as the constructor default, so an empty bundle
            // gives CenterFragmentArgs(false).
            val scrollToContact = if (bundle.containsKey("scrollToContact")) {
                 bundle.getBoolean("scrollToContact")
            } else {
                 false
            }
            return CenterFragmentArgs(scrollToContact)
        }
    }
}
