/*
 * Describes a center's premium plan and promotion: text fields, image fields that each have a
 * matching URL field, a price held as a Double and a flag for whether premium service is active.
 */
package com.zalnerix.common.entities.api.wallet

data class SubscriptionCenter(
    val descriptionPromotion: String,
    val idCenter: Int,
    val idPlan: String,
    val imagePlan: String,
    val imagePlanUrl: String,
    val imagePromotion: String,
    val imagePromotionUrl: String,
    val isActiveServicePremium: Boolean,
    val subscriptionPrice: Double,
    val subtitlePromotion: String,
    val titlePromotion: String
)
