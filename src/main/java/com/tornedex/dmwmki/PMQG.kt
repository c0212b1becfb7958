/*
 * Shows details for one pet whose name arrives as the "petName" intent extra. initView prepares
 * the screen, wires the back button and shows the name; initData then launches a main-thread
 * coroutine that sends the app key and name to the remote service. A reply with status 0 and a
 * result is passed to setViewData, which fills the texts, image and rating bars. petName must be
 * set in initView before initData's request uses it, and onDestroy cancels the stored request job.
 */
package com.tornedex.dmwmki

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import com.ecdibxwuknnv.hgboclnth.PMVS
import com.exrliratewd.ozoeltbuosfi.PMSM
import com.lxbc.translate.dcfyq.pet.R
import com.ppppjeevh.bymfpfuez.ResultPet
import com.sgihpoy.nzilxhlo.PMTV
import com.sgihpoy.nzilxhlo.PMUE
import com.sgihpoy.nzilxhlo.PMUJ
import com.sgihpoy.nzilxhlo.PMUM
import com.norvitor.gfiie.GlideImageView
import com.yejsymzu.ylyxgqx.loadNative

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PMQG: PMSM() {

    /**
     * Kept so onDestroy can cancel a request still running when the screen closes.
     */
    private var loadJob: Job? = null
    /**
     * Empty until initView copies the intent extra; the same value is shown and sent as the query.
     */
    private var petName: String = ""

    override fun setLayoutId(): Int = R.layout.activity_pet_detail

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {

        loadNative(this, findViewById<FrameLayout>(R.id.pet_fy_pet_na))

        PMUM.setPaddingSmart(this, findViewById(R.id.pet_rl_top))
        PMUM.darkMode(this,true)

        findViewById<ImageView>(R.id.pet_iv_back).setOnClickListener {
            finish()
        }

        intent?.apply {
            // A missing extra gives null, and toString turns it into the text "null", which is
            // then shown and sent.
            petName = getStringExtra("petName").toString()
        }

        findViewById<TextView>(R.id.pet_tv_pet_name).apply {
            text = "宠物名称："+petName
        }
    }

    override fun initData() {
        byclassDetail()
    }

    private fun byclassDetail() {
        // Runs on the main dispatcher so setViewData can touch views directly from the coroutine.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            val data = try {
                PMVS("https://api.jisuapi.com/").getService().byclassDetail(PMTV.getString("appkey"), petName)
            } catch (e: Exception) {
                // Any request failure ends the coroutine quietly, leaving the layout's initial
                // contents on screen.
                return@launch
            }

            try {
                // A failure while filling the views is swallowed by the empty catch.
                val listData = data.result

                // Any status other than 0, or a null result, leaves the views unchanged with no
                // message.
                if (data.status == 0 && listData != null) {
                   setViewData(listData)
                }
            } catch (_: Exception) {
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setViewData(res: ResultPet) {

        findViewById<TextView>(R.id.pet_tv_nation_life).apply {
            text = "原产地："+res.nation + "    寿命："+res.life
        }


        findViewById<TextView>(R.id.pet_tv_price).apply {
            text = "价格："+res.price
        }

        // The default and error images both use the resource named "icon_logo", looked up by name.
        findViewById<GlideImageView>(R.id.pet_iv_pet_img).apply {
            setDefaultImageResource(PMUE.getImgResId(this@PMQG,"icon_logo"))
        }

        findViewById<GlideImageView>(R.id.pet_iv_pet_img).apply {
            setErrorImageResource(PMUE.getImgResId(this@PMQG,"icon_logo"))
        }

        findViewById<GlideImageView>(R.id.pet_iv_pet_img).apply {
            // Set before the load call so the rounded corners (radius 15, margin 0, all corners)
            // apply to the loaded picture.
            setTransformation(RoundedCornersTransformation(15, 0, RoundedCornersTransformation.CornerType.ALL))
            setImageResource1(res.pic, PMUJ.dp2px(80f))
        }

        // One try covers all eight bars, so the first failing assignment skips the remaining bars,
        // while the text fields below are still filled.
        try {
            findViewById<RatingBar>(R.id.pet_rating_sticky).rating = res.sticky
            findViewById<RatingBar>(R.id.pet_rating_beauty).rating = res.beauty
            findViewById<RatingBar>(R.id.pet_rating_shout).rating = res.shout

            findViewById<RatingBar>(R.id.pet_rating_odour).rating = res.odour
            findViewById<RatingBar>(R.id.pet_rating_friendly).rating = res.friendly
            findViewById<RatingBar>(R.id.pet_rating_saliva).rating = res.saliva

            findViewById<RatingBar>(R.id.pet_rating_lint).rating = res.lint
            findViewById<RatingBar>(R.id.pet_rating_active).rating = res.active
        }catch (_:Exception){}


        findViewById<TextView>(R.id.pet_tv_message).apply {
            text = res.message.trim()
        }

        findViewById<TextView>(R.id.pet_tv_feed).apply {
            text = res.feed.trim()
        }

        val relative = res.relative

        // Null or empty hides the whole relative section; otherwise its trimmed text is shown.
        if (relative.isNullOrEmpty()) {
            findViewById<FrameLayout>(R.id.pet_ly_relative).visibility = View.GONE
        }
        else {
            findViewById<TextView>(R.id.pet_tv_relative).apply {
                text = relative.trim()
            }
        }

        findViewById<TextView>(R.id.pet_tv_pick).apply {
            text = res.pick.trim()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a late reply from updating the views of a destroyed screen.
        loadJob?.cancel()
    }

}
