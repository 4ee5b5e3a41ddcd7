/*
 * Gives a growable list of StrengthTestDataItem entries a type name of its own, adding no members.
 */
package com.zalnerix.common.entities.api.healthtest.strengthtest

class StrengthTestData : ArrayList<StrengthTestDataItem>()
