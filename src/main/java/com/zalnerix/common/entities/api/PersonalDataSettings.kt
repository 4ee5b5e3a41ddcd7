/*
 * Holds a user's personal profile as Gson reads it from JSON. Each property is bound by
 * @SerializedName to its JSON key, so renaming a Kotlin property leaves the wire format unchanged.
 */
package com.zalnerix.common.entities.api

import com.google.gson.annotations.SerializedName

/**
 * Keys differ from property names in two places: height fills heignt and photo fills urlPhoto.
 */
data class PersonalDataSettings(
    @SerializedName("gender") val gender: Int,
    @SerializedName("height") val heignt: Double,
    @SerializedName("age") val age: Int,
    @SerializedName("birthdate") val birthdate: String,
    @SerializedName("token") val token: String,
    @SerializedName("urlQRCode") val urlQRCode: String,
    @SerializedName("id") val id:Int,
    @SerializedName("name") val name:String,
    @SerializedName("lastName") val lastName:String,
    @SerializedName("email") val email: String,
    @SerializedName("language") val language: Int,
    @SerializedName("photo") val urlPhoto: String
)
