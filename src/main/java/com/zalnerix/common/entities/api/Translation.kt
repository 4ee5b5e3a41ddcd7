/*
 * Holds mutable id and text fields for a translated entry, where any field may be null.
 */
package com.zalnerix.common.entities.api

data class Translation(
    var idQuestionaire: Int?,
    var idBlock: Int?,
    var idQuestion: Int?,
    var idOption: Int?,
    var name: String?,
    var title: String?,
    var description: String?
)
