package app.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs request in scope (e.g. a view model's viewModelScope). */
fun launchCoroutine(scope: CoroutineScope, request: suspend () -> Unit): Job =
    scope.launch { request() }
