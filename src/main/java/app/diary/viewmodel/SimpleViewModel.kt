/*
 * Holds one one-shot event that carries a value of any type.
 */
package app.diary.viewmodel

import androidx.lifecycle.ViewModel
import app.common.format.SingleLiveEvent

class SimpleViewModel : ViewModel() {

    val currentPath = SingleLiveEvent<Any>()
}
