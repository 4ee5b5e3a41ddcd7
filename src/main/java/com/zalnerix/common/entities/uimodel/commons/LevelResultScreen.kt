package com.zalnerix.common.entities.uimodel.commons

/** Tone of a result dialog. */
enum class LevelResultScreen {
    /**
     * The poll retry dialog uses ERROR.
     */
    SUCCESS,
    ERROR,
    WARNING,
}
