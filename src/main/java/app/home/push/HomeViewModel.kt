/*
 * Exposes the token repository that the push callbacks save and register tokens through.
 */
package app.home.push

import androidx.lifecycle.ViewModel
import app.repository.RegisterTokenRepository

class HomeViewModel(
    val registerTokenRepository: RegisterTokenRepository
) : ViewModel()
