package r4

import kotlinx.coroutines.Dispatchers

/** The dispatcher that list work runs on. */
object b1_2 {
    fun b() = Dispatchers.IO
}
