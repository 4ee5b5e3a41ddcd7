/*
 * Holds one question with its block, order, type, translations and options.
 */
package com.zalnerix.common.entities.api

/**
 * Only idQuestion and title have defaults, 0 and null.
 */
data class Question(var id:Int, var idQuestion: Int =0, var idBlock:Int, var order:Int, var type:Int, var title: String?=null,
                    var translations: ArrayList<Translation>, var options: ArrayList<Option>)
