/*
 * Reports an analytics event whenever this no-argument callback is invoked.
 */
package car.wiki.ui

import analytics.Analytics

object ClearAction : () -> Unit {
    override operator fun invoke() {
        Analytics.report()
    }
}
