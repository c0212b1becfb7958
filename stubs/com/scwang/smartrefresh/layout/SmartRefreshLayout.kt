// Stand-in for the refresh layout library (1.x), which no registry here serves: it holds one list;
// a drag down that starts at the list's top calls the refresh listener while refresh is on, a drag
// up that starts at its end calls the load-more listener while load-more is on. No new call is made
// until the running one is finished.
package com.scwang.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

class SmartRefreshLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), RefreshLayout {

    private var enableRefresh = true
    private var enableLoadMore = true
    private var onRefresh: OnRefreshListener? = null
    private var onLoadMore: OnLoadMoreListener? = null
    private var running = false
    private val slop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
    private var atTop = false
    private var atEnd = false

    fun setEnableRefresh(enabled: Boolean) {
        enableRefresh = enabled
    }

    fun setEnableLoadMore(enabled: Boolean) {
        enableLoadMore = enabled
    }

    fun setOnRefreshListener(listener: OnRefreshListener) {
        onRefresh = listener
    }

    fun setOnLoadMoreListener(listener: OnLoadMoreListener) {
        onLoadMore = listener
    }

    override fun finishRefresh() {
        running = false
    }

    override fun finishLoadMore() {
        running = false
    }

    /** Watches the drags that go to the list without taking them from it. */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val list = getChildAt(0)
        if (list != null && ev.actionMasked == MotionEvent.ACTION_DOWN) {
            downY = ev.y
            atTop = !list.canScrollVertically(-1)
            atEnd = !list.canScrollVertically(1)
        } else if (list != null && ev.actionMasked == MotionEvent.ACTION_UP && !running) {
            val dy = ev.y - downY
            if (dy > slop && atTop && enableRefresh) {
                onRefresh?.let { running = true; it.onRefresh(this) }
            } else if (dy < -slop && atEnd && enableLoadMore) {
                onLoadMore?.let { running = true; it.onLoadMore(this) }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
