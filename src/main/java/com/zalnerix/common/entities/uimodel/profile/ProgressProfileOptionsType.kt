/*
 * Lists the progress profile options, each carrying a string resource for its label and a drawable
 * resource for its icon.
 */
package com.zalnerix.common.entities.uimodel.profile

import com.proyecto.olympictraining.R

/**
 * resourceIcon defaults to the graphic drawable, and no constant overrides it, so every option
 * shares one icon.
 */
enum class ProgressProfileOptionsType (val resourceName: Int, val resourceIcon: Int = R.drawable.ic_graphic){
    WEIGING_HISTORY(R.string.btn_txt_weighing_history),
    PARQ(R.string.btn_txt_par_q),
    TRACING(R.string.btn_txt_tracing),
    MEASUREMENTS(R.string.btn_txt_measurements),
    STRENGTH_TEST(R.string.btn_txt_strength_test),
    BLOOD_PRESSURE(R.string.btn_txt_blood_preassure),
    FLEXIBILITY_TEST(R.string.btn_txt_flexibility_test),
    COOPER_TEST(R.string.btn_txt_cooper_test),
    ROCKPORT_TEST(R.string.btn_txt_rockport_test),
    VO2_TEST(R.string.btn_txt_v02_test),
    FQ_SCORE(R.string.btn_txt_fq_score),
    MICROFIT_TEST(R.string.btn_txt_microfit_test),
    NUTRITIONAL_ANALYSIS(R.string.btn_txt_nutritional_analysis)
}
