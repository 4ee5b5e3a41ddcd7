/*
 * Holds the ParQQuestion list in a single data class.
 */
package com.zalnerix.common.entities.uimodel.healthtest

data class ParQData(
    var questions: ArrayList<ParQQuestion>
)
