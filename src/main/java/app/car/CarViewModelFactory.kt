/*
 * Always builds a WikiViewModel over a CarRepository for the given file, whatever modelClass asks
 * for. The unchecked cast means it must only be requested for WikiViewModel.
 */
package app.car

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.viewmodel.WikiViewModel

class CarViewModelFactory(private val filename: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        WikiViewModel(CarRepository(fileName = filename)) as T
}
