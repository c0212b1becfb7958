/*
 * Shows one diary entry on a screen that either composes a new entry or displays a saved one, and
 * lets the user edit, delete or save it. The entry arrives through actionStart, and initData
 * treats an id of 0 as a new entry and reserves the next id from a stored counter. Any other id
 * fills the fields and locks them until edit mode is switched on. The picker dialogs write into
 * the three bean fields, and the toSelect methods redraw the views from those fields. toSave
 * checks the text and passes through loadReward or loadFull; toAddDiary then copies the fields
 * into the shared diary object, stores it through PMWS, reports "add" to the callback and
 * finishes.
 */
package com.brileno.granhgoy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.exrliratewd.ozoeltbuosfi.PMSM
import com.ilyamloy.viomnrf.PMWN
import com.lxbc.translate.dcfyq.diary.R
import com.oznspye.pshelgwvcvba.PMWF
import com.oznspye.pshelgwvcvba.PMWG
import com.oznspye.pshelgwvcvba.PMWH
import com.oznspye.pshelgwvcvba.PMWI
import com.oznspye.pshelgwvcvba.PMWJ
import com.oznspye.pshelgwvcvba.PMWK
import com.rdyvs.mbdgranjhbm.PMWB
import com.rdyvs.mbdgranjhbm.PMWC
import com.rdyvs.mbdgranjhbm.PMWD
import com.rdyvs.mbdgranjhbm.PMWE
import com.sgihpoy.nzilxhlo.PMTK
import com.sgihpoy.nzilxhlo.PMTM
import com.sgihpoy.nzilxhlo.PMTV
import com.sgihpoy.nzilxhlo.PMUG
import com.sgihpoy.nzilxhlo.PMUM
import com.ultbl.atyuycxk.PMPT
import com.yejsymzu.ylyxgqx.PMRX
import com.yejsymzu.ylyxgqx.loadFull
import com.yejsymzu.ylyxgqx.loadInter
import com.yejsymzu.ylyxgqx.loadNative
import com.yejsymzu.ylyxgqx.loadReward
import com.zpzoegowutc.bqzilkehdwy.PMWS

/**
 * setLayoutId, initView and initData override PMSM hooks, and initData reads the companion's
 * diaryBean, so actionStart must have set it before this screen starts.
 */
class PMQL : PMSM() {

    /**
     * These hold the current picks from the three dialogs. A null means nothing is chosen yet: the
     * matching toSelect method then leaves its view unchanged, and toAddDiary stores the null.
     */
    var mWeatherBean: PMWD? = null
    var mFeelBean: PMWB? = null
    var mImageBean: PMWC? = null

    /**
     * This is the id the entry is saved under. A new entry gets one past the stored counter, or 1
     * when the diary list is empty; a saved entry keeps its own id.
     */
    private var diaryId = 0
    /**
     * Index 1 is shown as the month and index 2 as the day, and all three values go to
     * PMTM.getWeek.
     */
    private var time: IntArray? = null
    /**
     * These hold the saved entry's text only long enough to put it into the two edit fields.
     */
    private var title: String? = ""
    private var content: String? = ""

    /**
     * This turns true once a saved entry is switched into edit mode. toSave and toDialog then
     * treat the entry like a new one, and toAddDiary leaves the id counter alone.
     */
    var isEdit = false

    /**
     * The diary and its callback travel through these static fields, not through the Intent. Each
     * actionStart call overwrites the previous values; the callback is dropped once the screen
     * finishes, so it doesn't keep the calling screen alive.
     */
    companion object {
        private var diaryBean: PMWE? = null
        private var editDiaryInterface: PMWN? = null
        /**
         * A diary whose id is 0 opens the compose mode, and any other id opens the read-only view
         * of a saved entry.
         */
        fun actionStart(
            activity: Activity,
            diaryBean: PMWE, editDiaryInterface: PMWN? = null
        ) {
            this.diaryBean = diaryBean
            this.editDiaryInterface = editDiaryInterface
            activity.startActivity(Intent(activity, PMQL::class.java))
        }
    }

