package com.xifdfr.vgnjbi

/**
 * One tab of TabBarLayout: the page's class name and key, its label, icons and label colours.
 */
class PMUZ(
    @JvmField val clzName: String,
    @JvmField val pageKey: String,
    @JvmField val txt: String,
    @JvmField val selectImgRes: Int,
    @JvmField val normalImgRes: Int,
    @JvmField val selectColor: Int,
    @JvmField val normalColor: Int
)
