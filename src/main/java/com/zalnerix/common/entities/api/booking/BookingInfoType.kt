/*
 * Lists the kinds of booking detail, each tied to a drawable icon and a string resource label from
 * the app's R class.
 */
package com.zalnerix.common.entities.api.booking

import com.proyecto.olympictraining.R

enum class BookingInfoType(var resourceImage: Int, var resourceString: Int) {

    BOOKING_INFO_PLACE(R.drawable.ic_location, R.string.txt_place_or_room),
    BOOKING_INFO_DURATION(R.drawable.ic_clock, R.string.txt_dutation),
    BOOKING_INFO_LEVEL(R.drawable.ic_level_light, R.string.txt_level),
    BOOKING_INFO_TECHNICAL(R.drawable.ic_trainer, R.string.txt_technical)
}
