package app.common.format

import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

/**
 * Sets a drawable resource on an image view through AppCompat, so vector drawables load on every
 * API level.
 */
object VersionedImageLoader {
    fun loadImage(@DrawableRes resource: Int, imageView: ImageView) {
        // Uses the image view's context, so the drawable follows that view's theme.
        imageView.setImageDrawable(AppCompatResources.getDrawable(imageView.context, resource))
    }
}
