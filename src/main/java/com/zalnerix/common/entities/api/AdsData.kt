/*
 * One advertisement for a center: image, link, display period, optional Android button, text, and
 * whether it can be closed.
 */
package com.zalnerix.common.entities.api

import java.util.Date

data class AdsData(
    val id: Int,
    val idCenter: Long,
    val image: String,
    val url: String,
    val startData: Date,
    val endDate: Date,
    val imageBtnAndroid: String? = null,
    val urlBtnAndroid: String? = null,
    val textBtn: String? = null,
    val text: String?,
    val isClosable: Boolean,
    val internalSection: Int
)
