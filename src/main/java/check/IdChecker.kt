/*
 * Checks ids by their characters: "0042" passes, while "" and "4 2" fail.
 */
package check

/** A video id is a non-empty run of digits. */
class IdChecker {
    fun isValid(id: String) = id.isNotEmpty() && id.all { it.isDigit() }
}
