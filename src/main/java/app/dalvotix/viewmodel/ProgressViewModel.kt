/*
 * Holds one Boolean event stream, loading, shared through a ViewModel.
 */
package app.dalvotix.viewmodel

import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent

class ProgressViewModel: ViewModel() {
    val loading = SingleLiveEvent<Boolean>()
}
