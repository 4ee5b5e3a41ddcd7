/*
 * Carries the options for a result screen: up to three texts, button labels, resource ids and
 * Satisfaction values, plus callbacks for close, two actions, an option, satisfaction and calendar
 * booking. Everything is nullable except cancelable, type and level, so a bare ResultData() starts
 * cancelable with type DOUBLE_TEXT and level SUCCESS.
 */
package com.zalnerix.common.entities.uimodel.commons

import app.dialog.ResultDialogFragment.ActionListener
import app.dialog.ResultDialogFragment.CalendarListener
import app.dialog.ResultDialogFragment.OptionListener
import app.dialog.ResultDialogFragment.SatisfactionListener
import java.io.Serializable

/**
 * Under Java serialization every non-null field, listeners included, must itself be serializable,
 * or writing the object throws NotSerializableException.
 */
data class ResultData(
    var title: String? = null,
    var subtitle: String? = null,
    var text1: String? = null,
    var text2: String? = null,
    var text3: String? = null,
    var textButton1: String? = null,
    var textButton2: String? = null,
    var textButton3: String? = null,
    var resource1: Int? = null,
    var resource2: Int? = null,
    var resource3: Int? = null,
    var satisfaction1: Satisfaction? = null,
    var satisfaction2: Satisfaction? = null,
    var satisfaction3: Satisfaction? = null,
    var satisfactionListener: SatisfactionListener? = null,
    var cancelable: Boolean = true,
    var type: TypeResultScreen = TypeResultScreen.DOUBLE_TEXT,
    var level: LevelResultScreen = LevelResultScreen.SUCCESS,
    var closeAction: ActionListener? = null,
    var listener1: ActionListener? = null,
    var listener2: ActionListener? = null,
    var listenerOption: OptionListener? = null,
    var addBookingCalendarListener: CalendarListener? = null,
) : Serializable
