package app.booking.adapter

/**
 * State of the timetable header: the selected day, the search text, the favourites switch and the
 * empty-list message.
 */
data class HeaderAuxData(
    var currentDate: String,
    var text: String = "",
    var isCheckedFavorite: Boolean = false,
    var textNotData: String? = null
)