    override fun setLayoutId(): Int = R.layout.activity_write_diary

    /**
     * Only listeners are wired here; initData sets the mode-specific view state afterwards. Most
     * taps go through loadInter first, so the dialog or mode change happens only inside its
     * callback.
     */
    override fun initView(savedInstanceState: Bundle?) {
        PMUM.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.diary_rl_write_top))
        PMUM.darkMode(this, false)
        loadInter {
            // nothing to run once the interstitial is done
        }
        findViewById<TextView>(R.id.diary_tv_title).text = "日记详情页"
        // The back arrow and the hardware back key both go through toDialog, so both ask before
        // dropping text that could be saved.
        findViewById<ImageView>(R.id.diary_iv_back).setOnClickListener {
            toDialog()
        }
        // Save goes through PMUG.doubleClick instead of a plain click listener. toSave then
        // chooses between saving and the edit/delete menu.
        PMUG.doubleClick(findViewById<TextView>(R.id.diary_iv_save), object : PMUG.OnEvent {
            override fun onEventClick() {
                toSave()
            }
        })

        // Each picker stores the chosen bean and redraws right away, but the choice reaches the
        // diary only when toAddDiary runs.
        findViewById<PMPT>(R.id.diary_ll_img).setOnClickListener {
            loadInter {
                val imageDialog = PMWK(this@PMQL)
                imageDialog.setOnSelectClickListener(object : PMWK.OnSelectClickListener {
                    override fun select(bean: PMWC) {
                        mImageBean = bean
                        toSelectBg()
                    }
                })
                imageDialog.show()
            }
        }
        findViewById<PMPT>(R.id.diary_ll_select_weather).setOnClickListener {
            loadInter {
                val weatherDialog = PMWG(this)
                weatherDialog.setOnSelectClickListener(object : PMWG.OnSelectClickListener {
                    override fun select(bean: PMWD) {
                        mWeatherBean = bean
                        toSelectWeather()
                    }
                })
                weatherDialog.show()
            }
        }
        findViewById<PMPT>(R.id.diary_ll_select_feel).setOnClickListener {
            loadInter {
                val feelDialog = PMWF(this)
                feelDialog.setOnSelectClickListener(object : PMWF.OnSelectClickListener {
                    override fun select(bean: PMWB) {
                        mFeelBean = bean
                        toSelectFeel()
                    }
                })
                feelDialog.show()
            }
        }
        // Both watchers update a counter and keep save enabled only while title and content are
        // both non-empty; for example, a 5-character title shows 5/20. setText in initData also
        // fires them, so the button state already matches the loaded text when edit mode shows it.
        findViewById<EditText>(R.id.diary_et_title).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                findViewById<TextView>(R.id.diary_tv_title_number).text =
                    "${findViewById<EditText>(R.id.diary_et_title).text.length}/20"
                // Both fields are read here because either one going empty must disable saving.
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.diary_et_title).text.toString()) ||
                    TextUtils.isEmpty(findViewById<EditText>(R.id.diary_et_content).text.toString())
                ) {
                    findViewById<TextView>(R.id.diary_iv_save).setBackgroundResource(R.drawable.shape_accent50_20)
                    findViewById<TextView>(R.id.diary_iv_save).isEnabled = false
                } else {
                    findViewById<TextView>(R.id.diary_iv_save).setBackgroundResource(R.drawable.shape_main_20)
                    findViewById<TextView>(R.id.diary_iv_save).isEnabled = true
                }
            }
        })
        // This is the same check as the title watcher, so any change to the rule has to be made in
        // both.
        findViewById<EditText>(R.id.diary_et_content).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                findViewById<TextView>(R.id.diary_tv_content_number).text =
                    "${findViewById<EditText>(R.id.diary_et_content).text.length}/800"
                if (TextUtils.isEmpty(findViewById<EditText>(R.id.diary_et_title).text.toString()) ||
                    TextUtils.isEmpty(
                        findViewById<EditText>(R.id.diary_et_content).text.toString()
                    )
                ) {
                    findViewById<TextView>(R.id.diary_iv_save).setBackgroundResource(R.drawable.shape_accent50_20)
                    findViewById<TextView>(R.id.diary_iv_save).isEnabled = false
                } else {
                    findViewById<TextView>(R.id.diary_iv_save).setBackgroundResource(R.drawable.shape_main_20)
                    findViewById<TextView>(R.id.diary_iv_save).isEnabled = true
                }
            }
        })

        // Deleting removes the entry through PMWS, reports "delete" to the caller and closes the
        // screen, the same steps as onDelete in toSave.
        findViewById<ImageView>(R.id.diary_iv_delete).setOnClickListener {
            loadInter {
                val deleteDialog = PMWH(this)
                deleteDialog.setOnSelectClickListener(object : PMWH.OnSelectClickListener {
                    override fun delete() {
                        if (diaryBean != null) {
                            PMWS.deleteDiaryList(diaryBean!!)
                        }
                        editDiaryInterface?.edit("delete")
                        finish()
                    }
                })
                deleteDialog.show()
            }
        }
        // This must stay in step with onEdit in toSave, which applies the same view switch.
        findViewById<ImageView>(R.id.diary_tv_edit).setOnClickListener {
            loadInter {
                isEdit = true
                findViewById<TextView>(R.id.diary_iv_save).visibility = View.VISIBLE
                findViewById<TextView>(R.id.diary_tv_title_number).visibility = View.VISIBLE
                findViewById<TextView>(R.id.diary_tv_content_number).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.diary_iv_delete).visibility = View.GONE
                findViewById<ImageView>(R.id.diary_tv_edit).visibility = View.GONE
                findViewById<EditText>(R.id.diary_et_title).isEnabled = true
                findViewById<EditText>(R.id.diary_et_content).isEnabled = true
                findViewById<PMPT>(R.id.diary_ll_img).isEnabled = true
                findViewById<PMPT>(R.id.diary_ll_select_weather).isEnabled = true
                findViewById<PMPT>(R.id.diary_ll_select_feel).isEnabled = true
            }
        }
        loadNative(findViewById<FrameLayout>(R.id.diary_fl_a_container))
    }

    /**
     * New entries and entries in edit mode are checked and saved. A saved entry that is not being
     * edited gets the PMWJ menu to edit or delete instead. toAddDiary runs only inside the
     * loadReward or loadFull callback, chosen by PMRX.isExistMarker2.
     */
    private fun toSave() {
        if (diaryBean?.id == 0 || isEdit) {
            // The title is checked before the content, so with both empty only the title message
            // shows.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.diary_et_title).text.toString())) {
                Toast.makeText(this, "请编辑日记标题", Toast.LENGTH_SHORT).show()
                return
            }
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.diary_et_content).text.toString())) {
                Toast.makeText(this, "请编辑日记内容", Toast.LENGTH_SHORT).show()
                return
            }
            if (PMRX.isExistMarker2()) {
                loadReward {
                    toAddDiary()
                }
            } else {
                loadFull {
                    toAddDiary()
                }
            }
        } else {
            val selectDialog = PMWJ(this)
            selectDialog.setOnSelectClickListener(object : PMWJ.OnSelectClickListener {
                override fun onEdit() {
                    isEdit = true
                    findViewById<TextView>(R.id.diary_iv_save).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.diary_tv_title_number).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.diary_tv_content_number).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.diary_iv_delete).visibility = View.GONE
                    findViewById<ImageView>(R.id.diary_tv_edit).visibility = View.GONE
                    findViewById<EditText>(R.id.diary_et_title).isEnabled = true
                    findViewById<EditText>(R.id.diary_et_content).isEnabled = true
                    findViewById<PMPT>(R.id.diary_ll_img).isEnabled = true
                    findViewById<PMPT>(R.id.diary_ll_select_weather).isEnabled = true
                    findViewById<PMPT>(R.id.diary_ll_select_feel).isEnabled = true
                }

                override fun onDelete() {
                    if (diaryBean != null) {
                        PMWS.deleteDiaryList(diaryBean!!)
                    }
                    editDiaryInterface?.edit("delete")
                    finish()
                }
            })
            selectDialog.show()
        }
    }

    /**
     * Every field is written back into the shared diaryBean, so the object the caller passed to
     * actionStart changes too. It then goes to PMWS.insertDiary, the same call for new and edited
     * entries. For example, with the counter at 7, initData picked 8, so the counter becomes 8 and
     * the entry is saved as id 8. An edited entry keeps its id and leaves the counter at 7.
     */
    private fun toAddDiary() {
        // Only a new diary moves the counter, so an edit can't hand a later diary's id out again.
        if (!isEdit) setDiaryId(diaryId)
        diaryBean?.id =
            diaryId
        diaryBean?.time = time
        diaryBean?.title =
            findViewById<EditText>(R.id.diary_et_title).text.toString()
        diaryBean?.content =
            findViewById<EditText>(R.id.diary_et_content).text.toString()
        diaryBean?.weatherBean = mWeatherBean
        diaryBean?.feelBean = mFeelBean
        diaryBean?.imageBean = mImageBean
        if (diaryBean != null) {
            PMWS.insertDiary(diaryBean!!)
        }
        // The caller is told "add" after an edit as well.
        editDiaryInterface?.edit("add")
        finish()
    }

    /**
     * An id of 0 marks a new entry: the save controls are shown and the next id is reserved. Any
     * other id loads the saved entry read-only.
     */
    override fun initData() {
        if (diaryBean?.id == 0) {
            findViewById<TextView>(R.id.diary_iv_save).visibility = View.VISIBLE
            findViewById<TextView>(R.id.diary_tv_title_number).visibility = View.VISIBLE
            findViewById<TextView>(R.id.diary_tv_content_number).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.diary_iv_delete).visibility = View.GONE
            findViewById<ImageView>(R.id.diary_tv_edit).visibility = View.GONE
            // With an empty list the id starts at 1 whatever the counter holds; otherwise it is
            // the counter plus one, so a counter of 4 gives 5.
            if (PMWS.diaryList.size == 0) {
                diaryId = 1
            } else {
                diaryId = getDiaryId() + 1
            }
            time = diaryBean?.time
        } else {
            findViewById<TextView>(R.id.diary_iv_save).visibility = View.GONE
            findViewById<TextView>(R.id.diary_tv_title_number).visibility = View.GONE
            findViewById<TextView>(R.id.diary_tv_content_number).visibility = View.GONE
            findViewById<ImageView>(R.id.diary_iv_delete).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.diary_tv_edit).visibility = View.VISIBLE
            diaryId = diaryBean?.id ?: 0
            time = diaryBean?.time
            title = diaryBean?.title
            content = diaryBean?.content
            // A saved entry without a weather, mood or background gets fixed defaults here, and
            // those defaults are written into the diary if the entry is later saved.
            mWeatherBean =
                if (diaryBean?.weatherBean != null) diaryBean?.weatherBean else PMWD(
                    R.mipmap.icon_weather_1,
                    "晴天"
                )
            mFeelBean = if (diaryBean?.feelBean != null) diaryBean?.feelBean else PMWB(
                R.mipmap.icon_feel_4,
                "幸福"
            )
            mImageBean =
                if (diaryBean?.imageBean != null) diaryBean?.imageBean else PMWC(R.mipmap.icon_bg_1)
            findViewById<EditText>(R.id.diary_et_title).setText(title)
            findViewById<EditText>(R.id.diary_et_content).setText(content)
            // These run after the beans are set, because each toSelect method returns early on
            // null.
            toSelectWeather()
            toSelectFeel()
            toSelectBg()
            // The fields and pickers stay disabled until edit mode enables them again.
            findViewById<EditText>(R.id.diary_et_title).isEnabled = false
            findViewById<EditText>(R.id.diary_et_content).isEnabled = false
            findViewById<PMPT>(R.id.diary_ll_img).isEnabled = false
            findViewById<PMPT>(R.id.diary_ll_select_weather).isEnabled = false
            findViewById<PMPT>(R.id.diary_ll_select_feel).isEnabled = false
        }
        // Both branches must have set time first. time[1] follows a slash in the month label, and
        // time[2] fills the day label.
        findViewById<TextView>(R.id.diary_tv_date).text = "/${time!![1]}月"
        findViewById<TextView>(R.id.diary_tv_date1).text = time!![2].toString()
        findViewById<TextView>(R.id.diary_tv_week).text =
            PMTM.getWeek(time!![0], time!![1], time!![2])
    }

    /**
     * This shows the chosen weather's icon and name and sets the label colour to #333333. It does
     * nothing while no weather is chosen.
     */
    fun toSelectWeather() {
        if (mWeatherBean == null) return
        findViewById<ImageView>(R.id.diary_iv_add_weather)
            .setImageResource(mWeatherBean!!.iconId) // 图标换成点击的图标
        findViewById<TextView>(R.id.diary_tv_add_weather).text =
            mWeatherBean!!.name
        findViewById<TextView>(R.id.diary_tv_add_weather)
            .setTextColor(PMTK.getColor("#333333"))
    }

    /**
     * This works like toSelectWeather, but for the mood picker's icon and name.
     */
    fun toSelectFeel() {
        if (mFeelBean == null) return
        findViewById<ImageView>(R.id.diary_iv_add_feel)
            .setImageResource(mFeelBean!!.iconId) // 图标换成点击的图标
        findViewById<TextView>(R.id.diary_tv_add_feel).text = mFeelBean!!.name
        findViewById<TextView>(R.id.diary_tv_add_feel)
            .setTextColor(PMTK.getColor("#333333"))
    }

    /**
     * This resets the container's background to none and hides the default layout. It then shows
     * the chosen background's icon in the select image view.
     */
    fun toSelectBg() {
        if (mImageBean == null) return
        findViewById<PMPT>(R.id.diary_ll_img).setBackgroundResource(0)
        findViewById<LinearLayout>(R.id.diary_ll_default).visibility = View.GONE
        findViewById<ImageView>(R.id.diary_iv_select).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.diary_iv_select).setImageResource(
            mImageBean!!.iconId
        ) // 背景图换成点击的图标
    }

    /**
     * The back key is consumed here and routed to toDialog, so the default handling never finishes
     * the screen directly.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            toDialog()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * This asks before leaving only in compose or edit mode with both fields filled. With either
     * field empty, or while only viewing, the screen finishes at once.
     */
    private fun toDialog() {
        if (diaryBean?.id == 0 || isEdit) {
            if (!TextUtils.isEmpty(findViewById<EditText>(R.id.diary_et_title).text.toString()) &&
                !TextUtils.isEmpty(findViewById<EditText>(R.id.diary_et_content).text.toString())
            ) {
                val exitDialog = PMWI(this)
                exitDialog.setOnSelectClickListener(object : PMWI.OnSelectClickListener {
                    override fun out() {
                        finish()
                    }
                })
                exitDialog.show()
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * The static callback is cleared only when the screen is really closing, not when it is
     * recreated after a configuration change, so a recreated screen can still report back.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) editDiaryInterface = null
    }

    /**
     * The counter is stored in PMTV under the key diary_id, the same key getDiaryId reads.
     */
    fun setDiaryId(id: Int) {
        PMTV.set("diary_id", id)
    }

    fun getDiaryId(): Int {
        return PMTV.getInt("diary_id")
    }
}
