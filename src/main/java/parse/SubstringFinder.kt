/*
 * Cuts out the text between a start marker and the next end marker after it.
 */
package parse

class SubstringFinder {
    /**
     * The text between the first start marker and the end marker after it, or null when either is
     * missing; inclusive keeps the markers.
     */
    fun between(text: String, start: String, end: String, inclusive: Boolean): String? {
        val from = text.indexOf(start)
        if (from < 0) return null
        // The end search begins past the start marker: in "x[ab]" with "[" and "]", from is 1 and
        // to is 4, giving "ab", or "[ab]" when inclusive.
        val to = text.indexOf(end, from + start.length)
        if (to < 0) return null
        return if (inclusive) text.substring(from, to + end.length) else text.substring(from + start.length, to)
    }
}
