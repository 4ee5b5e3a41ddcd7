/*
 * Builds a header bar from its XML attributes. The constructor inflates the header layout and sets
 * the left, right and edit images from the styled attributes. It shows the wallet button according
 * to permission JSON kept in the SETTINGS_DATA_PREFERENCES shared preferences, and loads the
 * profile photo URL from the same store through Glide. The inflated layout is added as the only
 * child, and the click-listener setters find their views by searching it.
 */
package com.zalnerix.commonfunctions.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.proyecto.olympictraining.R
import com.zalnerix.common.entities.api.CenterSettingAndPermissionDataSettings
import com.zalnerix.common.entities.api.MemberPermissionDataSettings
import com.zalnerix.common.entities.api.PersonalDataSettings

class HeaderAssistant(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    private fun setEditImage(view: View) {
        view.findViewById<ImageView>(R.id.iv_edit_profile_image_assistant)
            .setImageDrawable(resources.getDrawable(R.drawable.ic_edit, null))
    }

    /**
     * Returns urlPhoto from the stored personal settings JSON. A missing key gives the empty
     * default. Any exception, from parsing or from reading the field of a null result, gives an
     * empty string.
     */
    private fun getUrlProfilePhoto(): String? =
        context.getSharedPreferences(
            "SETTINGS_DATA_PREFERENCES",
            Context.MODE_PRIVATE
        )
            .run {
                val personalDataSettingJson =
                    getString("PERSONAL_DATA_SETTINGS", "")

                try {
                    Gson().fromJson(
                        personalDataSettingJson,
                        PersonalDataSettings::class.java
                    ).urlPhoto
                } catch (e: Exception) {
                    ""
                }
            }

    init {
        // The typed array stays open until recycle at the end of init, so every attribute read
        // must happen before that line.
        val attrIdsSetA = context.obtainStyledAttributes(attrs, R.styleable.header_assistant_attrs)

        val view = LayoutInflater.from(context).inflate(R.layout.item_header_assistant, null, true)
        // Attribute indices: 0 edit image, 1 left image, 2 right image, 3 wallet tint, 4 wallet
        val idImageLeft = attrIdsSetA.getResourceId(1, -1)
        // -1 is the default given to getResourceId, so it means the attribute was absent, and the
        // layout's own image is left in place.
        if (idImageLeft != -1) {
            view.findViewById<ImageView>(R.id.iv_left_assistant)
                .setImageDrawable(resources.getDrawable(idImageLeft, null))
        }
        val idImageRight = attrIdsSetA.getResourceId(2, -1)
        if (idImageRight != -1) {
            view.findViewById<ImageView>(R.id.iv_right_assistant)
                .setImageDrawable(resources.getDrawable(idImageRight, null))
        }

        val haveEditImage = attrIdsSetA.getBoolean(0, false)
        if (attrIdsSetA.getBoolean(0, false)) {
            setEditImage(view)
        }
        // Unlike the images, the container's visibility is always set, so the edit frame is hidden
        // whenever the attribute is false or missing.
        view.findViewById<FrameLayout>(R.id.frame_edit_assistant)
            .visibility = if (haveEditImage) View.VISIBLE else View.GONE

        val haveWallet = attrIdsSetA.getBoolean(4, false)
        if (haveWallet) {
            // The wallet is offered with loyalty, or with premium active for both the center and the member
            val walletAvailable =
                try {
                    // Both JSON strings fall back to empty when their key is missing. If parsing
                    // or a field access then throws, the catch makes the wallet unavailable.
                    val walletPermission =
                        Gson().fromJson(
                            context.getSharedPreferences(
                                "SETTINGS_DATA_PREFERENCES",
                                Context.MODE_PRIVATE
                            )
                                .getString("MEMBER_PERMISSION_SETTINGS", "") ?: "",
                            MemberPermissionDataSettings::class.java
                        )

                    val centerPermission =
                        Gson().fromJson(
                            context.getSharedPreferences(
                                "SETTINGS_DATA_PREFERENCES",
                                Context.MODE_PRIVATE
                            )
                                .getString("CENTER_SETTINGS_PERMISSION", "") ?: "",
                            CenterSettingAndPermissionDataSettings::class.java
                        ).centerPermission

                    // Example: loyalty off, center premium on and member premium on gives true.
                    // Loyalty off and member premium off gives false.
                    centerPermission.isActiveLoyalty ||
                            (centerPermission.isActivePremium && walletPermission.isActiveServicePremiun)
                } catch (e: Exception) {
                    false
                }
            // The button is only made visible here, so when the wallet is unavailable it keeps
            // whatever visibility the layout declares.
            if (walletAvailable) {
                view.findViewById<View>(R.id.btn_wallet)
                    .visibility = View.VISIBLE
                // Attribute 3 applies corporate_color to both the wallet icon and its label, and
                // only when the wallet is shown.
                val tempWalletColor = attrIdsSetA.getBoolean(3, false)
                if (tempWalletColor) {
                    view.findViewById<ImageView>(R.id.iv_wallet).apply {
                        drawable.setTint(
                            ContextCompat.getColor(
                                context,
                                R.color.corporate_color
                            )
                        )
                    }
                    view.findViewById<TextView>(R.id.tv_wallet_label).apply {
                        setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.corporate_color
                            )
                        )
                    }
                }
            }
        }

        // Glide.with(this) ties the request to the lifecycle of this view's host. The image is
        // center-cropped into the profile view.
        Glide.with(this)
            .load(getUrlProfilePhoto())
            .apply(
                RequestOptions.centerCropTransform()
            )
            .into(view.findViewById<ImageView>(R.id.iv_profile_assistant))

        addView(view)
        attrIdsSetA.recycle()
    }

    /**
     * Each setter searches the child added in init, so it finds its view only because init has
     * already run.
     */
    fun setOnClickEditProfileImageListener(listener: OnClickListener) {
        findViewById<ImageView>(R.id.iv_edit_profile_image_assistant).setOnClickListener(listener)
    }

    fun setOnClickLeftListener(listener: OnClickListener) {
        findViewById<ImageView>(R.id.iv_left_assistant).setOnClickListener(listener)
    }

    fun setOnClickRightListener(listener: OnClickListener) {
        findViewById<ImageView>(R.id.iv_right_assistant).setOnClickListener(listener)
    }

    fun setOnClickWalletListener(listener: OnClickListener) {
        findViewById<View>(R.id.btn_wallet).setOnClickListener(listener)
    }
}
