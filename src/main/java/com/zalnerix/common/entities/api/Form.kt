/*
 * Holds a form with its ids, translations, optional name, blocks and an optional completion date
 * string.
 */
package com.zalnerix.common.entities.api

import java.util.ArrayList

data class Form(
    var id: Int,
    var idStaff: Int,
    var translations: ArrayList<Translation>,
    var name: String? = null,
    var blocks: ArrayList<Block>,
    val completedOn: String? = null
)
