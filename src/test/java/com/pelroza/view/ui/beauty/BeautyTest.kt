/*
 * Robolectric tests for the beauty screens: the guide's support dialog, the main page's unlock
 * dialogs and skin selection, the mine page and the node-service steps. Before each test a
 * TestServer starts and the process-wide BeautyStore state is reset by reflection. Each test then
 * clicks views and advances the main looper with idle so ad callbacks and delayed work run.
 * AdManager.closeNextAdEarly makes the next ad end before it counts and is cleared after each
 * test. Results are read back through BeautyStore, shown dialogs and freshly bound RecyclerView
 * rows.
 */
package com.pelroza.view.ui.beauty

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.cssky.adadapter.AdManager
import com.pelroza.view.R
import com.pelroza.view.TestServer
import com.pelroza.view.common.utils.BeautyState
import com.pelroza.view.common.utils.BeautyStore
import com.pelroza.view.config.BeautyResource
import com.pelroza.view.config.BeautyTab
import com.pelroza.view.ui.activity.BeautyGuideActivity
import com.pelroza.view.ui.activity.BeautyMainActivity
import com.pelroza.view.ui.activity.BeautyMineActivity
import com.pelroza.view.ui.activity.BeautyNodeServiceActivity
import com.pelroza.view.ui.dialog.beauty.BeautySupportDialog
import com.pelroza.view.ui.dialog.beauty.BeautyUnlockDialog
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Guide, main page (unlock one / whole tab, selection) and node service steps. */
@RunWith(RobolectricTestRunner::class)
class BeautyTest {

    private lateinit var server: TestServer

    @Before
    fun setUp() {
        server = TestServer.start()
        // BeautyStore is process-wide: every test starts from a fresh state.
        @Suppress("UNCHECKED_CAST")
        val state = BeautyStore::class.java.getDeclaredField("_state")
            .apply { isAccessible = true }.get(null) as MutableLiveData<BeautyState>
        // Setting value rather than posting it replaces the state at once, before the test body
        // runs.
        state.value = BeautyState()
    }

