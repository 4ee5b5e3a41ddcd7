/*
 * Describes one language read by Gson, with id, name and code from JSON and a mutable selected
 * flag that defaults to false.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LanguageDataSettings (
    @SerializedName("id")
    val id: Int,

    @SerializedName("languageName")
    val languageName: String,

    @SerializedName("codeLanguage")
    val codeLanguage: String,

    @Expose
    var selected: Boolean = false
)
