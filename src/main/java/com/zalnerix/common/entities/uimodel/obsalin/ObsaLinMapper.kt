/*
 * Turns a WorkoutTemplates response into an ObsaLinModel with one row per objective, in objective
 * order.
 */
package com.zalnerix.common.entities.uimodel.obsalin

import com.zalnerix.common.entities.api.obsalin.Objective
import com.zalnerix.common.entities.api.obsalin.Templates
import com.zalnerix.common.entities.api.obsalin.WorkoutTemplates

object ObsaLinMapper {

    /**
     * Pairs each objective with the templates of the same family
     */
    fun getWorkouts(data: WorkoutTemplates): ObsaLinModel {
        val listTemplates = ArrayList<Pair<Objective, List<Templates>>>()

        data.objectives.forEach { objective ->
            val list = data.templates.filter { objective.idFamilia == it.idFamilia }
            listTemplates.add(Pair(objective, list))
        }

        return ObsaLinModel(rows = listTemplates)
    }
}
