/*
 * Turns API questionnaire forms into mutable UI models of pages, questions and options, then reads
 * the chosen answers back out of them. One builder takes titles from each object's first
 * translation entry (induction forms), the other from the objects' own title fields (normal
 * forms). Answers land on a question's result, set either from outside or by addAnswers from
 * stored member responses. checkQuestionsForm reports whether every question has a result, and the
 * result getters flatten those results in page-then-question order.
 */
package com.zalnerix.common.entities.uimodel.questionnaires

import com.zalnerix.common.entities.api.Block
import com.zalnerix.common.entities.api.Form
import com.zalnerix.common.entities.api.Option
import com.zalnerix.common.entities.api.Question
import com.zalnerix.common.entities.api.questionnaire.AnswersNormalQuestionnaire

object FormMapper {
    /**
     * Each API block becomes one page and each question one FormQuestion with its options. Reading
     * translations[0] throws if a translations list is empty. Null question and option titles
     * become "", while page name and description are passed on unchanged.
     */
    fun getInductionForm(form: Form): CompleteForm {
        val listFormPage: ArrayList<FormPage> = arrayListOf()

        form.blocks.forEach { formBlock: Block ->
            val listFormQuestion: ArrayList<FormQuestion> = arrayListOf()

            formBlock.questions.forEach { questionForm: Question ->
                val title: String = questionForm.translations[0].title ?: ""
                val type: Int = questionForm.type

                // typeEnum keeps the raw int code, which matches the type values of FormTypeEnum
                // below.
                val formQuestion = FormQuestion(title, order = questionForm.order, typeEnum = type)

                val listOptions: ArrayList<FormOptions> = arrayListOf()

                questionForm.options.forEach { optionForm: Option ->
                    val text: String = optionForm.translations[0].title ?: ""
                    // Here the option id comes from id, whereas getNormalForm reads idOption for
                    // the same field.
                    val idOption = optionForm.id
                    val idQuestion = optionForm.idQuestion

                    val formOptions = FormOptions(
                        idOption,
                        idQuestion,
                        text,
                        optionForm.canBeMentioned
                    )

                    listOptions.add(formOptions)
                }

                // Options are attached after construction because FormQuestion takes them as a
                // mutable property with an empty default.
                formQuestion.options = listOptions

                listFormQuestion.add(formQuestion)
            }

            val namePage = formBlock.translations[0].title
            val descriptionPage = formBlock.translations[0].description

            val formPage = FormPage(namePage, descriptionPage, listFormQuestion)
            listFormPage.add(formPage)
        }

        return CompleteForm(listFormPage)
    }

    /**
     * The !! throws NullPointerException when any question still has a null result, so every
     * question must be answered before this is called.
     */
    fun getResultInductionForm(pages: ArrayList<FormPage>): ArrayList<FormResponse> {
        val listResponseForm: ArrayList<FormResponse> = arrayListOf()

        pages.forEach { page ->
            page.questions.forEach { question ->
                listResponseForm.addAll(question.result!!)
            }
        }

        return listResponseForm
    }

    fun getNormalForm(form: Form): CompleteForm {
        val listFormPage: ArrayList<FormPage> = arrayListOf()

        form.blocks.forEach { formBlock: Block ->
            val listFormQuestion: ArrayList<FormQuestion> = arrayListOf()

            formBlock.questions.forEach { questionForm: Question ->
                val title: String = questionForm.title ?: ""
                val type: Int = questionForm.type
                val order: Int = questionForm.order

                val formQuestion = FormQuestion(title, order = order, typeEnum = type)

                val listOptions: ArrayList<FormOptions> = arrayListOf()

                questionForm.options.forEach { optionForm: Option ->
                    val idOption = optionForm.idOption
                    val idQuestion = optionForm.idQuestion
                    val title: String = optionForm.title ?: ""

                    val formOptions = FormOptions(
                        idOption,
                        idQuestion,
                        title,
                        optionForm.canBeMentioned
                    )
                    listOptions.add(formOptions)
                }

                formQuestion.options = listOptions
                listFormQuestion.add(formQuestion)
            }

            val namePage = formBlock.title
            val descriptionPage = formBlock.description
            val formPage = FormPage(
                namePage,
                descriptionPage,
                listFormQuestion
            )
            listFormPage.add(formPage)
        }

        return CompleteForm(listFormPage)
    }

