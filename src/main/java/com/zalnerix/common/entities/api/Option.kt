/*
 * Holds an option linked to a question through idQuestion; idOption defaults to 0 and title to
 * null.
 */
package com.zalnerix.common.entities.api

data class Option(
    var id: Int,
    var idOption: Int = 0,
    var idQuestion: Int,
    var order: Int,
    var title: String? = null,
    var translations: ArrayList<Translation>,
    var canBeMentioned: Boolean = false
)
