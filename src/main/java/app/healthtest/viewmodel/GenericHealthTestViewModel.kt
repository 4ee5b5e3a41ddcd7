/*
 * Exposes one event for blood pressure results. Each request launches a coroutine in the view
 * model scope and passes that coroutine's scope, the view model and the context to
 * BloodPressureTestRequestCoroutine, which runs inside the launch.
 */
package app.healthtest.viewmodel

import android.content.Context
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent
import app.repository.HealthTestRepository
import app.repository.LoginRepository

class GenericHealthTestViewModel(val loginRepository: LoginRepository,
                                 val healthTestRepository: HealthTestRepository
) : ViewModel() {
    val resultLiveData = SingleLiveEvent<BloodPressureTestCompleteData>()

    fun getDataBloodPressureTest(context: Context) = viewModelScope.launch {
        BloodPressureTestRequestCoroutine(this, this@GenericHealthTestViewModel, context).invokeSuspend()
    }
}
