package car.wiki.ui

/**
 * Supplies twenty times the maximum power.
 */
object ScoreThreshold : () -> Int {

    override operator fun invoke(): Int {
        // For example, a maximum power of 5 gives 100. Int arithmetic wraps on overflow.
        return maxPower * 20
    }
}
