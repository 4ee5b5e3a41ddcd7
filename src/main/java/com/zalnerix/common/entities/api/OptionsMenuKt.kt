/*
 * Defines integer ids for the kinds of menu option and pairs each id with a drawable resource in
 * ICONS_MENU. getItemMenu then finds an id's entry by scanning that array in order.
 */
package com.zalnerix.common.entities.api

import com.proyecto.olympictraining.R

const val EXTERNAL_APP = -1
const val VIRTUAL_CLASS = 1
const val SELF_TRAINING = 2
const val RESERVATION = 3
const val DIET = 8
const val MY_QUESTIONNAIRE = 9
const val VIP_ACTIVITIES = 12

/**
 * MenuOptions
 * -1= External App /
 * 1= Virtual Class /
 * 2= Self Training /
 * 3= Reservations /
 * 8= Diet /
 * 9= Questionnaire
 * 12= VIP Activities
 * 14= External Booking
 * 15= Occupancy level
 * 16= Service Premium
 * */
val ID_MENU_OPTIONS = intArrayOf(1, 3, 8, 9, 12, 15, 2, -1, 14, 16)

const val EXTERNAL_BOOKING = 14
const val OCCUPANCY_LEVEL = 15
const val SERVICE_PREMIUM = 16

/**
 * Declared as var, so the whole array can be replaced at runtime. VIP_ACTIVITIES, EXTERNAL_APP and
 * OCCUPANCY_LEVEL all share the external-link icon.
 */
var ICONS_MENU = arrayOf(
    IconMenu(VIRTUAL_CLASS, R.drawable.ic_play),
    IconMenu(RESERVATION, R.drawable.ic_clock),
    IconMenu(DIET, R.drawable.ic_diet),
    IconMenu(MY_QUESTIONNAIRE, R.drawable.ic_questionnaire),
    IconMenu(SELF_TRAINING, R.drawable.ic_weight),
    IconMenu(VIP_ACTIVITIES, R.drawable.ic_external_link),
    IconMenu(EXTERNAL_APP, R.drawable.ic_external_link),
    IconMenu(EXTERNAL_BOOKING, R.drawable.ic_clock),
    IconMenu(OCCUPANCY_LEVEL, R.drawable.ic_external_link),
    IconMenu(SERVICE_PREMIUM, R.drawable.ic_clock)
)

/**
 * Returns the first entry whose id matches, so any later duplicate is never reached. For example,
 * 8 gives the diet entry.
 */
fun getItemMenu(id: Int): IconMenu? {
    for (itemMenu in ICONS_MENU) {
        if (itemMenu.id == id) {
            return itemMenu
        }
    }
    // Reached for any id not in ICONS_MENU, such as 4.
    return null
}
