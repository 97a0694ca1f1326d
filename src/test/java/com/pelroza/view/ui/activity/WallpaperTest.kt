/*
 * Drives the wallpaper list and detail pages against TestServer and the stub reward ads. It checks
 * how many ads each download costs and which image reaches the gallery. Saved bytes are captured
 * through an output stream registered for the first MediaStore row. The PNG width tells the cover
 * apart from the full image. Helpers tap the download buttons and allow two seconds of virtual
 * time per ad.
 */
package com.pelroza.view.ui.activity

import android.app.Dialog
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.TextView
import com.cssky.adadapter.AdManager
import com.pelroza.view.R
import com.pelroza.view.TestServer
import com.pelroza.view.ad.AdTrigger
import com.pelroza.view.ui.adapter.WallpaperAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WallpaperTest {

    private lateinit var server: TestServer
    private lateinit var activity: WallpaperMainActivity
    /** What the gallery received in its first row (MediaStore row 1). */
    private val saved = ByteArrayOutputStream()

    @Before
    fun setUp() {
        server = TestServer.start()
        activity = Robolectric.buildActivity(WallpaperMainActivity::class.java).setup().get()
        // Registered before any save, so the first image insert writes into saved.
        shadowOf(activity.contentResolver)
            .registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), saved)
        // 20 items means the first page has loaded.
        TestServer.waitUntil { adapter().itemCount == 20 }
    }

    @After
    fun tearDown() {
        AdManager.closeNextAdEarly = false
        server.stop()
    }

    private fun adapter() = activity.binding.recyclerView.adapter as WallpaperAdapter

    private fun rewardAdRequests() = server.recorded("ad/syncAdRecord").count {
        // Counts only request reports ("1") for the download trigger, which is one per ad started.
        it["triggerPoint"].asString == AdTrigger.BZ_WALLPAPER_DOWNLOAD_REWARD.value && it["adBehavior"].asString == "1"
    }

    /** Width of the PNG the gallery got (the stand-in's covers are 180 wide, full images 720). */
    private fun savedWidth() = ByteBuffer.wrap(saved.toByteArray(), 16, 4).int

    /** Taps download on the first wallpaper, then the given button of the download dialog. */
    private fun download(button: Int): Dialog {
        activity.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.btnDownload).performClick()
        // The latest dialog is the one this click opened. It is returned so a test can tap it
        // again.
        return ShadowDialog.getLatestDialog().also { tap(it, button) }
    }

    /** Taps a dialog button and lets the reward ad it starts play to its close. */
    private fun tap(dialog: Dialog, button: Int) {
        dialog.findViewById<TextView>(button).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun listShowsPageOneAndAppendsPageTwo() {
        val first = adapter().dataBean[0]
        // Triggers load-more, which should fetch page 2 and add 4 items.
        activity.binding.refreshLayout.autoLoadMore()
        TestServer.waitUntil { adapter().itemCount == 24 }

        // The first item is unchanged, so page 2 was appended rather than replacing page 1.
        assertEquals(first, adapter().dataBean[0])
        assertEquals(listOf("1", "2"), server.recorded("wallpaper/list").map { it["pageNum"].asString })
    }

    @Test
    fun normalDownloadWatchesOneAdAndSavesTheCover() {
        download(R.id.btnNormalDownload)
        TestServer.waitUntil { saved.size() > 0 }

        assertEquals(1, rewardAdRequests())
        assertEquals(180, savedWidth())
        assertEquals(1, shadowOf(activity.contentResolver).insertStatements.size)
    }

    @Test
    fun hdDownloadWatchesTwoAdsAndSavesTheFullImage() {
        val dialog = download(R.id.btnHdDownload)
        // Nothing is saved after the first ad alone.
        assertEquals(0, shadowOf(activity.contentResolver).insertStatements.size)
        // 第一个广告看完后弹窗仍在，再点一次高清下载看第二个
        tap(dialog, R.id.btnHdDownload)
        TestServer.waitUntil { saved.size() > 0 }

        assertEquals(2, rewardAdRequests())
        assertEquals(720, savedWidth())
        // The full image came from exactly one detail request for this wallpaper.
        assertEquals(1, server.recorded("wallpaper/detail/${adapter().dataBean[0].id}").size)
    }

    @Test
    fun hdDownloadOfAWallpaperWithoutFullImageSavesTheCover() {
        // The server now answers this wallpaper's detail with an empty imageUrl, so the HD save
        // falls back to the cover.
        server.setWallpaperWithoutFullImage(adapter().dataBean[0].id)
        val dialog = download(R.id.btnHdDownload)
        tap(dialog, R.id.btnHdDownload)
        TestServer.waitUntil { saved.size() > 0 }

        assertEquals(180, savedWidth())
    }

    /** Opens the first wallpaper's detail page and watches both HD ads from its save dialog. */
    private fun saveHdFromDetailPage() {
        activity.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.tvDetail).performClick()
        // Builds the detail activity from the intent the list tap recorded, since Robolectric does
        // not launch it.
        val detail = Robolectric.buildActivity(
            WallpaperDetailActivity::class.java, shadowOf(activity).nextStartedActivity
        ).setup().get()
        // Registered on the detail activity's resolver as well, so its save is captured too.
        shadowOf(detail.contentResolver)
            .registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), saved)
        // Waits until the detail load finishes before saving.
        TestServer.waitUntil { !detail.loadingDialog.isShowing }

        detail.binding.btnSave.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // Two taps on the same dialog, one for each HD ad.
        tap(dialog, R.id.btnHdDownload)
        tap(dialog, R.id.btnHdDownload)
        TestServer.waitUntil { saved.size() > 0 }
    }

    @Test
    fun detailPageOpensFromTheListAndSavesTheFullImageAfterTwoAds() {
        saveHdFromDetailPage()
        assertEquals(2, rewardAdRequests())
        assertEquals(720, savedWidth())
    }

    @Test
    fun detailPageOfAWallpaperWithoutFullImageSavesTheCover() {
        server.setWallpaperWithoutFullImage(adapter().dataBean[0].id)
        saveHdFromDetailPage()
        assertEquals(180, savedWidth())
    }

    @Test
    fun adClosedEarlySavesNothing() {
        AdManager.closeNextAdEarly = true
        download(R.id.btnNormalDownload)
        // An ad closed early shows this toast and saves nothing.
        assertEquals("广告未完成，请重新观看", ShadowToast.getTextOfLatestToast())

        // 再看完一个广告才保存，且只保存这一次
        download(R.id.btnNormalDownload)
        TestServer.waitUntil { saved.size() > 0 }
        // Two ads were requested, but only the completed one led to a save.
        assertEquals(2, rewardAdRequests())
        assertEquals(1, shadowOf(activity.contentResolver).insertStatements.size)
    }
}
