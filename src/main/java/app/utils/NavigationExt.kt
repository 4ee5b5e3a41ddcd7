package app.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavController
import java.io.Serializable

/**
 * Navigates with actionId only when the current destination has that action (a second tap during
 * a transition would otherwise throw).
 */
fun NavController.safeNavigate(actionId: Int, bundle: Bundle? = null) {
    // A null destination, before the graph is set, is also skipped, without an error.
    if (currentDestination?.getAction(actionId) != null) {
        navigate(actionId, bundle)
    }
}

/** Like safeNavigate(actionId, bundle), with value (Parcelable or Serializable) under key. */
fun NavController.safeNavigate(actionId: Int, key: String, value: Any?) {
    val bundle = Bundle()
    // Parcelable is tested first, so a value that is both goes in as Parcelable.
    when (value) {
        is Parcelable -> bundle.putParcelable(key, value)
        is Serializable -> bundle.putSerializable(key, value)
        // The key is still present, with a null value, so a receiver's hasKey check sees it.
        null -> bundle.putString(key, null)
        else -> throw IllegalArgumentException("$key must be Parcelable or Serializable")
    }
    safeNavigate(actionId, bundle)
}

/** Opens url in the app that handles it; throws when none can. */
fun Context.launchIntentUrl(url: String) {
    // Uri.parse does not validate. startActivity throws ActivityNotFoundException when no app can
    // handle the URL.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}
