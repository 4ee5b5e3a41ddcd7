/*
 * Lists nine body-composition metrics a weight reading can show, each with a drawable icon and a
 * label string resource.
 */
package com.zalnerix.common.entities.uimodel.health.weight

import com.proyecto.olympictraining.R

/**
 * Both resource ids are vars on singleton enum constants, so reassigning one changes it everywhere
 * that constant is used.
 */
enum class WeightDataDetailsType(
    var resourceIcon: Int, var resourceText: Int
) {
    WEIGHT(R.drawable.ic_weight_bascule, R.string.txt_weight_text_label),
    BODY_FAT(R.drawable.ic_body_fat, R.string.txt_body_fat_label),
    MUSCLE_MASS(R.drawable.ic_muscle, R.string.txt_muscle_mass_label),
    IMC(R.drawable.ic_imc, R.string.txt_imc_label),
    VISCERAL_FAT(R.drawable.ic_visceral_fat, R.string.txt_visceral_fat_label),
    BASAL_METABOLISM(R.drawable.ic_basal_metabolism, R.string.txt_basal_metabolism_label),
    BONE_MASS(R.drawable.ic_bone_mass, R.string.txt_bone_mass_label),
    PORCENTAGE_WATER(R.drawable.ic_water, R.string.txt_percentage_water_label),
    PROTEIN(R.drawable.ic_protein, R.string.txt_protein_label);
}
