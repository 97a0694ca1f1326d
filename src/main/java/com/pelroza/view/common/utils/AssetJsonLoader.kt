/*
 * Reads bundled asset files as JSON and parses them into models with one shared Gson. The typed
 * loaders call the generic load, except the school list, which parses an array and returns an
 * empty list on any exception.
 */
package com.pelroza.view.common.utils

import android.content.Context
import com.pelroza.view.data.model.HomePickerOptions
import com.pelroza.view.data.model.MajorRanking
import com.pelroza.view.data.model.PickLeakSchool
import com.pelroza.view.data.model.remote.ranking.EduFilterOptions
import com.google.gson.Gson

object AssetJsonLoader {

    val gson = Gson()

    /**
     * The reified T lets Gson receive the target class, and use closes the stream. Open or parse
     * errors go to the caller.
     */
    inline fun <reified T : Any> load(context: Context, fileName: String): T {
        return context.assets.open(fileName).bufferedReader().use {
            gson.fromJson(it.readText(), T::class.java)
        }
    }

    fun loadHomePickerOptions(context: Context): HomePickerOptions {
        return load(context, "home_picker_options.json")
    }

    fun loadPickLeakSchools(context: Context): List<PickLeakSchool> {
        return try {
            context.assets.open("pick_leak_schools.json").bufferedReader().use {
                // Parsed as an array, because a Class object cannot carry a List's element type.
                gson.fromJson(it, Array<PickLeakSchool>::class.java).toList()
            }
        } catch (e: Exception) {
            LogUtil.e("AssetJsonLoader", "loadPickLeakSchools failed", e)
            emptyList()
        }
    }

    fun loadMajorRanking(context: Context): MajorRanking {
        return load(context, "major_ranking.json")
    }

    fun loadEduFilterOptions(context: Context): EduFilterOptions {
        return load(context, "edu_filter_options.json")
    }
}
