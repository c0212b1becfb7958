/*
 * Shows a list of twenty cat or twenty dog sounds, plays the tapped item's audio through a single
 * MediaPlayer, and attaches picture URLs to the items from a stored JSON string or, failing that,
 * from a network request. initView wires the views and loads CAT by default. loadPetData either
 * reuses the in-memory list, rebuilds it from the stored picture list, or falls through to
 * queryPetList, which may first fetch account keys through getAccountInfo and then re-enter
 * loadPetData. dogSounds, catSounds, currentType and playingPosition are shared by the loaders,
 * the click handler and the playback methods. playSound calls stopPlaying first, so at most one
 * player is held at a time.
 */
package com.tornedex.dmwmki

import android.media.MediaPlayer
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.recyclerview.widget.RecyclerView

import com.exrliratewd.ozoeltbuosfi.PMSQ
import com.ecdibxwuknnv.hgboclnth.PMVS
import com.google.gson.Gson
import com.lxbc.translate.dcfyq.pet.R
import com.ny.key.AccountCallBack
import com.ny.key.KeyInfro
import com.galrolio.taagblbl.PMSX
import com.ppppjeevh.bymfpfuez.PMVM
import com.pusimiipm.adbohorkkx.PMVJ
import com.sgihpoy.nzilxhlo.PMTV
import com.sgihpoy.nzilxhlo.PMUG
import com.sgihpoy.nzilxhlo.PMUM
import com.sgihpoy.nzilxhlo.PMUP
import com.sgihpoy.nzilxhlo.isInternetAvailable
import com.yejsymzu.ylyxgqx.loadInter

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PMVO : PMSQ() {

    /**
     * Holds the active player; it is null when nothing plays, because stopPlaying releases it and
     * clears this field.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Assigned in initView; loadPetData and stopPlaying both use it, so calling either before
     * initView throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: PMVJ
    /**
     * Stays empty until a loader replaces it; the item click handler indexes into whichever list
     * matches currentType.
     */
    private var dogSounds: MutableList<PMVM> = mutableListOf()
    private var catSounds: MutableList<PMVM> = mutableListOf()

    /**
     * Set only in the prepared callback, so tapping the same item again while it is still
     * buffering starts a new play instead of stopping.
     */
    var playingPosition = -1 // 当前播放条目索引

    var currentType = PetType.CAT


    override fun setLayoutResId(): Int {
        return R.layout.fragment_petlag
    }

    override fun initData() {

    }

    override fun initView() {

        // Stores the flag under key isFirst4 on every view initialisation.
        PMTV.set("isFirst4",true)

        PMUM.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.pet_ly_top_title))

        PMUM.darkMode(requireActivity(), false)

        // If the host activity is not a PMSX, the safe cast yields null and the double click does
        // nothing.
        PMUG.doubleClick(requireView().findViewById(R.id.pet_ry_cat), object : PMUG.OnEvent{
            override fun onEventClick() {
                loadInter(requireActivity()){
                    (requireActivity() as? PMSX)?.switchTab(1, "currentType", "cat")
                }

            }
        })
        PMUG.doubleClick(requireView().findViewById(R.id.pet_ry_dog), object : PMUG.OnEvent{
            override fun onEventClick() {
                loadInter(requireActivity()){
                    (requireActivity() as? PMSX)?.switchTab(1, "currentType", "dog")
                }

            }
        })

        adapter = PMVJ(requireActivity())
        // this@PMVO is needed because inside apply the bare name adapter refers to the
        // RecyclerView's own property.
        requireView().findViewById<RecyclerView>(R.id.pet_rv_pet_list).apply {
            adapter = this@PMVO.adapter
        }

        requireView().findViewById<RadioGroup>(R.id.pet_rg_pet_type)
            .setOnCheckedChangeListener { _, checkedId ->
                loadInter(requireActivity()){
                    // Checked ids other than the two radio buttons fall through the when and
                    // change nothing.
                    when (checkedId) {
                        R.id.pet_rb_gg -> {
                            currentType = PetType.DOG
                            setRadioText(2)
                            loadPetData(PetType.DOG)
                        } // 狗声

                        R.id.pet_rb_mm -> {
                            currentType = PetType.CAT
                            setRadioText(1)
                            loadPetData(PetType.CAT)
                        } //  猫声
                    }
                }

            }

        // 默认加载猫声
        currentType = PetType.CAT
        // The default load runs directly and is not passed to loadInter, so the first list appears
        // without that wrapper.
        setRadioText(1)
        loadPetData(PetType.CAT)
        // 设置点击事件
        adapter.setOnItemClickListener { _, _, position ->
            loadInter(requireActivity()){
                val isDog = currentType == PetType.DOG
                // getOrNull returns null for a position past the end; the null check below then
                // shows the toast and returns.
                val dataSound = (if (isDog) dogSounds else catSounds).getOrNull(position)
                if (dataSound?.url.isNullOrEmpty()) {
                    PMUP.showShort("无效音频，无法播放")
                    return@loadInter
                }
                // dataSound cannot be null here, because a null or empty url already returned
                // above.
                if (playingPosition == position) stopPlaying() else playSound(dataSound!!.url, position)
            }

        }
    }

    /** 加载猫狗数据：优先缓存，缓存失败再网络请求 */
    fun loadPetData(type: PetType) {
        val cacheKey = type.cacheKey // 猫/狗独立缓存key
        val picJsonStr = PMTV.getString(cacheKey)
        val soundList = when (type) {
            PetType.DOG -> dogSounds
            PetType.CAT -> catSounds
        }

        // There are four outcomes. A stored string with a filled list reuses the list. A stored
        // string with an empty list is parsed. A failed or null parse goes to the network. A
        // missing string also goes to the network.
        if (!picJsonStr.isNullOrEmpty()) {
            if (soundList.isNotEmpty()) {
                adapter.setNewInstance(soundList)
            } else {
                val cachedPics = try {
                    // Malformed JSON throws and becomes null. The literal null also yields null,
                    // so both cases fall back to queryPetList.
                    Gson().fromJson(picJsonStr, Array<String>::class.java)?.toList()
                } catch (_: Exception) {
                    null
                }
                if (cachedPics != null) {
                    // 生成有pic的新对象
                    val baseList = when (type) {
                        PetType.DOG -> getDogSounds()
                        PetType.CAT -> getCatSounds()
                    }
                    // Pictures repeat by index modulo their count: with 20 sounds and 10 pictures,
                    // item 13 gets picture 3. An empty array gives every item a null pic, and the
                    // isEmpty check prevents a modulo by zero.
                    val newList = baseList.mapIndexed { index, sound ->
                        sound.copy(
                            pic = if (cachedPics.isEmpty()) null else cachedPics.getOrNull(
                                index % cachedPics.size
                            )
                        )
                    }.toMutableList()
                    // 赋值到对应类型的列表
                    when (type) {
                        PetType.DOG -> dogSounds = newList
                        PetType.CAT -> catSounds = newList
                    }
                    adapter.setNewInstance(newList)
                } else {
                    queryPetList(type)
                }
            }
        } else {
            queryPetList(type)
        }
    }


    /** 查询图片列表，仅在第一页处理 */
    private fun queryPetList(type: PetType) {
        // Without a connection the method only shows a toast; nothing retries later.
        if (!isInternetAvailable()) {
            PMUP.showShort("当前网络错误，请检查网络")
            return
        }
        val token = PMTV.getString("appkey")
        // When the key is missing, getAccountInfo's jishuInfro callback stores it and reloads
        // currentType, which may differ from type if the user switched tabs meanwhile.
        if (token.isNullOrEmpty()) {
            getAccountInfo()
            return
        }

        // Only the most recent job is kept in loadJob, which onDestroyView cancels.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                // Asks for page 1 with 10 entries, using type.type (0 for dog, 1 for cat) as the
                // category.
                val response = PMVS("https://api.jisuapi.com/").service.byclassList(
                    PMTV.getString("appkey"),
                    type.type,
                    1,
                    10
                )
                // Any other status or page leaves the lists unchanged and shows no message.
                if (response.status == 0 && response.result?.page == 1) {
                    val picList = try {
                        // Turns escaped slashes into plain ones; any exception while mapping
                        // yields an empty list.
                        response.result!!.list.map { it.pic.replace("\\/", "/") }
                    } catch (_: Exception) {
                        emptyList()
                    }
                    // An empty list is stored too, as "[]". A later loadPetData with an empty
                    // in-memory list parses it to an empty array, so every pic is null and no new
                    // request is made.
                    PMTV.set(type.cacheKey, Gson().toJson(picList))
                    // 获取静态数据
                    val baseList = when (type) {
                        PetType.DOG -> getDogSounds()
                        PetType.CAT -> getCatSounds()
                    }
                    // 生成有图片的新列表
                    val validPics = if (picList.isNotEmpty()) {
                        // With 10 pictures and 20 sounds, sound 15 receives picture 5.
                        List(baseList.size) { index ->
                            picList[index % picList.size]
                        }
                    } else {
                        List(baseList.size) { null }
                    }
                    val newList = baseList.mapIndexed { index, sound ->
                        sound.copy(pic = validPics.getOrNull(index))
                    }.toMutableList()
                    // 赋值到对应类型的列表
                    when (type) {
                        PetType.DOG -> dogSounds = newList
                        PetType.CAT -> catSounds = newList
                    }
                    adapter.setNewInstance(newList)
                }
            } catch (e: Exception) {
                // A cancellation, such as the one from onDestroyView, ends the job silently; other
                // failures show a toast.
                if (e !is CancellationException) PMUP.showShort("数据加载失败，请稍后重试")
            }
        }
    }



    /**
     * Only jishuInfro triggers a reload; the other callbacks just store their values under fixed
     * keys.
     */
    private fun getAccountInfo() {
        KeyInfro.getAcccount("dcfyq", false,"lxbcwl", object :
            AccountCallBack {
            override fun jishuInfro(appKey: String) {
                PMTV.set("appkey",appKey)
                loadPetData(currentType)
            }

            override fun zijieInfro(ak: String, sk: String) {
                PMTV.set("ak",ak)
                PMTV.set("sk",sk)
            }

            override fun callshowInfro(ak: String) {
                PMTV.set("callshow_ak",ak)
            }

            override fun baiduInfro(ak: String, sk: String) {
                PMTV.set("baidu_ak",ak)
                PMTV.set("baidu_sk",sk)
            }

        })
    }

    private var loadJob: Job? = null


    /**
     * 播放音频（支持网络资源）
     * @param url 网络音频的Url地址
     * @param position Item位置
     */
    fun playSound(url: String, position: Int) {
        // Releases any previous player and clears the playing mark before the new one is created.
        stopPlaying() // 先停止上一个播放
        mediaPlayer = MediaPlayer().apply {
            reset()
            setDataSource(url)

            // 监听资源准备完毕，准备完成后自动播放
            setOnPreparedListener {
                // The position is published only after buffering succeeds, so a failed load never
                // marks an item as playing.
                start()
                playingPosition = position
                adapter.setPlayingPosition(position)
                adapter.notifyDataSetChanged()
            }

            // 监听播放完成事件，自动重置状态
            setOnCompletionListener {
                stopPlaying()
            }

            // 错误处理
            setOnErrorListener { _, _, _ ->
                PMUP.showShort("音频播放失败")
                stopPlaying()
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                true
            }

            try {
                // prepareAsync 异步缓冲，适合网络资源，prepare 适合本地资源
                prepareAsync()
            } catch (e: Exception) {
                PMUP.showShort("音频加载失败")
                stopPlaying()
            }
        }
    }

    /**
     * With no player, it still resets playingPosition to -1 and refreshes the adapter, so the list
     * never shows a stale playing mark.
     */
    fun stopPlaying() {
        mediaPlayer?.let {
            it.stop()
            it.reset()
            it.release()
        }
        mediaPlayer = null
        playingPosition = -1
        adapter.setPlayingPosition(-1)
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling first stops a pending request from resuming and touching the adapter after
        // the view is gone; stopPlaying then releases the player.
        loadJob?.cancel()
        stopPlaying()
    }

    /**
     * 1 highlights the cat button and 2 the dog button; any other value gives both the normal
     * style.
     */
    fun setRadioText(i: Int) {
        requireView().findViewById<RadioButton>(R.id.pet_rb_mm).setTextAppearance(if (i==1) R.style.Radio_Text else R.style.Radio_Text_nol)
        requireView().findViewById<RadioButton>(R.id.pet_rb_gg).setTextAppearance(if (i==2) R.style.Radio_Text else R.style.Radio_Text_nol)
    }
    /**
     * Hands the pet_fy_pet_na container to the base class.
     */
    override fun getAdGroupView(): ViewGroup {
        return requireView().findViewById<FrameLayout>(R.id.pet_fy_pet_na)
    }

    /** 狗声静态数据 */
    fun getDogSounds(): List<PMVM> {
        // Names and urls are paired by index; urls needs at least as many entries as names, or
        // urls[i] throws.
        val names = listOf(
            "狗吠", "惨叫", "小狗叫声", "有人来访", "着急", "想喝水", "呜咽声", "随便嚎嚎",
            "委屈", "警告", "警惕", "哼哼唧", "哀嚎", "哀鸣哭声", "咆哮", "打哈欠",
            "打呼噜声", "狗受伤声", "挑衅", "小奶狗嗷呜"
        )
        val urls = listOf(
            "https://media.example/dog/1.mp3",
            "https://media.example/dog/2.mp3",
            "https://media.example/dog/3.mp3",
            "https://media.example/dog/4.mp3",
            "https://media.example/dog/5.mp3",
            "https://media.example/dog/6.mp3",
            "https://media.example/dog/7.mp3",
            "https://media.example/dog/8.mp3",
            "https://media.example/dog/9.mp3",
            "https://media.example/dog/10.mp3",
            "https://media.example/dog/11.mp3",
            "https://media.example/dog/12.mp3",
            "https://media.example/dog/13.mp3",
            "https://media.example/dog/14.mp3",
            "https://media.example/dog/15.mp3",
            "https://media.example/dog/16.mp3",
            "https://media.example/dog/17.mp3",
            "https://media.example/dog/18.mp3",
            "https://media.example/dog/19.mp3",
            "https://media.example/dog/20.mp3"
        )
        return names.mapIndexed { i, name ->
            PMVM(
                name,
                urls[i]
            )
        }
    }

    /** 猫声静态数据 */
    fun getCatSounds(): List<PMVM> {
        // Same pairing rule as getDogSounds: urls must be at least as long as names.
        val names = listOf(
            "爱睡觉", "表示好奇", "表示惊恐", "表示友好", "想吃东西",
            "打呼噜1", "打呼噜2", "打架", "愤怒", "害怕",
            "可怜乞求", "猫嚼食物", "猫咪对话", "母猫唤小猫", "求抚摸",
            "撒娇", "猫抢食物", "找主人", "刚出生小猫", "兴奋"
        )
        val urls = listOf(
            "https://media.example/cat/1.mp3",
            "https://media.example/cat/2.mp3",
            "https://media.example/cat/3.mp3",
            "https://media.example/cat/4.mp3",
            "https://media.example/cat/5.mp3",
            "https://media.example/cat/6.mp3",
            "https://media.example/cat/7.mp3",
            "https://media.example/cat/8.mp3",
            "https://media.example/cat/9.mp3",
            "https://media.example/cat/10.mp3",
            "https://media.example/cat/11.mp3",
            "https://media.example/cat/12.ogg",
            "https://media.example/cat/13.mp3",
            "https://media.example/cat/14.mp3",
            "https://media.example/cat/15.mp3",
            "https://media.example/cat/16.mp3",
            "https://media.example/cat/17.mp3",
            "https://media.example/cat/18.mp3",
            "https://media.example/cat/19.mp3",
            "https://media.example/cat/20.mp3"
        )
        return names.mapIndexed { i, name ->
            PMVM(
                name,
                urls[i]
            )
        }
    }



    /** 猫狗枚举 */
    enum class PetType(val type: Int, val cacheKey: String) {
        /**
         * type is sent as the request category, and cacheKey keeps the stored picture lists for
         * dogs and cats apart.
         */
        DOG(0, "cw_dog_list_pic"),   // 狗声 cacheKey
        CAT(1, "cw_cat_list_pic")    // 猫声 cacheKey
    }


}
