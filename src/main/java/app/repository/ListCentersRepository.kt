/*
 * Fetches the member's centers from the server, caches them as JSON in login preferences, and
 * tracks which center the user has chosen. The choice lives in selected-center preferences. When
 * that store is empty, the id falls back to the login center id and the name to the settings
 * repository. Each fallback value is copied into the selection, so later reads take it directly.
 */
package app.repository

import android.content.Context
import app.common.result.Result
import app.preferences.LoginPreferences
import app.preferences.SelectedCenterPreferences
import app.remote.api.CentersApi
import com.google.gson.Gson
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.CentersData
import com.zalnerix.common.entities.api.CentersDataList
import com.zalnerix.common.entities.api.register.centers.CenterRegisterInfo

class ListCentersRepository(
    private val context: Context,
    private val listCentersApi: CentersApi,
    private val loginPreferences: LoginPreferences,
    val selectedCenterPreferences: SelectedCenterPreferences,
    private val loginRepository: LoginRepository,
    private val settingsRepository: SettingsRepository
) {

    suspend fun getListCenters(): Result<CentersDataList> {
        try {
            // The endpoint template is filled with what LoginRepository.getSavedCenters returns,
            // which is the stored partner id.
            val url = context.resources.getString(R.string.url_base_members) +
                    context.resources.getString(
                        R.string.endpoint_get_centers,
                        loginRepository.getSavedCenters()
                    )

            val headers = mapOf(
                "x-idtgcustom" to context.getString(R.string.idTgCustom)
            )

            val listCenters = listCentersApi.getCenters(url, headers).await()

            // getSavedCenters later deserializes this cached string.
            loginPreferences.setCenters(Gson().toJson(listCenters))

            return Result.Success(listCenters)
        } catch (exception: Exception) {
            return Result.Failure(exception)
        }
    }

    fun getSavedCenters(): ArrayList<CentersData> {
        val centersList: CentersDataList = Gson().fromJson(loginPreferences.getCenters(), CentersDataList::class.java)

        return centersList
    }

    fun getSelectedCenterId(): String {

        // A stored selection wins unless it is empty or "-1". Otherwise a positive login center id
        // such as 12 is saved as "12" and returned. With neither, "-1" is returned.
        return when {
            selectedCenterPreferences.getCenterId().isNotEmpty() &&
                    selectedCenterPreferences.getCenterId() != "-1" -> {
                selectedCenterPreferences.getCenterId()
            }
            loginPreferences.getCenterId() > 0 -> {
                selectedCenterPreferences.setCenterId(loginPreferences.getCenterId().toString())
                loginPreferences.getCenterId().toString()
            }
            else -> {
                "-1"
            }
        }

    }

    fun getSelectedCenterName(): String {
        return when {
            selectedCenterPreferences.getCenterName().isNotEmpty() -> {
                selectedCenterPreferences.getCenterName()
            }
            else -> {
                // When settings hold a non-null center name, it is cached so the next call takes
                // the first branch. A missing name yields an empty string.
                settingsRepository.getCenterSettingAndPermission().center?.name?.let {
                    selectedCenterPreferences.setCenterName(it)
                }
                settingsRepository.getCenterSettingAndPermission().center?.name.orEmpty()
            }
        }
    }

    fun saveSelectedCenter(centerSelected: CentersData) {
        selectedCenterPreferences.setCenterId(centerSelected.id.toString())
        selectedCenterPreferences.setCenterName(centerSelected.name)
        // A null address is stored as an empty string.
        selectedCenterPreferences.setCenterAddress(centerSelected.address ?: "")
    }

    /**
     * Only id and name are written, so any address saved by saveSelectedCenter stays in place.
     */
    fun saveSelectedCenterPreferences(centerSelected: CenterRegisterInfo) {
        selectedCenterPreferences.setCenterId(centerSelected.id.toString())
        selectedCenterPreferences.setCenterName(centerSelected.name)
    }
}
