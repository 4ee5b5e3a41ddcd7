/*
 * Describes one center open for registration, holding its regional configuration both as a
 * settings object and as an integer id.
 */
package com.zalnerix.common.entities.api.register.centers

import com.zalnerix.common.entities.api.RegionalConfigurationDataSettings

data class CentersToRegisterItem(
    val id: Int,
    val name: String,
    val publicToken: String,
    val publicLOPDUrl: String,
    val regionalConfiguration: RegionalConfigurationDataSettings,
    val idRegionalConfiguration: Int,
)
