/*
 * Fetches the options menu from the tg-center base URL and wraps it in a Result. Any exception
 * while building the URL or awaiting the request becomes a Failure instead of being thrown.
 */
package app.repository

import android.content.Context
import app.common.result.Result
import app.remote.api.OptionsMenuApi
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.OptionsMenu

class OptionsMenuRepository(
    private val context: Context,
    private val optionsMenuApi: OptionsMenuApi,
    private val settingsRepository: SettingsRepository
) {

    suspend fun getOptionsMenu(): Result<OptionsMenu> {
        try {
            val url = context.resources.getString(R.string.url_base_tg_center) +
                    context.resources.getString(R.string.endpoint_get_option_menu)

            val menuOptions = optionsMenuApi.getOptionsMenu(url).await()

            return Result.Success(menuOptions)
        } catch (exception: Exception) {
            return Result.Failure(exception)
        }
    }
}
