package com.yejsymzu.ylyxgqx

object PMRY {
    /** The page key of the tab shown now; TabBarLayout sets it. */
    @JvmField
    var currentTabKey: String? = null
}
