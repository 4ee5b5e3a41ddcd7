package app.wallet.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import app.repository.ListCentersRepository
import app.repository.LoginRepository
import com.proyecto.olympictraining.R

/**
 * Keeps a Context inside the ViewModel, so it should be the application context to avoid leaking
 * an Activity.
 */
class LoginViewModel(
    val context: Context,
    private val loginRepository: LoginRepository,
    private val listCentersRepositoryImpl: ListCentersRepository
) : ViewModel() {

    /**
     * The member's payments page: the payments base with the member and the session token.
     */
    val proxyUrlPayments: String
        get() = context.getString(
            R.string.url_base_payments,
            loginRepository.getSavedCenters().toString(),
            loginRepository.getSelectedCenterId()
        )
}
