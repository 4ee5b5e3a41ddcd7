package com.zalnerix.common.entities.uimodel.commons

/**
 * Layout of a result dialog: texts with one button, with two buttons, with a highlighted text, three
 * option buttons, three satisfaction faces, or an add-to-calendar button.
 */
enum class TypeResultScreen {
    /**
     * The poll retry dialog uses DOUBLE_BUTTON_TEXT, with its retry action on button 1.
     */
    DOUBLE_TEXT,
    DOUBLE_BUTTON_TEXT,
    DOUBLE_TEXT_WITH_STAND_OUT,
    TRIPLE_BUTTON_TEXT,
    SATISFACTION,
    ADD_BOOKING_CALENDAR,
}
