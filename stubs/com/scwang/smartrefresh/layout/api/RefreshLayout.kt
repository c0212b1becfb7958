// Stand-in for the refresh layout library (1.x), which no registry here serves: what a listener
// gets to end a refresh or a load-more.
package com.scwang.smartrefresh.layout.api

interface RefreshLayout {
    fun finishRefresh()

    fun finishLoadMore()
}
