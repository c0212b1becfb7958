/*
 * Shows a paged list of pets fetched from a remote service, with a radio group that switches
 * between two categories, pull-to-refresh and load-more. Every load goes through queryPetList. It
 * first makes sure an app key is stored in PMTV, fetching one through getAccountInfo if none is
 * there, then requests the current type and page on the main dispatcher. The fields type, page and
 * datas are shared state: click and refresh handlers set type and page before calling
 * queryPetList, and each response rewrites datas and hands it to the PMVI adapter.
 */
package com.tornedex.dmwmki

import android.content.Intent
import android.graphics.Paint
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ecdibxwuknnv.hgboclnth.PMVS
import com.exrliratewd.ozoeltbuosfi.PMSQ
import com.lxbc.translate.dcfyq.pet.R
import com.ny.key.AccountCallBack
import com.ny.key.KeyInfro
import com.galrolio.taagblbl.PMSX
import com.ppppjeevh.bymfpfuez.PetData
import com.pusimiipm.adbohorkkx.PMVI
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.sgihpoy.nzilxhlo.PMTV
import com.sgihpoy.nzilxhlo.PMUG
import com.sgihpoy.nzilxhlo.PMUM
import com.sgihpoy.nzilxhlo.PMUP
import com.sgihpoy.nzilxhlo.isInternetAvailable
import com.yejsymzu.ylyxgqx.loadGGIn
import com.yejsymzu.ylyxgqx.loadInter
import com.zncerjz.ujizfdmbrsed.PMTB
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PMVN : PMSQ(), OnRefreshListener, OnLoadMoreListener {

    /**
     * Holds only the most recent request; a query for a later page overwrites it without
     * cancelling the earlier one.
     */
    private var loadJob: Job? = null
    var petListAdapter: PMVI? = null
    /**
     * Category sent to the service: 0 while pet_rb_gg is chosen, 1 for pet_rb_mm.
     */
    var type: Int = 0
    private var pagesize = 10
    /**
     * One-based page for the next request; queryPetList reads it and, when loadAgain is true,
     * advances it.
     */
    var page = 1

    /**
     * Backs the adapter: replaced outright on a fresh first page, otherwise appended to and
     * de-duplicated by name.
     */
    private var datas: MutableList<PetData> = mutableListOf()

    override fun setLayoutResId(): Int = R.layout.fragment_pet

    override fun initView() {
        PMUM.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.pet_rg_pet_type))
        PMUM.darkMode(requireActivity(),false)
        petListAdapter = PMVI()
        requireView().findViewById<RecyclerView?>(R.id.pet_rv_pet_list)?.adapter = petListAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.pet_refreshLayout).setEnableRefresh(true)
        // Load-more stays off until a response shows that more entries remain.
        requireView().findViewById<SmartRefreshLayout>(R.id.pet_refreshLayout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.pet_refreshLayout).setOnRefreshListener(this)
        requireView().findViewById<SmartRefreshLayout>(R.id.pet_refreshLayout).setOnLoadMoreListener(this)


        // Each branch resets page to 1, so the response replaces the list instead of being
        // appended to the other category's entries.
        requireView().findViewById<RadioGroup>(R.id.pet_rg_pet_type).setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.pet_rb_gg -> {
                    requireActivity().loadInter {
                        setRadioText(2)
                        page = 1
                        type = 0
                        queryPetList(true)
                    }
                }
                R.id.pet_rb_mm -> {
                    requireActivity().loadInter {
                        setRadioText(1)
                        page = 1
                        type = 1
                        queryPetList(true)
                    }
                }
            }
        }

        // The position is checked against the adapter's current data size before its name is read
        // for the petName extra.
        petListAdapter!!.setOnItemClickListener { _, _, position -> requireActivity().loadInter {
                if (position < petListAdapter!!.data.size) {
                    startActivity(
                        Intent(
                            requireActivity(),
                            PMQG::class.java
                        ).putExtra("petName", petListAdapter!!.data[position].name)
                    )
                }
            }
        }
        // Matches the initial type 0, which belongs to pet_rb_gg.
        setRadioText(2)

        requireView().findViewById<TextView>(R.id.tv_bah).text = "浙ICP备2024064105号-31A"
        requireView().findViewById<TextView>(R.id.tv_bah).paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线

        PMUG.doubleClick(requireView().findViewById<TextView>(R.id.tv_bah), object : PMUG.OnEvent {
            override fun onEventClick() {
                val activity = requireActivity()
                loadGGIn (activity) { PMTB.showWeb(activity, "https://beian.miit.gov.cn/#/Integrated/recordQuery","ICP/IP地址/域名信息备案管理系统")
                }
            }
        })


        // The cat and dog tiles ask the host activity, only if it is a PMSX, to switch to tab 1
        // with currentType cat or dog; otherwise the click does nothing.
        PMUG.doubleClick(requireView().findViewById<FrameLayout>(R.id.v_cat), object : PMUG.OnEvent {
            override fun onEventClick() {
                (requireActivity() as? PMSX)?.switchTab(1, "currentType", "cat")
            }
        })
        PMUG.doubleClick(requireView().findViewById<FrameLayout>(R.id.v_dog), object : PMUG.OnEvent {
            override fun onEventClick() {
                (requireActivity() as? PMSX)?.switchTab(1, "currentType", "dog")
            }
        })

    }


    /**
     * A current of 1 highlights pet_rb_mm and 2 highlights pet_rb_gg. Any other value gives both
     * buttons the normal style and leaves their backgrounds unchanged.
     */
    fun setRadioText(current: Int) {
        requireView().findViewById<RadioButton>(R.id.pet_rb_mm).setTextAppearance(
            if (current == 1) R.style.pet_radio_text else R.style.pet_radio_text_nol
        )
        requireView().findViewById<RadioButton>(R.id.pet_rb_gg).setTextAppearance(
            if (current == 2)
                R.style.pet_radio_text else R.style.pet_radio_text_nol
        )

        when (current) {
            1 -> {
                requireView().findViewById<RadioButton>(R.id.pet_rb_mm)
                    .setBackgroundResource(R.mipmap.icon_pet_tab)
                requireView().findViewById<RadioButton>(R.id.pet_rb_gg).setBackgroundResource(0)
            }
            2 -> {
                requireView().findViewById<RadioButton>(R.id.pet_rb_mm).setBackgroundResource(0)
                requireView().findViewById<RadioButton>(R.id.pet_rb_gg)
                    .setBackgroundResource(R.mipmap.icon_pet_tab)
            }
        }
    }




    override fun initData() {
        queryPetList(true)
    }

    override fun getAdGroupView(): ViewGroup? {
        return requireView().findViewById<FrameLayout>(R.id.pet_fy_pet_na)
    }

    /**
     * Stores the key the callback delivers under appkey and retries the query; if that key is
     * empty, the retry comes back here.
     */
    private fun getAccountInfo() {
        KeyInfro.getAcccount("YOUR_APP_ID", false, "YOUR_ACCOUNT",
            object : AccountCallBack {
                override fun jishuInfro(keys: String) {
                    PMTV.set("appkey", keys)
                    queryPetList(true)
                }
            })
    }

    fun queryPetList(loadAgain: Boolean) {
        // The toast only informs; the method goes on, and a failed request ends up in the catch
        // below.
        if (!isInternetAvailable()) {
            PMUP.showShort("当前网络错误，请检查网络")
        }



        // Without a stored key no request is sent; getAccountInfo fetches the key and calls this
        // method again with loadAgain true.
        if (PMTV.getString("appkey")
                .isNullOrEmpty()
        ) {
            getAccountInfo()
            return
        }

        // A first-page load (type switch, refresh) cancels the request still in flight, so an old
        // type or page can't land in the new list. onDestroyView cancels the latest request.
        if (page == 1) loadJob?.cancel()
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                PMVS("https://api.jisuapi.com/").getService().byclassList(
                    PMTV.getString("appkey"),
                    type,page,pagesize
                ).let {
                    if (it.status == 0) {
                        it.result?.let {
                            // The list is replaced only when the response reports page 1 and this
                            // call started a fresh load; the prefetch call and load-more pages
                            // take the append branch.
                            if (it.page == 1 && loadAgain) {
                                datas.clear()
                                datas = it.list as MutableList<PetData>

                                petListAdapter!!.setNewInstance(datas)
                            } else {
                                datas.addAll(it.list)
                                datas = datas.distinctBy { it.name }.toMutableList()
                                petListAdapter!!.setNewInstance(datas)
                            }
                            // With pagesize 10 and total 25, page 2 gives 20, which is not above
                            // 25, so load-more stays on; page 3 gives 30 and turns it off.
                            if (page * pagesize > it.total) {
                                //已经最后一页
                                requireView().findViewById<SmartRefreshLayout>(R.id.pet_refreshLayout).setEnableLoadMore(false)
                            } else {
                                requireView().findViewById<SmartRefreshLayout>(R.id.pet_refreshLayout).setEnableLoadMore(true)
                            }
                            // Prefetches the next page: after a fresh load of page 1, page becomes
                            // 2, and a second call with loadAgain false appends it and does not
                            // recurse again.
                            if (loadAgain) {
                                page += 1
                                queryPetList(false)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // request and parsing failures are ignored
            }

        }
    }

    /**
     * queryPetList only launches a coroutine, so finishRefresh runs before the response arrives.
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {
        requireActivity().loadInter {
            page = 1
            queryPetList(true)
            refreshLayout.finishRefresh()
        }
    }

    /**
     * After the first load page is already 2, so this fetches page 3 and, because loadAgain is
     * true, page 4 as well, leaving page at 4.
     */
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        requireActivity().loadInter {
            page+=1
            queryPetList(true)
            refreshLayout.finishLoadMore()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadJob?.cancel()
    }


}
