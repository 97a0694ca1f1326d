package com.pelroza.view.viewmodel.home

import com.pelroza.view.common.base.BaseViewModel

/**
 * 首页（我的）ViewModel：页面数据均来自 assets，暂无请求。
 */
class HomeViewModel : BaseViewModel()
