/*
 * Koin definition that builds SelectMyCenterViewModel, resolving its ListCentersRepository from
 * the container.
 */
package app.center.di

import app.center.viewmodel.SelectMyCenterViewModel
import app.repository.ListCentersRepository
import org.koin.core.definition.Definition

val CentersViewModelDefinition: Definition<SelectMyCenterViewModel> = {
	SelectMyCenterViewModel(
		repository = get(ListCentersRepository::class)
	)
}
