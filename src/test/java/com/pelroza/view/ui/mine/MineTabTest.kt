/*
 * Robolectric tests for the home fragment's FAQ and feature cards, the plan form's picker sheet
 * and ad dialog, and the major-ranking and pick-leak list pages. HomeFragment runs inside a small
 * BaseActivity subclass whose root is a bare FrameLayout, and expected content comes from
 * AssetJsonLoader, which the screens also read from. Each click is followed by idle so ad
 * callbacks can run; AdManager.closeNextAdEarly makes one reward fail and is cleared after each
 * test.
 */
package com.pelroza.view.ui.mine

import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.cssky.adadapter.AdManager
import com.pelroza.view.R
import com.pelroza.view.common.base.BaseActivity
import com.pelroza.view.common.base.BaseViewModel
import com.pelroza.view.common.utils.AssetJsonLoader
import com.pelroza.view.ui.activity.home.AiGeneratePlanActivity
import com.pelroza.view.ui.activity.home.MajorRankingActivity
import com.pelroza.view.ui.activity.home.PickLeakSchoolsActivity
import com.pelroza.view.ui.dialog.MultiAdUnlockDialog
import com.pelroza.view.ui.dialog.PickerSheetDialog
import com.pelroza.view.ui.fragment.home.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The mine tab, its two forms and its two asset lists. */
@RunWith(RobolectricTestRunner::class)
class MineTabTest {

    /** The fragment needs a BaseActivity host (it borrows its loading dialog). */
    class HostActivity : BaseActivity<ViewBinding, BaseViewModel>() {
        /**
         * A FrameLayout with a generated id gives the fragment transaction a container without a
         * layout file.
         */
        override fun getViewBinding(): ViewBinding {
            val root = FrameLayout(this).apply { id = View.generateViewId() }
            // ViewBinding has a single method, getRoot, so a lambda returning the root implements
            // it.
            return ViewBinding { root }
        }

        override fun getViewModelClass() = BaseViewModel::class.java
    }

    @After
    fun resetAds() {
        AdManager.closeNextAdEarly = false
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Returns the holder that is laid out on screen, so clicks reach the list's real view; this
     * fails for rows that are not laid out.
     */
    private fun RecyclerView.row(position: Int): View =
        findViewHolderForAdapterPosition(position)!!.itemView

    /** A fresh row bound at [position], laid out on screen or not. */
    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.bound(position: Int): View {
        val adapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(this, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        // The bound view is separate from the list's own rows, so it is used for reading state,
        // not for clicks.
        return holder.itemView
    }

    private fun startHome(): Pair<HostActivity, HomeFragment> {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val fragment = HomeFragment()
        // commitNow attaches the fragment at once, and idle then runs whatever it posted.
        activity.supportFragmentManager.beginTransaction()
            .add(activity.binding.root.id, fragment).commitNow()
        idle()
        return activity to fragment
    }

    @Test
    fun faqAnswerShowsOnlyAfterItsReward() {
        val list = startHome().second.binding.faqList
        fun answer(position: Int) = list.bound(position).findViewById<View>(R.id.faq_answer_text)

        AdManager.closeNextAdEarly = true
        list.row(0).findViewById<View>(R.id.faq_unlock_btn).performClick()
        idle()
        // The early-closed ad leaves answer 0 hidden; the next full ad shows it while answer 1
        // stays hidden.
        assertEquals(View.GONE, answer(0).visibility)

        list.row(0).findViewById<View>(R.id.faq_unlock_btn).performClick()
        idle()
        assertEquals(View.VISIBLE, answer(0).visibility)
        assertEquals(View.GONE, answer(1).visibility)
    }

    @Test
    fun featureCardOpensAfterRewardThenWithoutAd() {
        val (activity, fragment) = startHome()
        val shadow = shadowOf(activity)

        AdManager.closeNextAdEarly = true
        fragment.binding.featurePickLeak.performClick()
        idle()
        assertNull(shadow.nextStartedActivity)

        fragment.binding.featurePickLeak.performClick()
        // The click itself starts nothing; the page starts only when the ad completes during idle.
        assertNull(shadow.nextStartedActivity)
        idle()
        assertEquals(PickLeakSchoolsActivity::class.java.name, shadow.nextStartedActivity.component!!.className)

        // Same slot later: opens at once; another slot still waits for its own reward.
        fragment.binding.featurePickLeak.performClick()
        assertEquals(PickLeakSchoolsActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
        fragment.binding.featureRanking.performClick()
        assertNull(shadow.nextStartedActivity)
        idle()
        assertEquals(MajorRankingActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
    }

    @Test
    fun pickerKeepsMaxSelectAndSubmitAsksForTwoAds() {
        val activity = Robolectric.buildActivity(AiGeneratePlanActivity::class.java).setup().get()
        val options = AssetJsonLoader.loadHomePickerOptions(activity).intentionCity

        activity.binding.rowCity.root.performClick()
        val sheet = ShadowDialog.getLatestDialog() as PickerSheetDialog
        idle()
        val chips = sheet.findViewById<RecyclerView>(R.id.sheet_list)!!
        // Four chips are tapped, and only the first three end up selected, so a fourth pick is
        // refused.
        for (i in 0..3) {
            chips.row(i).performClick()
            idle()
        }
        assertEquals(listOf(true, true, true, false), (0..3).map { chips.row(it).isSelected })
        sheet.findViewById<View>(R.id.sheet_confirm)!!.performClick()
        // Confirm writes the first three city options, joined by the "、" separator.
        assertEquals(options.take(3).joinToString("、"), activity.binding.rowCity.formRowValue.text.toString())

        activity.binding.btnSubmit.performClick()
        val dialog = ShadowDialog.getLatestDialog() as MultiAdUnlockDialog
        val progress = dialog.findViewById<TextView>(R.id.progress)
        // Submit asks for two ads; after one the progress reads 1/2 and the dialog stays open.
        assertEquals("0/2", progress.text.toString())
        dialog.findViewById<View>(R.id.watch).performClick()
        idle()
        assertEquals("1/2", progress.text.toString())
        assertTrue(dialog.isShowing)
    }

    @Test
    fun majorRankingTabsSwitchRedAndBlackLists() {
        val activity = Robolectric.buildActivity(MajorRankingActivity::class.java).setup().get()
        val data = AssetJsonLoader.loadMajorRanking(activity)
        val list = activity.binding.rankingList
        fun shown(): List<String> {
            idle()
            return (0 until list.adapter!!.itemCount)
                .map { list.bound(it).findViewById<TextView>(R.id.major_name).text.toString() }
        }

        assertEquals(data.red_list.list.map { it.major }, shown())
        activity.binding.rankingTabs.getTabAt(1)!!.select()
        assertEquals(data.black_list.list.map { it.major }, shown())
        activity.binding.rankingTabs.getTabAt(0)!!.select()
        assertEquals(data.red_list.list.map { it.major }, shown())
        // Both lists must be non-empty, or the tab switches above could pass while showing
        // nothing.
        assertFalse(data.red_list.list.isEmpty() || data.black_list.list.isEmpty())

        val schools = Robolectric.buildActivity(PickLeakSchoolsActivity::class.java).setup().get()
        idle()
        // The pick-leak page shows one row per school in its asset list.
        assertEquals(AssetJsonLoader.loadPickLeakSchools(schools).size, schools.binding.pickLeakList.adapter!!.itemCount)
    }
}
