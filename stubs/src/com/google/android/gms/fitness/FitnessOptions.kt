// Stand-in for Google Fit (not served): the data types an account is asked to grant, as a sign-in extension.
package com.google.android.gms.fitness

import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension
import com.google.android.gms.common.api.Scope
import com.google.android.gms.fitness.data.DataType

class FitnessOptions private constructor(val dataTypes: Map<DataType, Int>) : GoogleSignInOptionsExtension {

    override fun getExtensionType(): Int = GoogleSignInOptionsExtension.FITNESS

    /**
     * Gives the activity-read scope whatever types and access were added, unlike Google Fit, which
     * derives scopes from each type and access.
     */
    override fun getImpliedScopes(): List<Scope> =
        listOf(Scope("https://www.googleapis.com/auth/fitness.activity.read"))

    override fun toBundle(): Bundle = Bundle()

    class Builder {
        private val types = LinkedHashMap<DataType, Int>()
        fun addDataType(dataType: DataType, accessType: Int): Builder = apply { types[dataType] = accessType }
        fun build(): FitnessOptions = FitnessOptions(types)
    }

    companion object {
        const val ACCESS_READ = 0
        const val ACCESS_WRITE = 1

        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
