/*
 * Robolectric tests for MainActivity's college features: ranking-tab paging, ad rows and province
 * filter, locked top rows, the school detail page, the update and feedback dialogs, the tab-switch
 * interstitial and the first-entry unlock dialog. A TestServer runs for each test; expected rows
 * come from the same schools resource file it serves, and its recorded requests show what the app
 * sent. Views are driven by clicks, with idle advancing the main looper and waitUntil polling for
 * results that arrive from network threads. AdManager and IntersTimer are reset after every test.
 */
package com.pelroza.view.ui.college

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cssky.adadapter.AdManager
import com.google.gson.JsonParser
import com.pelroza.view.R
import com.pelroza.view.TestServer
import com.pelroza.view.TestServer.Companion.waitUntil
import com.pelroza.view.ad.AdTrigger
import com.pelroza.view.ad.IntersTimer
import com.pelroza.view.ui.activity.MainActivity
import com.pelroza.view.ui.activity.home.SchoolDetailActivity
import com.pelroza.view.data.model.remote.user.RecordsData
import com.pelroza.view.ui.adapter.RankingAdapter
import com.pelroza.view.ui.adapter.RankingListAdapter
import com.pelroza.view.ui.dialog.EduFilterBottomSheet
import com.pelroza.view.ui.dialog.FeedbackDialog
import com.pelroza.view.ui.dialog.UpdataDialog
import com.pelroza.view.ui.dialog.home.FirstUnlockDialog
import com.pelroza.view.ui.fragment.home.RankingListFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Ranking tab, school detail and MainActivity, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // 前几行院校都在屏内
class CollegeTest {

    private lateinit var server: TestServer

    /** The stand-in's schools in rank order (its own data file). */
    private val schools = javaClass.classLoader!!.getResourceAsStream("stub-server/schools.json")!!
        .reader().use { JsonParser.parseReader(it).asJsonArray.map { s -> s.asJsonObject } }

    @Before
    fun setUp() {
        server = TestServer.start()
    }

    @After
    fun tearDown() {
        AdManager.closeNextAdEarly = false
        // Cancelled so timer work started in one test does not carry into the next.
        IntersTimer.cancel()
        server.stop()
    }

    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.rankingTab(): RankingListFragment {
        idle()
        // The home tab's fragment is found by the string form of its menu item id; the idle before
        // it lets the fragment transaction run.
        return supportFragmentManager.findFragmentByTag(R.id.navigation_home.toString()) as RankingListFragment
    }

    /** Row kinds: a school's Chinese name, or "AD". */
    private fun rows(list: RecyclerView): List<String> {
        // View type 0 is a school row; any other type is counted as an ad.
        val adapter = list.adapter as RankingListAdapter
        return (0 until adapter.itemCount).map { i ->
            if (adapter.getItemViewType(i) != 0) "AD" else {
                // A new holder is bound for each school so that rows off screen are read too.
                val holder = adapter.createViewHolder(list, 0)
                adapter.bindViewHolder(holder, i)
                (holder as RankingListAdapter.SchoolHolder).tvName.text.toString()
            }
        }
    }

    /**
     * An ad follows each school whose rank is a multiple of six, except after the page's last
     * school. A first page of ranks 1 to 20 gets ads after ranks 6, 12 and 18, which makes 23
     * rows; later pages pass firstRank so ranks keep counting across pages.
     */
    private fun withAds(names: List<String>, firstRank: Int = 1): List<String> = names.flatMapIndexed { i, n ->
        val rank = firstRank + i
        if (rank % 6 == 0 && i != names.lastIndex) listOf(n, "AD") else listOf(n)
    }

    /**
     * Counts recorded ad-sync requests for this trigger whose adBehavior is "2"; the tests treat
     * these as shows.
     */
    private fun tabShows(trigger: AdTrigger) = server.recorded("ad/syncAdRecord")
        .count { it["triggerPoint"].asString == trigger.value && it["adBehavior"].asString == "2" }

