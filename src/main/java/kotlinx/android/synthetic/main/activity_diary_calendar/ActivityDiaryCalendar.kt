// The views of layout activity_diary_calendar by id, as the retired Kotlin Android Extensions plugin made them.
package kotlinx.android.synthetic.main.activity_diary_calendar

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lxbc.translate.dcfyq.diary.R
import com.othershe.calendarview.weiget.CalendarView
import com.ultbl.atyuycxk.PMPT

/**
 * Each read calls findViewById again on the activity's current content and caches nothing; it
 * finds the view only in an activity whose content has this id.
 */
val Activity.diary_fy_rl: FrameLayout get() = findViewById(R.id.diary_fy_rl)
/**
 * If the view under this id is not a PMPT, the read fails with a ClassCastException.
 */
val Activity.diary_title_root: PMPT get() = findViewById(R.id.diary_title_root)
val Activity.diary_iv_left: ImageView get() = findViewById(R.id.diary_iv_left)
val Activity.diary_iv_right: ImageView get() = findViewById(R.id.diary_iv_right)
val Activity.diary_iv_add: ImageView get() = findViewById(R.id.diary_iv_add)
val Activity.diary_tv_solar: TextView get() = findViewById(R.id.diary_tv_solar)
val Activity.diary_calendarView: CalendarView get() = findViewById(R.id.diary_calendarView)
val Activity.diary_rcv_diary: RecyclerView get() = findViewById(R.id.diary_rcv_diary)
/**
 * This is the ScrollView the tests scroll to check the title bar colour.
 */
val Activity.diary_v_main: ScrollView get() = findViewById(R.id.diary_v_main)
