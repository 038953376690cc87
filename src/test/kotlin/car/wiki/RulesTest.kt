/*
 * Tests the app's rules without the UI: parsing the car JSON, tag filters and search matching, the
 * list view model's split and single load, the bounded power count, the store of answered cars and
 * passed tags, and the saved start tab. Koin is stopped after each test.
 */
package car.wiki

import androidx.compose.runtime.mutableStateOf
import app.car.CarRepository
import app.car.CarRoleStore
import app.viewmodel.WikiViewModel
import car.wiki.ui.MainScreenViewModel
import car.wiki.ui.prefs
import car.wiki.ui.updatePower
import kotlinx.coroutines.runBlocking
import model.Car
import model.CarCollection
import model.CarTag
import model.WikiFilters
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RulesTest {
    @After
    fun stop() = stopKoin()

    private fun tag(name: String) = CarTag(name, name, 0L, "")

    @Test
    fun parsesItemsTagsAndTables() {
        val repository = CarRepository("")
        // The input covers the parser's edge cases: a duplicated filter, a filter given as a plain
        // string, a missing cover, and a table with mixed cell types.
        val cars = repository.parseRoles(
            """{"version":"2","filter":["A","B"],"items":[
              {"name":"N","name_exif":"X","cover":"c.png","filter":["A","A","B"],
               "sort_prop":[{"name":"国","cover":"f.png","value":"v"}],"props":[{"name":"k","value":"v1"}],
               "table":{"t":{"title":"T","col":["c1","c2"],"colw":[1,2],"body":[["a",2,true]],"opt":3}},
               "des":"D","html":"<b>H</b>"},
              {"name":"M","filter":"B"}]}"""
        )
        val (n, m) = cars
        // With name_exif present, the display name is the name, a fixed suffix and the alias on a
        // new line, while id keeps the plain name.
        assertEquals("N(点击复制代码)\nX", n.name)
        assertEquals("N", n.id)
        assertEquals("c.png", n.icon)
        assertEquals(setOf("A", "B"), n.tags)
        assertEquals(listOf("国" to "f.png"), n.options.map { it.label to it.icon })
        assertEquals(listOf("k" to "v1"), n.options().map { it.key() to it.value() })
        val table = n.sections().single()
        // Cells become strings, so 2 gives "2" and true gives "true", while the weights and the
        // order stay numbers.
        assertEquals(listOf("T", listOf("c1", "c2"), listOf(1, 2), listOf(listOf("a", "2", "true")), 3),
            listOf(table.title(), table.columns(), table.weights(), table.rows(), table.order()))
        assertEquals("D<b>H</b>", n.content())
        // A filter given as a single string becomes a one-element set, and a car with no other
        // fields starts locked.
        assertEquals(setOf("B"), m.tags)
        assertFalse(m.unlocked.value)
        assertEquals(listOf("A", "B"), runBlocking { repository.getFilterTags() }.map { it.label() })
        assertEquals("2", runBlocking { repository.getRootJson() }.getString("version"))
    }

    @Test
    fun filtersAndQueryMatch() {
        val bmw = logoCars().first()
        assertTrue(WikiFilters.matchesFilters(bmw, emptyList()))
        // No active filter matches every car; with several active filters, a car matches when it
        // has any one of them.
        assertTrue(WikiFilters.matchesFilters(bmw, listOf(tag("日本"), tag("德国"))))
        assertFalse(WikiFilters.matchesFilters(bmw, listOf(tag("日本"))))
        assertTrue(WikiFilters.matchesQuery(bmw, " "))
        assertTrue(WikiFilters.matchesQuery(bmw, "宝"))
        assertFalse(WikiFilters.matchesQuery(bmw, "奔"))
        // toggle turns a tag on and a second toggle turns it off; activeFilters returns only the
        // given tags that are currently on.
        WikiFilters.toggle(tag("日本"))
        assertEquals(listOf("日本"), WikiFilters.activeFilters(listOf(tag("德国"), tag("日本"))).map { it.label })
        WikiFilters.toggle(tag("日本"))
        assertEquals(emptyList<CarTag>(), WikiFilters.activeFilters(listOf(tag("日本"))))
    }

    @Test
    fun listSplitsUnlockedCarsFirstAndLoadsTheFileOnce() {
        var loads = 0
        val repository = object : CarRepository("car/json/car_logo.json") {
            override suspend fun getPagerRoles(page: Int, pageSize: Int) = super.getPagerRoles(page, pageSize).also { loads++ }
        }
        CarCollection.save(logoCars()[1].apply { unlocked.value = true })
        val model = WikiViewModel(repository)
        val first = runBlocking { model.roleListAll() }
        // The same list instance comes back and the file loads once, so roleListAll keeps its
        // first result.
        assertSame(first, runBlocking { model.roleListAll() })
        assertEquals(1, loads)
        // display works in the background, so the loop idles the main looper until loading clears
        // or five seconds pass.
        model.display()
        val end = System.currentTimeMillis() + 5000
        while (model.viewModelLazy.loading().value && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            org.robolectric.shadows.ShadowLooper.idleMainLooper()
        }
        // The one unlocked car is listed on its own, ahead of the eleven others.
        assertEquals(listOf("奔驰"), model.primaryRoles.map { it.name })
        assertEquals(11, model.secondaryRoles.size)
        assertEquals(3, model.filterOptions.size)
        assertEquals("1.0", model.versionState.value)
    }

    @Test
    fun powerStaysWithinZeroToThree() {
        val power = mutableStateOf(0)
        // The first raise lands on 3, the upper bound; from a saved 0, lowering stays at 0 and
        // raising saves 1.
        updatePower(power, true)
        assertEquals(3, power.value)
        prefs.putInt("car_wiki_power", 0)
        updatePower(power, false)
        assertEquals(0, power.value)
        updatePower(power, true)
        assertEquals(1, prefs.getInt("car_wiki_power", 3))
    }

    @Test
    fun roleStoreKeepsAnsweredCarsAndPassedTagsApart() {
        val japan = logoCars().filter { "日本" in it.tags }
        val store = CarRoleStore("日本")
        // All four cars tagged "日本" start unseen; unlocking one marks it unlocked and removes it
        // from the unseen list.
        assertEquals(4, store.filterUnseenRoles(japan).size)
        store.unlockRole(japan[0])
        assertTrue(japan[0].unlocked.value)
        assertEquals(japan.drop(1), store.filterUnseenRoles(japan))
        // resetRoles makes every car unseen again, yet after update the collection still reports
        // the first car unlocked, so the store and the collection keep separate records.
        store.resetRoles(ArrayList(japan))
        assertEquals(4, store.filterUnseenRoles(japan).size)
        val fresh: List<Car> = logoCars()
        CarCollection.update(fresh)
        assertTrue(fresh.first { it.id == japan[0].id }.unlocked.value)
        assertFalse(store.isMissionUnlocked())
        store.setMissionUnlocked()
        assertTrue(store.isMissionUnlocked())
        assertFalse(CarRoleStore("德国").isMissionUnlocked())
    }

    @Test
    fun mainScreenOpensOnTheLastTabShown() {
        // With no saved page the pager starts on index 1; a saved "车标" starts it on 2.
        assertEquals(1, MainScreenViewModel().initialPage)
        prefs.putString("page", "车标")
        assertEquals(2, MainScreenViewModel().initialPage)
    }
}
