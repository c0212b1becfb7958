package com.exrliratewd.ozoeltbuosfi

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.yejsymzu.ylyxgqx.loadNative

/**
 * Base page: inflates setLayoutResId(); once the view exists it runs initView, puts a native ad
 * into getAdGroupView() and runs initData.
 */
abstract class PMSQ : Fragment() {

    var pageKey: String? = null

    abstract fun setLayoutResId(): Int

    abstract fun initView()

    abstract fun initData()

    abstract fun getAdGroupView(): ViewGroup?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(setLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        getAdGroupView()?.let { loadNative(requireActivity(), it) }
        initData()
    }
}
