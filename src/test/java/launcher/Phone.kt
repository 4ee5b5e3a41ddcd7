package launcher

import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Camera
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The phone is online: its active network reaches the internet (Robolectric's default counts as offline). */
fun online(ctx: Context) {
    val cm = ctx.getSystemService(ConnectivityManager::class.java)
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
}

/**
 * The phone starts the content providers its manifest declares, as it does at the app's start (Robolectric
 * doesn't): FirebaseInitProvider initialises the default FirebaseApp from the google-services values.
 */
fun startProviders(ctx: Context) {
    ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_PROVIDERS).providers?.sortedByDescending { it.initOrder }
        ?.forEach { Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it) }
}

/** The phone has a back camera (Robolectric's camera shadow). */
fun camera(ctx: Context) {
    shadowOf(ctx.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA, true)
    ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
}
