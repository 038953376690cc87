/*
 * Reads a whole asset file into memory as text for readJson to return. readJson gives an empty
 * string until loadFile has run.
 */
package app.data

import app.ui.AppContext

/** Reads a data file from the app's assets. */
class PokeDataSource {
    private var json = ""

    fun loadFile(fileName: String) {
        json = AppContext.context.assets.open(fileName).bufferedReader().use { it.readText() }
    }

    fun readJson() = json

    companion object {
        /** Covers are asset paths; surrounding blanks are dropped. */
        fun coverUrl(cover: String) = cover.trim()
    }
}
