/*
 * A zero-argument function object that does nothing when invoked.
 */
package app.search.web

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
