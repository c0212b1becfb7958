// The views of layout fragment_diary by id, as the retired Kotlin Android Extensions plugin made them.
package kotlinx.android.synthetic.main.fragment_diary

import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lxbc.translate.dcfyq.diary.R

/**
 * Each read goes through requireView(), which throws IllegalStateException before the fragment has
 * a view or after it is destroyed, and then searches again with no caching.
 */
val Fragment.diary_rl_diary_top: RelativeLayout get() = requireView().findViewById(R.id.diary_rl_diary_top)
val Fragment.diary_iv_cal: ImageView get() = requireView().findViewById(R.id.diary_iv_cal)
val Fragment.diary_tv_write_rj: TextView get() = requireView().findViewById(R.id.diary_tv_write_rj)
val Fragment.diary_tv_date: TextView get() = requireView().findViewById(R.id.diary_tv_date)
val Fragment.diary_tv_date1: TextView get() = requireView().findViewById(R.id.diary_tv_date1)
val Fragment.diary_tv_week: TextView get() = requireView().findViewById(R.id.diary_tv_week)
/**
 * The tests read these same ids from the home screen: nyr for the full date and week for the
 * weekday name.
 */
val Fragment.diary_tv_nyr: TextView get() = requireView().findViewById(R.id.diary_tv_nyr)
