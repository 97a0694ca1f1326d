/*
 * Holds the beauty screen's unlock, selection, node-step and setting state as one immutable
 * BeautyState snapshot, exposed process-wide as LiveData. Every change goes through update, which
 * copies the current snapshot with one field changed and publishes the copy, so observers receive
 * a new object on each change. Every query reads through current. Unlocks, ad counts and
 * selections are keyed by tab key, node steps by list position, and options and switches by
 * setting id.
 */
package com.pelroza.view.common.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.pelroza.view.config.BeautyResource
import com.pelroza.view.config.BeautyTab

object BeautyStore {

    private val _state = MutableLiveData(BeautyState())
    val state: LiveData<BeautyState> = _state

    /**
     * Returns a fresh default BeautyState when the LiveData holds null, so callers never have to
     * handle null.
     */
    private fun current(): BeautyState = _state.value ?: BeautyState()

    private fun update(block: (BeautyState) -> BeautyState) {
        // Assigning value uses LiveData's setValue, which must be called on the main thread; each
        // call notifies observers with the new snapshot.
        _state.value = block(current())
    }

    // ---- 商品解锁 ----

    fun isItemUnlocked(tab: BeautyTab, itemId: String): Boolean {
        val s = current()
        // An item counts as unlocked if its whole tab is unlocked, even when its own id was never
        // added.
        return tab.key in s.unlockedTabs || itemId in s.unlockedItems
    }

    fun unlockItem(itemId: String) {
        update { it.copy(unlockedItems = it.unlockedItems + itemId) }
    }

    // ---- Tab 解锁 ----

    fun isTabUnlocked(tab: BeautyTab): Boolean = tab.key in current().unlockedTabs

    fun unlockTab(tab: BeautyTab) {
        // Unlocking a tab also overwrites its ad count with BeautyResource.UNLOCK_ALL_AD_COUNT, so
        // tabAdCount returns that value afterwards whatever count it held before.
        update { s ->
            s.copy(
                unlockedTabs = s.unlockedTabs + tab.key,
                tabAdCount = s.tabAdCount + (tab.key to BeautyResource.UNLOCK_ALL_AD_COUNT)
            )
        }
    }

    fun tabAdCount(tab: BeautyTab): Int {
        return current().tabAdCount[tab.key] ?: 0
    }

    fun incTabAdCount(tab: BeautyTab) {
        update { s ->
            val count = s.tabAdCount[tab.key] ?: 0
            // A missing key counts as 0, so the first call stores 1 and a second call stores 2.
            s.copy(tabAdCount = s.tabAdCount + (tab.key to count + 1))
        }
    }

    // ---- 商品选中（单选） ----

    fun selectedItemId(tab: BeautyTab): String? {
        return current().selectedItemIds[tab.key]
    }

    fun isItemSelected(tab: BeautyTab, itemId: String): Boolean {
        return selectedItemId(tab) == itemId
    }

    fun toggleSelect(tab: BeautyTab, itemId: String) {
        update { s ->
            val current = s.selectedItemIds[tab.key]
            s.copy(
                selectedItemIds = if (current == itemId) {
                    s.selectedItemIds - tab.key
                } else {
                    s.selectedItemIds + (tab.key to itemId)
                }
            )
        }
    }

    // ---- 当点步骤 ----

    fun isNodeStepDone(index: Int): Boolean {
        val steps = current().nodeSteps
        // An out-of-range index reads as not done instead of throwing.
        return if (index in steps.indices) steps[index] else false
    }

    fun setNodeStepDone(index: Int, done: Boolean) {
        update { s ->
            val newSteps = s.nodeSteps.toMutableList()
            // An index outside the list changes nothing, but an unchanged copy is still published.
            if (index in newSteps.indices) newSteps[index] = done
            s.copy(nodeSteps = newSteps)
        }
    }

    fun isAllNodeStepsDone(): Boolean {
        val steps = current().nodeSteps
        // An empty step list counts as all done.
        return if (steps.isEmpty()) true else steps.all { it }
    }

    // ---- 当点页加载进度 ----

    fun nodeLoadingStep(): Int = current().nodeLoadingStep

    fun setNodeLoadingStep(index: Int) {
        update { it.copy(nodeLoadingStep = index) }
    }

    /**
     * Settings never set default to option 0 and to switch off.
     */
    fun settingOptionIndex(settingId: String): Int =
        current().settingOptionIndex[settingId] ?: 0

    fun isSettingSwitchOn(settingId: String): Boolean =
        current().settingSwitchOn[settingId] ?: false

    fun selectSettingOption(settingId: String, index: Int) {
        update { s ->
            s.copy(settingOptionIndex = s.settingOptionIndex + (settingId to index))
        }
    }

    fun toggleSettingSwitch(settingId: String) {
        update { s ->
            val current = s.settingSwitchOn[settingId] ?: false
            s.copy(
                settingSwitchOn = s.settingSwitchOn + (settingId to !current)
            )
        }
    }
}
