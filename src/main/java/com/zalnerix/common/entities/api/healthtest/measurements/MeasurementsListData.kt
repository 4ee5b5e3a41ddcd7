/*
 * Named ArrayList subtype for MeasurementsDataItem entries, adding no behaviour.
 */
package com.zalnerix.common.entities.api.healthtest.measurements

import java.util.ArrayList

class MeasurementsListData : ArrayList<MeasurementsDataItem>()
