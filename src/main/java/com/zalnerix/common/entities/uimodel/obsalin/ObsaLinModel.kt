/*
 * Holds mapped rows, each pairing an objective with its templates; toString prints the rows list
 * using each pair's own toString.
 */
package com.zalnerix.common.entities.uimodel.obsalin

import com.zalnerix.common.entities.api.obsalin.Objective
import com.zalnerix.common.entities.api.obsalin.Templates
import java.util.ArrayList

data class ObsaLinModel(
    var rows: ArrayList<Pair<Objective, List<Templates>>>
) {
    override fun toString(): String = buildString {
        append("ObsaLinModel(rows=")
        append(rows)
        append(")")
    }
}
