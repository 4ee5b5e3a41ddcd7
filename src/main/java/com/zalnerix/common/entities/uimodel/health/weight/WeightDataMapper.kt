/*
 * Turns a WeightData reading into display rows, one per metric. Each row pairs a value with its
 * metric type and a description string resource. Each call returns a new list in a fixed order:
 * weight, body fat, muscle mass, imc, visceral fat, basal metabolism, bone mass, water percentage
 * and protein.
 */
package com.zalnerix.common.entities.uimodel.health.weight

import com.proyecto.olympictraining.R

object WeightDataMapper{
    /**
     * Always builds exactly nine entries. Calories and adiposity are not copied into any row.
     * Metrics left at their 0f default still appear, with value 0.
     */
    fun getListWeightDetailsBascule(data: WeightData): ArrayList<WeightDataDetails> {
        return arrayListOf(
            WeightDataDetails(
                WeightDataDetailsType.WEIGHT,
                data.weight, R.string.txt_description_weight
            ),
            WeightDataDetails(
                WeightDataDetailsType.BODY_FAT,
                data.bodyFat, R.string.txt_fat_description
            ),
            WeightDataDetails(
                WeightDataDetailsType.MUSCLE_MASS,
                data.muscleMass, R.string.txt_mass_muscle_description
            ),
            WeightDataDetails(
                WeightDataDetailsType.IMC, data.imc, R.string.txt_imc_description
            ),
            WeightDataDetails(
                WeightDataDetailsType.VISCERAL_FAT,
                data.visceralFat, R.string.txt_adiposity_description
            ),
            WeightDataDetails(
                WeightDataDetailsType.BASAL_METABOLISM,
                data.basalMetabolism, R.string.txt_tmb_description
            ),
            WeightDataDetails(
                WeightDataDetailsType.BONE_MASS,
                data.boneMass, R.string.txt_mass_bone_description
            ),
            WeightDataDetails(
                WeightDataDetailsType.PORCENTAGE_WATER,
                data.percentageWater, R.string.txt_water_description
            ),
            WeightDataDetails(
                WeightDataDetailsType.PROTEIN,
                data.proteins, R.string.txt_description_protein
            )
        )
    }
}
