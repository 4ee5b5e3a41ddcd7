/*
 * Fetches a centre's contact details and turns them into a list of cards for display.
 * getContactDetailsCenter awaits the API at a URL built from two string resources and wraps the
 * reply or any exception in Result. prepareData then maps that reply into CenterContactData
 * entries, taking the location card's name from the selected centre in preferences rather than
 * from the reply.
 */
package app.repository

import android.content.Context
import app.common.result.Result
import app.preferences.CenterLocalPreferences
import app.preferences.SelectedCenterPreferences
import app.remote.api.ContactDetailsApi
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.CenterContactData
import com.zalnerix.common.entities.api.ContactDetailsCenter
import com.zalnerix.common.entities.api.TypeContact

class ContactDetailsCenterRepository(
    private val context: Context,
    private val contactDetailsApi: ContactDetailsApi,
    private val selectedCenterPreferences: SelectedCenterPreferences,
    val centerLocalPreferences: CenterLocalPreferences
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

    /**
     * One card per contact the centre sent, in the order of TypeContact; each external url is a
     * link card of its own.
     */
    fun prepareData(data: ContactDetailsCenter): ArrayList<CenterContactData> {
        val contacts = ArrayList<CenterContactData>()
        // Call, e-mail and website cards are added even when their field is null; only the
        // location and external link cards depend on data being present.
        contacts.add(CenterContactData(TypeContact.CALL, phoneNumber = data.phone))
        data.geolocation?.let {
            contacts.add(CenterContactData(TypeContact.LOCATION, lat = it.latitude, lng = it.longitude,
                name = selectedCenterPreferences.getCenterName()))
        }
        contacts.add(CenterContactData(TypeContact.SEND_EMAIL, email = data.email))
        contacts.add(CenterContactData(TypeContact.WEBSITE, urlSite = data.web))
        // Example: two external urls append two EXTERNAL_LINK cards after WEBSITE, giving six
        // cards in all when geolocation is present.
        data.externalUrls?.forEach {
            contacts.add(CenterContactData(TypeContact.EXTERNAL_LINK, name = it.name, urlSite = it.url))
        }
        return contacts
    }
}
