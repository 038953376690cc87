/*
 * A chain of apply steps over one mutable string, read back by result(). prepare trims, clean
 * removes script blocks case-insensitively across lines, and format wraps text lacking "<html" in
 * html and body tags.
 */
package format

/** Turns a description into the HTML page the detail screen shows. */
class ContentFormatter(private var text: String) {
    fun prepare() = apply { text = text.trim() }

    fun clean() = apply { text = text.replace(Regex("(?is)<script.*?</script>"), "") }

    fun format() = apply {
        if (!text.contains("<html", ignoreCase = true)) text = "<html><body>$text</body></html>"
    }

    fun result() = text
}