    @Test
    fun rankingTabPagesAndAppliesProvinceFilterOnlyAfterReward() {
        val activity = startMain()
        val tab = activity.rankingTab()
        val list = tab.binding.rankingListRecycler
        waitUntil { list.adapter!!.itemCount > 0 }
        val names = schools.map { it["cn"].asString }
        assertEquals(withAds(names.take(20)), rows(list))
        // The subtitle counts every school on the server, not just the loaded page.
        assertEquals("共 ${schools.size} 所院校", tab.binding.rankingListSubtitle.text.toString())

        tab.binding.rankingListRefresh.autoLoadMore()
        // More than 23 rows means the second page has arrived, since the first page alone is 23
        // rows.
        waitUntil { list.adapter!!.itemCount > 23 }
        assertEquals(withAds(names.take(20)) + withAds(names.drop(20), 21), rows(list))

        fun pickProvince(province: String) {
            tab.binding.rankingFilterBtn.performClick()
            val sheet = ShadowDialog.getLatestDialog() as EduFilterBottomSheet
            idle()
            val chips = sheet.findViewById<RecyclerView>(R.id.edu_filter_list_provinces)!!
            // first throws if no chip has this text, and the chip must be laid out to have a
            // holder.
            val index = (0 until chips.adapter!!.itemCount).first {
                (chips.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text == province
            }
            chips.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
            idle()
        }

        // 广告提前关闭：筛选不生效
        AdManager.closeNextAdEarly = true
        pickProvince("北京")
        // With the ad closed early the button keeps its default label and no list request carries
        // a province.
        assertEquals(tab.getString(R.string.ranking_filter_btn), tab.binding.rankingFilterBtn.text.toString())
        assertTrue(server.recorded("edu/list").none { it.has("province") })

        pickProvince("北京")
        val beijing = schools.filter { it["province"].asString == "北京" }.map { it["cn"].asString }
        // After a full ad the list reloads with only that province's schools in file order, and
        // the expected list holds no ad entries.
        waitUntil { rows(list) == beijing }
        assertEquals("筛选：北京", tab.binding.rankingFilterBtn.text.toString())
    }

    @Test
    fun topThreeRowUnlocksAfterRewardThenOpensDetail() {
        val activity = startMain()
        val list = activity.rankingTab().binding.rankingListRecycler
        waitUntil { list.adapter!!.itemCount > 0 }
        idle()
        // The first ad comes after rank 6, so positions 0 to 2 are the top three schools: position
        // 2 is locked and position 3 is not.
        val row = list.findViewHolderForAdapterPosition(2)!!.itemView
        val overlay = row.findViewById<View>(R.id.ranking_school_lock_overlay)
        assertEquals(View.VISIBLE, overlay.visibility)
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(3)!!.itemView
            .findViewById<View>(R.id.ranking_school_lock_overlay).visibility)

        AdManager.closeNextAdEarly = true
        row.performClick()
        idle()
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2)!!.itemView
            .findViewById<View>(R.id.ranking_school_lock_overlay).visibility)

        row.performClick()
        idle()
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(2)!!.itemView
            .findViewById<View>(R.id.ranking_school_lock_overlay).visibility)
        // The rewarded click only unlocks the row; the detail page opens on the next click.
        assertNull(shadowOf(activity).nextStartedActivity)

        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(SchoolDetailActivity::class.java.name, started.component!!.className)
        // The detail page is keyed by the school's univUp value.
        assertEquals(schools[2]["univUp"].asString, started.getStringExtra(SchoolDetailActivity.EXTRA_UNIV_UP))
    }

    @Test
    fun detailShowsSchoolAndUnlocksReasonAndContactOnlyAfterReward() {
        val school = schools[1]
        val intent = Intent(RuntimeEnvironment.getApplication(), SchoolDetailActivity::class.java)
            .putExtra(SchoolDetailActivity.EXTRA_UNIV_UP, school["univUp"].asString)
        val binding = Robolectric.buildActivity(SchoolDetailActivity::class.java, intent).setup().get().binding
        // Detail data loads off the main thread, so the test waits for the name to appear.
        waitUntil { binding.schoolHeroName.text.isNotEmpty() }
        assertEquals(school["cn"].asString, binding.schoolHeroName.text.toString())
        assertEquals(school["en"].asString, binding.schoolHeroNameEn.text.toString())
        // One tag view for each comma-separated tag.
        assertEquals(school["tags"].asString.split(",").size, binding.schoolHeroTags.childCount)
        assertFalse(binding.schoolReasonContent.isShown || binding.schoolContactContent.isShown)

        AdManager.closeNextAdEarly = true
        binding.schoolReasonUnlockBtn.performClick()
        idle()
        assertEquals(View.GONE, binding.schoolReasonContent.visibility)

        binding.schoolReasonUnlockBtn.performClick()
        idle()
        assertEquals(View.VISIBLE, binding.schoolReasonContent.visibility)
        assertTrue(binding.schoolReasonContent.text.contains(school["cn"].asString))
        // Each section needs its own reward: unlocking the reason leaves the contact hidden.
        assertEquals(View.GONE, binding.schoolContactContent.visibility)

        binding.schoolContactUnlockBtn.performClick()
        idle()
        assertEquals(View.VISIBLE, binding.schoolContactContent.visibility)
        assertEquals(View.GONE, binding.schoolContactOverlay.visibility)
        assertEquals("400-000-0002", binding.schoolContactRowPhone.contactRowValue.text.toString())
    }

    @Test
    fun newerServerVersionShowsUpdateDialogAndItsCloseIsReported() {
        // Sets the server's latest version to code 102, which the test expects the app to treat as
        // newer than itself.
        server.setLatestVersion(102, "1.0.2")
        startMain()
        waitUntil { ShadowDialog.getShownDialogs().any { it is UpdataDialog } }
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<UpdataDialog>().single()
        assertTrue(dialog.findViewById<TextView>(R.id.content).text.contains("1.0.2"))

        // Cancel closes the dialog at once, but the close report is sent over the network, so the
        // test waits for it.
        dialog.findViewById<View>(R.id.cancel).performClick()
        assertFalse(dialog.isShowing)
        waitUntil { server.recorded("version/close").isNotEmpty() }
    }

    @Test
    fun feedbackDialogSubmitsOnlyWhenAllFieldsAreFilled() {
        val main = startMain()
        main.showFeedbackDialog()
        val dialog = ShadowDialog.getLatestDialog() as FeedbackDialog
        dialog.findViewById<EditText>(R.id.people).setText("学长")
        dialog.findViewById<EditText>(R.id.scene).setText("报考")
        // With only two of the three fields filled, submit leaves the dialog open.
        dialog.findViewById<View>(R.id.sure).performClick()
        assertTrue(dialog.isShowing)

        dialog.findViewById<EditText>(R.id.halloffame).setText("张老师")
        dialog.findViewById<View>(R.id.sure).performClick()
        assertFalse(dialog.isShowing)
        waitUntil { server.recorded("feedback/submit").isNotEmpty() }
        assertTrue(server.recorded("feedback/submit").single().toString().contains("张老师"))
    }

    @Test
    fun fourthTabSwitchShowsInterstitial() {
        val nav = startMain().binding.bottomNavigation
        idle()
        listOf(R.id.navigation_mine, R.id.navigation_home, R.id.navigation_mine).forEach {
            nav.selectedItemId = it
            idle()
        }
        // The real-time sleep gives any report from a network thread time to be recorded before
        // the zero count is checked.
        Thread.sleep(500)
        idle()
        assertEquals(0, tabShows(AdTrigger.CP_MAIN_TAB_SWITCH_INTERS))

        nav.selectedItemId = R.id.navigation_home
        idle()
        waitUntil { tabShows(AdTrigger.CP_MAIN_TAB_SWITCH_INTERS) == 1 }
        assertTrue(ShadowDialog.getShownDialogs().none { it is UpdataDialog })
    }

    @Test
    fun firstEntryUnlockDialogShowsOnceAndCountsRewards() {
        startMain()
        // The dialog is already up when startMain returns, with no idle needed.
        val dialog = ShadowDialog.getLatestDialog() as FirstUnlockDialog
        dialog.findViewById<View>(R.id.lookAds).performClick()
        idle()
        assertEquals("1/2", dialog.findViewById<TextView>(R.id.progress).text.toString())

        // Shown dialogs add up across both starts, so a total of one means the second MainActivity
        // did not show it again.
        startMain()
        assertTrue(ShadowDialog.getShownDialogs().filterIsInstance<FirstUnlockDialog>().size == 1)
    }

    @Test
    fun rankingAdapterAppendsPagesBeforeAndAfterSetData() {
        // setData drops the page added before it, and the later addData appends after it.
        val adapter = RankingAdapter(RuntimeEnvironment.getApplication())
        adapter.addData(listOf(RecordsData(aiName = "a")))
        adapter.setData(listOf(RecordsData(aiName = "b")))
        adapter.addData(listOf(RecordsData(aiName = "c")))
        assertEquals(listOf("b", "c"), adapter.dataBean.map { it.aiName })
    }
}
