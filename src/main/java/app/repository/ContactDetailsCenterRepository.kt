package app.repository

import android.content.Context
import app.common.result.Result
import app.preferences.CenterLocalPreferences
import app.preferences.SelectedCenterPreferences
import app.remote.api.ContactDetailsApi
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.ContactDetailsCenter

class ContactDetailsCenterRepository(
    private val context: Context,
    private val contactDetailsApi: ContactDetailsApi,
    private val selectedCenterPreferences: SelectedCenterPreferences,
    private val centerLocalPreferences: CenterLocalPreferences
) {
    suspend fun getContactDetailsCenter(): Result<ContactDetailsCenter> {
        return try {
            val url = context.resources.getString(R.string.url_base_tg_center) +
                    context.resources.getString(R.string.endpoint_get_contact_details_center)
            Result.Success(contactDetailsApi.getContactDetails(url).await())
        } catch (exception: Exception) {
            Result.Failure(exception)
        }
    }
}
