/*
 * Mutable selectable entry: a required id, optional title and subtitle, and a selection flag that
 * starts false.
 */
package com.zalnerix.common.entities.uimodel

data class SelectorItemDataModel(
    var id: String,
    var title: String? = null,
    var subtitle: String? = null,
    var selected: Boolean = false,
)
