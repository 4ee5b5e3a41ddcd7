/*
 * One question with its answer text and an integer order value.
 */
package com.zalnerix.common.entities.uimodel.healthtest

data class ParQQuestion(
    var order: Int,
    var question: String,
    var answer: String
)
