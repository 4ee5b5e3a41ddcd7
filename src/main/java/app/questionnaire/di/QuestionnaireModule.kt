/*
 * Registers the questionnaire feature in one Koin module, with two repository factories and three
 * view models, each built by its definition object.
 */
package app.questionnaire.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val module = module {


    factory(definition = ContextRepositoryDefinition)

    factory(definition = QuestionnaireRepositoryDefinition)

    viewModel(definition = AssistantViewModelDefinition)

    viewModel(definition = FormViewModelDefinition)

    viewModel(definition = FormSubmitViewModelDefinition)

}
