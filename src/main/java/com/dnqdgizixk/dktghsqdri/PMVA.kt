package com.dnqdgizixk.dktghsqdri

import android.view.ViewGroup
import com.exrliratewd.ozoeltbuosfi.PMSQ
import com.lxbc.translate.dcfyq.base.R

/**
 * The empty page shown for a tab whose page can't be made.
 */
class PMVA : PMSQ() {
    override fun setLayoutResId(): Int = R.layout.page_empty

    override fun initView() {
    }

    override fun initData() {
    }

    override fun getAdGroupView(): ViewGroup? = null
}
