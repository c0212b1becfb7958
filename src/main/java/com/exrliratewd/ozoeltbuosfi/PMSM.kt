/*
 * Base activity: onCreate sets the subclass layout before initView(savedInstanceState) and
 * initData, so both can find views and initData can use what initView prepared.
 */
package com.exrliratewd.ozoeltbuosfi

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Base screen: shows setLayoutId(), then runs initView and initData.
 */
abstract class PMSM : AppCompatActivity() {

    abstract fun setLayoutId(): Int

    abstract fun initView(savedInstanceState: Bundle?)

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setLayoutId())
        initView(savedInstanceState)
        initData()
    }
}
