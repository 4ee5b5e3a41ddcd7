package app.wallet.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import app.repository.ListCentersRepository
import app.repository.LoginRepository

/**
 * Keeps a Context inside the ViewModel, so it should be the application context to avoid leaking
 * an Activity.
 */
class LoginViewModel(
    private val context: Context,
    private val loginRepository: LoginRepository,
    private val listCentersRepositoryImpl: ListCentersRepository
) : ViewModel()
