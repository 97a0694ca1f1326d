/*
 * Holds one school's detail record, which Gson maps from the data object of a ranking response.
 * Every field is nullable, so missing keys leave nulls for callers to handle. Two helpers build
 * display values: tagList breaks up the comma-separated tags string, and addressText joins
 * province and city.
 */
package com.pelroza.view.data.model.remote.ranking

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 学校详情响应中的 data
 *
 * 字段明细：
 * - univNameCn：中文名称
 * - univNameEn：英文名称
 * - province：省份
 * - cityName：城市名称
 * - univCategory：大学类别
 * - adminType：管理体制
 * - officialUrl：官网地址
 * - phone：电话
 * - email：邮箱
 * - logo：logo
 * - logoUrl：logoUrl
 * - slogan：口号
 * - intro：简介
 * - applyReason：申请高校理由
 * - tags：标签（逗号分隔）
 * - ranking：排名
 * - score：分数
 * - schoolingLevel：学历层次
 * - rankingYear：排名/分数年
 * - createTime：创建时间
 */
data class SchoolDetailData(
    @SerializedName("univUp")
    val univUp: String? = null,
    @SerializedName("univNameCn")
    val univNameCn: String? = null,
    @SerializedName("univNameEn")
    val univNameEn: String? = null,
    @SerializedName("province")
    val province: String? = null,
    @SerializedName("cityName")
    val cityName: String? = null,
    @SerializedName("univCategory")
    val univCategory: String? = null,
    @SerializedName("adminType")
    val adminType: String? = null,
    @SerializedName("officialUrl")
    val officialUrl: String? = null,
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("logo")
    val logo: String? = null,
    @SerializedName("logoUrl")
    val logoUrl: String? = null,
    @SerializedName("slogan")
    val slogan: String? = null,
    @SerializedName("intro")
    val intro: String? = null,
    @SerializedName("applyReason")
    val applyReason: String? = null,
    @SerializedName("tags")
    val tags: String? = null,
    @SerializedName("rankBcur")
    val rankBcur: String? = null,
    @SerializedName("ranking")
    val ranking: Double? = null,
    @SerializedName("isOver")
    val isOver: Double? = null,
    @SerializedName("score")
    val score: Double? = null,
    @SerializedName("schoolingLevel")
    val schoolingLevel: String? = null,
    @SerializedName("rankingYear")
    val rankingYear: Double? = null,
    @SerializedName("createTime")
    val createTime: String? = null
) : Serializable {

    // Splits tags on commas, trims each piece and drops empty pieces, so "a, ,b," gives ["a",
    // "b"]; null tags give an empty list instead of null.
    fun tagList(): List<String> {
        return tags?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() } ?: emptyList()
    }

    fun addressText(): String {
        // takeIf turns a blank province or city into null so that filterNotNull removes it;
        // province "Jiangsu" with city "  " leaves only ["Jiangsu"].
        val segments = listOf(province?.takeIf { it.isNotBlank() }, cityName?.takeIf { it.isNotBlank() })
            .filterNotNull()
        // Gives "Jiangsu Nanjing" when both parts are present, one part with no space when only
        // one is present, and an empty string when neither is.
        return segments.joinToString(" ")
    }
}
