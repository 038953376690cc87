/*
 * Accepts a string and discards it, serving as an inert result callback.
 */
package app.search.web

object NoOpStringConsumer {
    fun onResult(s: String) = Unit
}