    /**
     * Returns false at the first question whose result is null or empty. A form with no pages or
     * no questions counts as complete and returns true.
     */
    fun checkQuestionsForm(form: CompleteForm): Boolean {
        form.pages.forEach { formPage ->
            formPage.questions.forEach { formQuestion ->
                if (formQuestion.result.isNullOrEmpty()) return false
            }
        }
        return true
    }

    fun getResultNormalForm(form: CompleteForm): ArrayList<FormResponse> {
        val listResponseForm: ArrayList<FormResponse> = arrayListOf()

        form.pages.forEach { page ->
            page.questions.forEach { question ->
                listResponseForm.addAll(question.result!!)
            }
        }

        return listResponseForm
    }

    /**
     * Only questions flagged update are collected. Each flagged question must have a non-null
     * result, or the !! throws.
     */
    fun getUpdateResultNormalForm(form: CompleteForm): ArrayList<FormResponse> {
        val listResponseForm: ArrayList<FormResponse> = arrayListOf()

        form.pages.forEach { page ->
            page.questions.forEach { question ->
                if (question.update) {
                    listResponseForm.addAll(question.result!!)
                }
            }
        }

        return listResponseForm
    }

    /**
     * Rebuilds each question's result from stored answers and changes the given form in place,
     * returning the same instance. Responses match on idOption alone, and deleted ones are
     * skipped. For options 7 and 8 with an active response for 7 and a deleted one for 8, the
     * result holds only the response for 7.
     */
    fun addAnswers(
        form: CompleteForm,
        answers: AnswersNormalQuestionnaire
    ): CompleteForm {
        form.pages.forEach { block: FormPage ->
            block.questions.forEach { question ->
                val results = arrayListOf<FormResponse>()
                question.options.forEach { option ->
                    val idOption = option.idOption
                    val result = answers.memberResponses
                        .filter { it.idOption == idOption && !it.isDeleted }
                    if (result.isNotEmpty()) {
                        results.addAll(result)
                    }
                }
                // When nothing matches, the previous result is kept rather than cleared.
                if (results.isNotEmpty()) {
                    question.result = results
                }
            }
        }
        return form
    }

    /**
     * Integer codes that FormQuestion.typeEnum holds. UNKNOWN is code 5.
     */
    @Suppress("MagicNumber")
    enum class FormTypeEnum(val type: Int) {
        TEXT_COMPONENT(1),
        RADIO_COMPONENT(2),
        CHECK_COMPONENT(3),
        CHECK_TEXT_COMPONENT(4),
        UNKNOWN(5)
    }

    /**
     * isCompleted is never set by this mapper and stays false unless changed from outside.
     */
    data class CompleteForm(
        var pages: ArrayList<FormPage>,
        var isCompleted: Boolean = false
    )

    data class FormPage(
        var namePage: String? = null,
        var descriptionPage: String? = null,
        var questions: ArrayList<FormQuestion>
    )

    /**
     * result stays null until answers are attached, and update marks the questions that
     * getUpdateResultNormalForm returns.
     */
    data class FormQuestion(
        var title: String,
        var options: ArrayList<FormOptions> = arrayListOf(),
        var order: Int,
        var typeEnum: Int,
        var result: ArrayList<FormResponse>? = null,
        var update: Boolean = false
    )

    data class FormOptions(
        var idOption: Int,
        var idQuestion: Int,
        var text: String,
        var canBeMentioned: Boolean = false
    )

    /**
     * An empty response has null ids, id 0 and a default comment with empty text.
     */
    data class FormResponse(
        var idOption: Int? = null,
        var idQuestion: Int? = null,
        var isDeleted: Boolean = false,
        var comment: CommentResponse? = CommentResponse(),
        var id: Int = 0,
        var idMemberQuestionnaire: Int = 0
    )

    data class CommentResponse(
        var text: String = "",
        var idMemberResponse: Int = 0
    )
}
