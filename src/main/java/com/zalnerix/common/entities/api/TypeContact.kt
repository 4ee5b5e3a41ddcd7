/*
 * Lists contact actions. Each one pairs a numeric value with an optional string resource and a
 * required drawable resource, both taken from the app's R class.
 */
package com.zalnerix.common.entities.api

import com.proyecto.olympictraining.R

enum class TypeContact(
    val value: Int,
    val resourceString: Int? = null,
    val resourceImage: Int
) {
    CALL(1, R.string.txt_call, R.drawable.ic_phone),
    LOCATION(2, R.string.txt_show_location, R.drawable.ic_location),
    DATE_TECNICAL(3, R.string.txt_ask_of_a_date_tecnical, R.drawable.ic_trainer),
    SEND_EMAIL(4, R.string.txt_send_email, R.drawable.ic_email),
    WEBSITE(5, R.string.txt_show_website, R.drawable.ic_web_link),
    /**
     * EXTERNAL_LINK is the only entry without a string resource, so its resourceString is null.
     */
    EXTERNAL_LINK(6, null, R.drawable.ic_external_link)
}
