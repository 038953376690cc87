/*
 * Builds a log message lazily from a captured script result string.
 */
package app.search.web

class ScriptResultLogger(
    private val result: String
) : () -> String {
    override fun invoke(): String {
        return "evaluateJavascript $result"
    }
}
