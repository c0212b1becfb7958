package com.zpzoegowutc.bqzilkehdwy

import com.google.gson.Gson
import com.rdyvs.mbdgranjhbm.PMWE
import com.sgihpoy.nzilxhlo.PMTV

/**
 * The diaries, kept as JSON in the app's settings.
 */
object PMWS {
    private const val KEY = "diary_list"

    /** The list as last loaded or changed. */
    @JvmField
    var diaryList: MutableList<PMWE> = mutableListOf()

    /** Loads the saved diaries. */
    fun getDiaryList(): MutableList<PMWE> {
        val json = PMTV.getString(KEY)
        diaryList = if (json == null) mutableListOf() else Gson().fromJson(json, Array<PMWE>::class.java).toMutableList()
        return diaryList
    }

    /** Adds bean, or puts it in place of the diary with its id. */
    fun insertDiary(bean: PMWE) {
        val index = getDiaryList().indexOfFirst { it.id == bean.id }
        if (index >= 0) diaryList[index] = bean else diaryList.add(bean)
        PMTV.set(KEY, Gson().toJson(diaryList))
    }

    /** Removes the diary with bean's id. */
    fun deleteDiaryList(bean: PMWE) {
        getDiaryList().removeAll { it.id == bean.id }
        PMTV.set(KEY, Gson().toJson(diaryList))
    }
}
