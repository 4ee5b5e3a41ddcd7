/*
 * Loads the virtual class data as an AlreLiaDbo from the packs endpoint under the centre base URL,
 * and wraps the result or any exception in a Result.
 */
package app.repository

import android.content.Context
import app.common.result.Result
import app.remote.api.AlreLiaApi
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.AlreLiaDbo

open class VirtualRepositoryImpl(
  private val context: Context,
  private val virtualApi: AlreLiaApi
) {

  /**
   * Obtiene la clase virtual desde el endpoint de packs
   * */
  suspend fun getVirtual(): Result<AlreLiaDbo> {
    return try {
      // The endpoint takes no format arguments, so no centre or member id goes into this URL.
      val url = context.resources.getString(R.string.url_base_tg_center) +
        context.resources.getString(R.string.endpoint_get_packs)
      val result = virtualApi.getAlreLia(url = url).await()
      Result.Success(data = result)
    } catch (e: Exception) {
      Result.Failure(e, null)
    }
  }

}
