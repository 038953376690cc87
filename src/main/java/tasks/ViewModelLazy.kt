/*
 * Tracks a one-way loading flag, held as Compose state, for work launched in a view model's
 * coroutine scope.
 */
package tasks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Runs a view model's work in its scope; loading() is true until the first run has finished. */
class ViewModelLazy(private val owner: () -> ViewModel) {
    private val loading = mutableStateOf(true)

    fun loading(): MutableState<Boolean> = loading

    fun launch(block: suspend CoroutineScope.() -> Unit) = owner().viewModelScope.launch {
        try {
            block()
        } finally {
            loading.value = false
        }
    }
}
