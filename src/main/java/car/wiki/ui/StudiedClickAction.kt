package car.wiki.ui

import analytics.Analytics

// Click handler of the study card: remembers the visit and passes on "study_list".
object StudiedClickAction : () -> Unit {
    override fun invoke() {
        // The flag is set before tracking, so a failing track call still leaves it set.
        prefs.putBoolean("studied", true)
        Analytics.track("study_list")
    }

}
