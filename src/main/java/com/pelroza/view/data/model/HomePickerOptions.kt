/*
 * Groups eight lists of string choices, one for each picker category; each list defaults to empty,
 * so any category left unset offers no options.
 */
package com.pelroza.view.data.model

data class HomePickerOptions(
    val province: List<String> = emptyList(),
    val subjectType: List<String> = emptyList(),
    val intentionCity: List<String> = emptyList(),
    val majorPreference: List<String> = emptyList(),
    val schoolType: List<String> = emptyList(),
    val interestDirection: List<String> = emptyList(),
    val jobPreference: List<String> = emptyList(),
    val excludeDirection: List<String> = emptyList()
)
