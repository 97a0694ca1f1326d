/*
 * Loads one page of school rankings through ContentRepository and posts it to eduListResult,
 * sending failure messages to errorState.
 */
package com.pelroza.view.viewmodel.home

import androidx.lifecycle.MutableLiveData
import com.pelroza.view.common.base.BaseViewModel
import com.pelroza.view.data.model.remote.ranking.SchoolRankListData
import com.pelroza.view.data.repository.ContentRepository

class RankingListViewModel : BaseViewModel() {
    private val contentRepository: ContentRepository by lazy { ContentRepository() }

    val eduListResult = MutableLiveData<SchoolRankListData>()

    /**
     * The defaults ask for the first page of 20 entries. Null filters are passed on unchanged, so
     * ContentRepository decides how a missing province, category, tag or keyword is treated.
     */
    fun eduList(
        pageNum: Int = 1,
        pageSize: Int = 20,
        province: String? = null,
        univCategory: String? = null,
        tag: String? = null,
        keyword: String? = null
    ) {
        launchRequest(
            block = {
                eduListResult.value = contentRepository.eduList(pageNum, pageSize, province, univCategory, tag, keyword)
            },
            error = { msg -> errorState.value = msg }
        )
    }
}
