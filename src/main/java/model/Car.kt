/*
 * Holds the parsed data types. In Car, unlocked, solved and primaryState all return one seenState,
 * so unlocking and solving are the same flag. The options property is the constructor list, while
 * options() returns props. CarOption and CarTag expose their fields under several names, and
 * CarTable carries a table's columns, rows and weights. CarRepositoryApi is the suspend interface
 * that list screens load through.
 */
package model

import androidx.compose.runtime.MutableState
import org.json.JSONObject

/** One entry of a data file: a car logo or a traffic sign. */
class Car(
    val name: String,
    val id: String,
    val seenState: MutableState<Boolean>,
    val icon: String,
    val options: List<CarOption>,
    val tags: Set<String>,
    private val props: List<CarOption>,
    private val tables: List<CarTable>,
    private val des: String,
) {
    /**
     * Starts as an empty object and is replaced only by bindJson.
     */
    var json = JSONObject()
        private set

    /** Unlocked (logos) or seen: one state. */
    val unlocked get() = seenState

    fun bindJson(json: JSONObject) {
        this.json = json
    }

    fun unlocked() = seenState
    fun solved() = seenState
    fun primaryState() = seenState
    fun options() = props
    fun sections() = tables
    fun content() = des
    fun description() = des
}

class CarOption(val name: String, val cover: String, private val tag: String) {
    val label get() = name
    val icon get() = cover

    fun key() = label
    fun value() = tag
}

class CarTag(val label: String, val filter: String, val timestamp: Long, val type: String) {
    val name get() = label
    fun label() = label
}

class CarTable(
    private val title: String,
    val header: String,
    private val col: List<String>,
    val colCover: List<String>,
    private val entries: List<List<String>>,
    private val colw: List<Int>,
    private val opt: Int,
) {
    fun title() = title
    fun columns() = col
    fun rows() = entries
    fun weights() = colw
    fun order() = opt
}

/** What a list screen reads: the parsed file's root, its cars and its tags. */
interface CarRepositoryApi {
    suspend fun getRootJson(): JSONObject
    suspend fun getPagerRoles(page: Int, pageSize: Int): List<Car>
    suspend fun getFilterTags(): List<CarTag>
}
