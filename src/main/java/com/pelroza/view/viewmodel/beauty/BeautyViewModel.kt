/*
 * Exposes BeautyStore's shared state as read-only LiveData, with no state of its own.
 */
package com.pelroza.view.viewmodel.beauty

import androidx.lifecycle.LiveData
import com.pelroza.view.common.base.BaseViewModel
import com.pelroza.view.common.utils.BeautyState
import com.pelroza.view.common.utils.BeautyStore

/**
 * Beauty页面的ViewModel，只读取 BeautyStore 状态
 */
class BeautyViewModel : BaseViewModel() {

    val state: LiveData<BeautyState> = BeautyStore.state
}
