package app.repository

import android.content.Context
import app.preferences.LoginPreferences
import app.preferences.SelectedCenterPreferences
import app.remote.api.PasswordApi

/**
 * Holds the password API and the login and center preferences, but declares no members.
 */
open class ChangePasswordRepository2(
  private val context: Context,
  private val changePasswordApi: PasswordApi,
  private val loginPreferences: LoginPreferences,
  private val centerPreferences: SelectedCenterPreferences
) {
}
