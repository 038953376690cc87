/*
 * Loads a car list file through PokeDataSource on the IO dispatcher and turns its JSON into Car
 * objects, each with sort options, props, filter tags and tables. Each parse also stores the root
 * object and the top-level filter labels in fields. getRootJson and getFilterTags only read those
 * fields, so they return an empty object and an empty list until getPagerRoles has run at least
 * once. After that they reflect the most recent load.
 */
package app.car

import androidx.compose.runtime.mutableStateOf
import app.data.PokeDataSource
import logging.AppLog
import model.Car
import model.CarOption
import model.CarRepositoryApi
import model.CarTable
import model.CarTag
import com.tinypretty.component.AppLogs
import com.tinypretty.component.forEachItem
import com.tinypretty.component.getList
import com.tinypretty.component.getObject
import com.tinypretty.component.getObjectAt
import com.tinypretty.component.getString
import com.tinypretty.component.optJsonArray
import com.tinypretty.component.parseObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

open class CarRepository(
    val fileName: String
) :
    CarRepositoryApi {
    private val logger by AppLogs.loggerFor("PokeRepositoryImpl")
    val roleStore: PokeDataSource by lazy { PokeDataSource() }

    private var rootJson = JSONObject()
    private var filterTags: List<String>? = null


    /**
     * Until a parse has set filterTags it is null, so this returns an empty list. Each label is
     * used both as the label and as the filter value, with a zero timestamp and an empty type.
     */
    override suspend fun getFilterTags(): List<CarTag> = filterTags.orEmpty().map { tag ->
        CarTag(label = tag, filter = tag, timestamp = 0L, type = "")
    }

    /**
     * page and pageSize are not used here. Every call reloads and reparses the whole file, which
     * replaces rootJson and filterTags.
     */
    override suspend fun getPagerRoles(page: Int, pageSize: Int) = withContext(Dispatchers.IO) {
        roleStore.loadFile(fileName)
        parseRoles(roleStore.readJson())
    }

    override suspend fun getRootJson(): JSONObject = rootJson


    /**
     * 解析json
     *
     * @param json list json
     * @return 解析后的列表
     */
    fun parseRoles(json: String): List<Car> {
        AppLog.w("createListFromJson $json")
        val rolesList = ArrayList<Car>()
        val jsonObject = json.parseObject()
        // rootJson is replaced before the items are parsed. If item parsing throws, rootJson
        // already holds the new object while filterTags still holds the previous labels.
        rootJson = jsonObject
        jsonObject.optJsonArray("items").forEachItem<JSONObject> { jsonObj ->
            rolesList.add(parseItem(jsonObj))
        }
        val filterArray = jsonObject.optJsonArray("filter")
        // The top-level filter strings are copied in order, e.g. ["A","B"] yields the labels A and
        // B.
        filterTags = buildList(filterArray.length()) {
            for (index in 0 until filterArray.length()) {
                add(filterArray.getString(index))
            }
        }
        return rolesList
    }

    private fun parseItem(jsonObj: JSONObject): Car {
        val sortPropList = jsonObj.optJsonArray("sort_prop")
        val propsList = jsonObj.optJsonArray("props")
        // The description is the des text followed directly by the html text.
        val des = jsonObj.getString("des", "") + jsonObj.getString("html", "")

        val filterList = jsonObj.optJsonArray("filter")
        val filterStr = jsonObj.getString("filter", "")

        val tableJson = jsonObj.getObject("table")
        var nameExif = jsonObj.getString("name_exif", "")

        // The name_exif text is added to the display name after a prefix line only when it is
        // non-blank. For example, name "X" with name_exif "abc" gives "X(点击复制代码)\nabc".
        nameExif = if (!nameExif.isBlank()) "(点击复制代码)\n$nameExif" else nameExif
        val name: String = jsonObj.getString("name", "") + nameExif
        var key: String = jsonObj.getString("key", "")
        // The fallback key is the raw name field, without the name_exif suffix.
        if (key.isEmpty()) key = jsonObj.getString("name", "")
        // Every parse creates a fresh seen state set to false. CarRoleStore.unlockRole later sets
        // it to true.
        val seen = mutableStateOf(false)
        val cover: String = jsonObj.getString("cover", "")
        // sort_prop and props entries are mapped the same way, with each cover passed through
        // PokeDataSource.coverUrl.
        val sortedProps = ArrayList<CarOption>(sortPropList.length())
        var index = 0
        while (index < sortPropList.length()) {
            val prop = sortPropList.getObjectAt(index)
            sortedProps.add(
                CarOption(
                    name = prop.getString("name", ""),
                    cover = PokeDataSource.coverUrl(prop.getString("cover", "")),
                    tag = prop.getString("value", "")
                )
            )
            index++
        }

        // A set removes duplicates, so filter ["a","a"] gives {"a"}. The plain filter string is
        // used only when the filter array has no entries.
        val tags = HashSet<String>()
        filterList.forEachItem<Any> { item ->
            tags.add(item.toString())
        }
        if (filterList.length() == 0) {
            tags.add(filterStr)
        }
        val props = ArrayList<CarOption>(propsList.length())
        index = 0
        while (index < propsList.length()) {
            val prop = propsList.getObjectAt(index)
            props.add(
                CarOption(
                    name = prop.getString("name", ""),
                    cover = PokeDataSource.coverUrl(prop.getString("cover", "")),
                    tag = prop.getString("value", "")
                )
            )
            index++
        }
        val tableList = ArrayList<CarTable>()
        // Each value of the table object becomes one CarTable, and the map keys themselves are
        // dropped.
        val keys = tableJson.keys()
        while (keys.hasNext()) {
            val mapKey = keys.next()
            tableList.add(parseTable(tableJson.getObject(mapKey)))
        }
        return Car(
            name, key, seen, cover, sortedProps, tags, props, tableList, des
        ).apply { bindJson(jsonObj) }
    }

    /**
     * tableJson may be null. The opt value is read through a safe call inside runCatching, so any
     * failure yields 0.
     */
    private fun parseTable(tableJson: JSONObject?): CarTable {
        val title: String = tableJson.getString("title", "")
        val header: String = tableJson.getString("header", "")

        val col: ArrayList<String> = tableJson.getList("col")
        val colw: ArrayList<Int> = tableJson.getList("colw")
        val colCover: ArrayList<String> = tableJson.getList("colCover")

        val entries = ArrayList<ArrayList<String>>()
        // body is an array of row arrays, and each cell is stored via toString, e.g. [1,"a"]
        // becomes ["1","a"].
        tableJson.optJsonArray("body").forEachItem<JSONArray> { row ->
            val values = ArrayList<String>()
            row.forEachItem<Any> { item -> values.add(item.toString()) }
            entries.add(values)
        }
        val opt = runCatching {
            tableJson?.optInt("opt", 0) ?: 0
        }.getOrDefault(0)
        return CarTable(title, header, col, colCover, entries, colw, opt)
    }
}
