/*
 * Holds four volatile references that the startup chain sets and ad code reads from any thread;
 * each setter replaces its value outright.
 */
package com.pelroza.view.config

import com.pelroza.view.ad1.support.AdSwitchConfig
import com.pelroza.view.ad1.support.AdSystemInfo
import com.pelroza.view.model.AdData

/**
 * 启动链写入、广告层读取的全局数据：系统广告配置、前置广告页数据、普通 / 会员用户的广告开关。
 */
object AppDataManager {

    @Volatile
    private var systemInfoData: AdSystemInfo? = null

    @Volatile
    private var adData: AdData? = null

    @Volatile
    private var normalAdConfig: AdSwitchConfig? = null

    @Volatile
    private var memberAdConfig: AdSwitchConfig? = null

    fun getSystemInfoData(): AdSystemInfo? = systemInfoData

    fun setSystemInfoData(data: AdSystemInfo?) {
        systemInfoData = data
    }

    fun getAdData(): AdData? = adData

    fun setAdData(data: AdData?) {
        adData = data
    }

    fun setUserAdConfigs(normal: AdSwitchConfig?, member: AdSwitchConfig?) {
        normalAdConfig = normal
        memberAdConfig = member
    }

    /** 按用户身份取广告开关；未下发时普通用户展示、会员不展示 */
    fun isShowBanner(isVip: Boolean): Boolean = configFor(isVip)?.showBanner ?: !isVip

    /**
     * Example of the fallback: with nothing set, isShowNative(false) is true and
     * isShowNative(true) is false; a config that has been set always wins.
     */
    fun isShowNative(isVip: Boolean): Boolean = configFor(isVip)?.showNative ?: !isVip

    /**
     * isVip picks memberAdConfig; otherwise normalAdConfig is used.
     */
    private fun configFor(isVip: Boolean): AdSwitchConfig? = if (isVip) memberAdConfig else normalAdConfig
}
