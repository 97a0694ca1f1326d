/*
 * Fetches wallpaper pages and single-wallpaper details from WallpaperRepository through
 * launchRequest. Each success is published on its own LiveData (wallpaperListResult or
 * wallpaperDetailResult), and each failure message goes to the inherited errorState.
 */
package com.pelroza.view.viewmodel.wallpaper

import androidx.lifecycle.MutableLiveData

import com.pelroza.view.common.base.BaseViewModel
import com.pelroza.view.data.model.remote.wallpaper.WallpaperDetailData
import com.pelroza.view.data.model.remote.wallpaper.WallpaperPageData
import com.pelroza.view.data.repository.WallpaperRepository

class WallpaperViewModel : BaseViewModel() {

    /**
     * The repository is created on the first request, not when the view model is built.
     */
    private val wallpaperRepository by lazy { WallpaperRepository() }

    val wallpaperListResult = MutableLiveData<WallpaperPageData>()
    val wallpaperDetailResult = MutableLiveData<WallpaperDetailData>()

    /**
     * By default this asks for page 1 with 20 items and no filter; a null keyword is passed to the
     * repository unchanged.
     */
    fun wallpaperList(pageNum: Int = 1, pageSize: Int = 20, keyword: String? = null) {
        launchRequest(
            {
                // Assigning value rather than calling postValue means this block has to run on the
                // main thread.
                wallpaperListResult.value = wallpaperRepository.wallpaperList(pageNum, pageSize, keyword)
            },
            { errorMsg ->
                errorState.value = errorMsg
            }
        )
    }

    /**
     * Failures from both requests go to the same errorState, so an observer cannot tell which
     * request failed.
     */
    fun wallpaperDetail(id: Long) {
        launchRequest(
            {
                wallpaperDetailResult.value = wallpaperRepository.wallpaperDetail(id)
            },
            { errorMsg ->
                errorState.value = errorMsg
            }
        )
    }
}
