/*
 * Fetches one university's details by its univUp identifier and publishes them to eduDetailResult,
 * sending any error message to errorState.
 */
package com.pelroza.view.viewmodel.home

import androidx.lifecycle.MutableLiveData
import com.pelroza.view.common.base.BaseViewModel
import com.pelroza.view.data.model.remote.ranking.SchoolDetailData
import com.pelroza.view.data.repository.ContentRepository

class SchoolDetailViewModel : BaseViewModel() {

    /**
     * Built lazily, so the repository is created on the first eduDetail call.
     */
    private val contentRepository: ContentRepository by lazy { ContentRepository() }

    val eduDetailResult = MutableLiveData<SchoolDetailData>()

    /**
     * 查询大学详情
     * @param univUp 学校标识
     */
    fun eduDetail(univUp: String) {
        launchRequest(
            block = {
                eduDetailResult.value = contentRepository.eduDetail(univUp)
            },
            error = { msg ->
                errorState.value = msg
            }
        )
    }
}
