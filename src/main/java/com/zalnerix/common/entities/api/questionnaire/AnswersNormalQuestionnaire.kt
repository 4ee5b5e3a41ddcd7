/*
 * Mutable record of one member's responses to one questionnaire, where id defaults to 0 when not
 * supplied.
 */
package com.zalnerix.common.entities.api.questionnaire

import com.zalnerix.common.entities.uimodel.questionnaires.FormMapper
import java.util.ArrayList

data class AnswersNormalQuestionnaire(
	var id: Int = 0,
	var idQuestionnaire: Int,
	var idMember: Int,
	var memberResponses: ArrayList<FormMapper.FormResponse>
)
