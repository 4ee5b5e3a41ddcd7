package app.repository

import android.content.Context
import app.preferences.LoginPreferences
import app.remote.api.GenericGetApi

class DataDownloadSettingsRepository(
    private val context: Context,
    private val dataDownloadSettingsApi: GenericGetApi,
    private val loginPreferences: LoginPreferences
)
