/*
 * A list type holding V02TestItem entries, with all ArrayList behaviour inherited.
 */
package com.zalnerix.common.entities.api.healthtest.vo2test

class V02TestData : ArrayList<V02TestItem>()
