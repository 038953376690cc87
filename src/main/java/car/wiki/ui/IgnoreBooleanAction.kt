package car.wiki.ui

/**
 * Callback that ignores the boolean it receives.
 */
object IgnoreBooleanAction : (Boolean) -> Unit {
    /**
     * The body is empty, so any value passed in has no effect.
     */
    override operator fun invoke(p1: Boolean) {}
}
