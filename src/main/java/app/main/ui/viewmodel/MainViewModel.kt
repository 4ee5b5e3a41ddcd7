package app.main.ui.viewmodel

import androidx.lifecycle.ViewModel
import app.repository.NotificationPushRepository

/**
 * ViewModel of MainActivity: gives it the push-notification preferences.
 */
class MainViewModel(val notificationPushRepository: NotificationPushRepository) : ViewModel()
