/*
 * Describes the navigation to the details screen. It uses action id
 * navigate_to_virtual_classes_details and passes the Video under "alreLia", the key
 * DalvoTixDetailsFragmentArgs.fromBundle reads back.
 */
package app.dalvotix.ui.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.Video
import java.io.Serializable

data class NavigateToDalvoTixDetailsAction(
    val alreLia: Video
) : NavDirections {
    override fun getArguments(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so it wins over Serializable if Video implements both.
        if (Parcelable::class.java.isAssignableFrom(Video::class.java)) {
            result.putParcelable("alreLia", this.alreLia as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Video::class.java)) {
            result.putSerializable("alreLia", this.alreLia as Serializable)
        } else {
            throw UnsupportedOperationException(Video::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * CategoryItemClickListener checks that this same id exists on the current destination before
     * it navigates.
     */
    override fun getActionId(): Int = R.id.navigate_to_virtual_classes_details
}