    @After
    fun tearDown() {
        // Cleared so that a flag left set by one test cannot end the first ad of the next test
        // early.
        AdManager.closeNextAdEarly = false
        server.stop()
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task posted up to that time.
     */
    private fun idle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Returns the most recently shown dialog of type T that is still showing, so null means none
     * of that type is open now.
     */
    private inline fun <reified T : Dialog> dialog(): T? =
        ShadowDialog.getShownDialogs().filterIsInstance<T>().lastOrNull { it.isShowing }

    private fun Dialog.click(id: Int) = findViewById<View>(id)!!.performClick()

    /** A row freshly bound at [position], on screen or not. */
    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.row(position: Int): View {
        // Creating and binding a holder directly works for positions that are not laid out, and
        // the view reflects the adapter's current data.
        val adapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        return adapter.createViewHolder(this, adapter.getItemViewType(position))
            .also { adapter.bindViewHolder(it, position) }.itemView
    }

    @Test
    fun guideOpensMainOnlyAfterThreeCompletedAds() {
        val guide = Robolectric.buildActivity(BeautyGuideActivity::class.java).setup().get()
        guide.binding.llStartCard.performClick()
        val support = dialog<BeautySupportDialog>()!!

        support.click(R.id.llSupport); idle()
        AdManager.closeNextAdEarly = true
        support.click(R.id.llSupport); idle()   // closed early: does not count
        support.click(R.id.llSupport); idle()
        // Only the first and third clicks counted, so two of three ads are done: the main page has
        // not started and the label shows 2/3.
        assertNull(shadowOf(guide).nextStartedActivity)
        assertEquals("观看广告支持（2/3）", support.findViewById<TextView>(R.id.tvSupport)!!.text.toString())

        support.click(R.id.llSupport); idle()
        // The third counted ad starts the main page, finishes the guide and dismisses the dialog,
        // all at once.
        assertEquals(BeautyMainActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
        assertTrue(guide.isFinishing)
        assertFalse(support.isShowing)
    }

    /** Main page with its home popup (two ads) watched away. */
    private fun startMain(): BeautyMainActivity {
        // The main page opens this popup on start and it needs two full ads to close, so every
        // main-page test clears it first.
        val main = Robolectric.buildActivity(BeautyMainActivity::class.java).setup().get()
        idle()
        val popup = dialog<BeautySupportDialog>()!!
        popup.click(R.id.llSupport); idle()
        popup.click(R.id.llSupport); idle()
        assertFalse(popup.isShowing)
        return main
    }

    @Test
    fun mainLeadsToNodeServiceAndMinePages() {
        val main = startMain()
        main.binding.tvStartNode.performClick()
        assertEquals(BeautyNodeServiceActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        main.binding.bottomNav.llTabMine.performClick()
        assertEquals(BeautyMineActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        val mine = Robolectric.buildActivity(BeautyMineActivity::class.java).setup().get()
        assertTrue(mine.binding.tvUseGuide.text.startsWith("为保证游戏安全运行"))
        mine.binding.bottomNav.llTabHome.performClick()
        assertTrue(mine.isFinishing)
    }

    @Test
    fun oneSkinUnlocksAfterOneAdAndWholeTabAfterTwo() {
        val main = startMain()
        val skins = BeautyResource.skins.getValue(BeautyTab.OUTFIT)
        main.binding.llTabOutfit.performClick(); idle()
        val rv = main.binding.rvSkin
        // A row counts as locked when its lock overlay is visible in a freshly bound copy.
        fun locked(position: Int) = rv.row(position).findViewById<View>(R.id.flLock)!!.visibility == View.VISIBLE

        rv.row(0).performClick()
        // One full ad unlocks only the tapped skin and closes the dialog; the next skin stays
        // locked.
        dialog<BeautyUnlockDialog>()!!.click(R.id.llUnlockNow); idle()
        assertTrue(BeautyStore.isItemUnlocked(BeautyTab.OUTFIT, skins[0].id))
        assertNull(dialog<BeautyUnlockDialog>())
        assertFalse(locked(0))
        assertTrue(locked(1))

        rv.row(1).performClick()
        val unlock = dialog<BeautyUnlockDialog>()!!
        AdManager.closeNextAdEarly = true
        // The first unlock-all ad is closed early, so after two clicks only one counts: progress
        // reads 1/2 and the dialog stays open.
        unlock.click(R.id.llUnlockAll); idle()
        unlock.click(R.id.llUnlockAll); idle()
        assertEquals("（1/2）", unlock.findViewById<TextView>(R.id.tvUnlockAllProgress)!!.text.toString())
        assertTrue(unlock.isShowing)
        assertFalse(BeautyStore.isTabUnlocked(BeautyTab.OUTFIT))

        // The second counted ad unlocks the whole tab: every row loses its lock, the dialog closes
        // and the unlock-all button is hidden.
        unlock.click(R.id.llUnlockAll); idle()
        assertTrue(BeautyStore.isTabUnlocked(BeautyTab.OUTFIT))
        assertFalse(unlock.isShowing)
        assertTrue(skins.indices.none { locked(it) })
        assertEquals(View.GONE, main.binding.tvUnlockAll.visibility)
        // Another tab keeps its own count.
        assertEquals(0, BeautyStore.tabAdCount(BeautyTab.GUN))
    }

    @Test
    fun unlockedSkinTogglesItsSelection() {
        val main = startMain()
        val skins = BeautyResource.skins.getValue(BeautyTab.GUN)
        // Unlocking two skins through the store directly skips the ad dialog.
        BeautyStore.unlockItem(skins[0].id)
        BeautyStore.unlockItem(skins[1].id)
        main.binding.llTabGun.performClick(); idle()
        val rv = main.binding.rvSkin
        fun selected(position: Int) = rv.row(position).findViewById<View>(R.id.tvSelected)!!.visibility == View.VISIBLE

        // One selection per tab: picking row 1 clears row 0, and tapping the selected row again
        // clears it so the store holds no selected id.
        rv.row(0).performClick(); idle()
        assertTrue(selected(0))
        rv.row(1).performClick(); idle()
        assertFalse(selected(0))
        assertTrue(selected(1))
        rv.row(1).performClick(); idle()
        assertFalse(selected(1))
        assertNull(BeautyStore.selectedItemId(BeautyTab.GUN))
        assertNull(dialog<BeautyUnlockDialog>())

        rv.row(2).performClick()   // still locked: asks to unlock instead
        assertTrue(dialog<BeautyUnlockDialog>() != null)
        assertFalse(selected(2))
    }

    @Test
    fun nodeStepIsDoneThreeSecondsAfterItsAdAndLaunchShowsAfterAllFour() {
        val node = Robolectric.buildActivity(BeautyNodeServiceActivity::class.java).setup().get()
        idle()
        val rv = node.binding.rvSteps
        fun action(position: Int) = rv.row(position).findViewById<View>(R.id.tvStepAction)!!

        action(2).performClick(); idle()   // not the current step: nothing happens
        assertFalse(BeautyStore.isNodeStepDone(2))

        action(0).performClick()
        idle(500)   // the ad closes after 300 ms
        assertEquals(View.VISIBLE, rv.row(0).findViewById<View>(R.id.pbStepLoading)!!.visibility)
        // Tapped at 0 ms, with the ad closing at 300 ms: at 3200 ms the step is not done yet, at
        // 3400 ms it is, which fits three seconds after the ad closes (3300 ms).
        idle(2700)
        assertFalse(BeautyStore.isNodeStepDone(0))
        idle(200)
        assertTrue(BeautyStore.isNodeStepDone(0))
        assertEquals(View.VISIBLE, rv.row(0).findViewById<View>(R.id.llStepDone)!!.visibility)
        assertEquals(View.GONE, node.binding.tvLaunchNode.visibility)

        // Each remaining step gets 3.5 seconds, more than the 3.3 seconds one step takes from its
        // tap.
        for (step in 1..3) {
            action(step).performClick(); idle(3500)
        }
        assertTrue(BeautyStore.isAllNodeStepsDone())
        assertEquals(View.VISIBLE, node.binding.tvLaunchNode.visibility)
        assertEquals("节点服务运行中", node.binding.tvNodeState.text.toString())
    }
}
