/*
 * Bundles optional texts for an information dialog with an optional InfoListener callback, all
 * mutable and defaulting to null.
 */
package com.zalnerix.common.entities.uimodel.commons

import app.dialog.InfoDialogFragment.InfoListener
import java.io.Serializable

data class InfoDataModel(
    var title: String? = null,
    var subtitle: String? = null,
    var message: String? = null,
    var textButton: String? = null,
    var listener: InfoListener? = null,
) : Serializable
