/*
 * Runs a pet-translator screen where the user picks cat or dog, taps to "record", and gets either
 * a random phrase or a random animal sound to play. The recording step only shows a panel and a
 * wave animation until the stop button is tapped. The fields currentType, sound, mediaPlayer and
 * prepared are shared by all handlers: the type picks which phrase and sound lists are used, the
 * human-record flow stores a chosen sound, and the sound panel streams that sound's url through a
 * MediaPlayer that is released before any new one is made. The type can also come from the host
 * activity's intent extra "currentType", which is read once and then removed.
 */
package com.tornedex.dmwmki

import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.exrliratewd.ozoeltbuosfi.PMSQ
import com.lxbc.translate.dcfyq.pet.R
import com.ppppjeevh.bymfpfuez.PMVM
import com.sgihpoy.nzilxhlo.PMUM
import com.ultbl.atyuycxk.PMPT
import com.norvitor.gfiie.PMQE
import com.yejsymzu.ylyxgqx.checkPermission
import com.yejsymzu.ylyxgqx.getPermissionAudio
import com.yejsymzu.ylyxgqx.PMSD

class PMVP : PMSQ() {

    /**
     * At most one player exists at a time; playSound, stopPlaying and onDestroy all release it and
     * set it to null.
     */
    private var mediaPlayer : MediaPlayer? = null
    /**
     * Becomes true only in the prepared callback and goes back to false when a new url is loaded,
     * so the panel's resume branch never calls start() on a player that is still preparing.
     */
    private var prepared = false

    /**
     * Set when a human-record session finishes and cleared on every reset; while it is null and no
     * player exists, tapping the sound panel does nothing.
     */
    private var sound : PMVM? = null

    enum class PetType { CAT, DOG }
    /**
     * Stays CAT until an intent extra or one of the two type buttons changes it.
     */
    private var currentType = PetType.CAT

    private val catTexts = listOf(
        "铲屎官，这是什么？",
        "好想去和老鼠玩一下啊",
        "想换个罐头吃吃",
        "我们出去玩吧",
        "快来给我梳毛毛",
        "铲屎官，你终于回来啦",
        "本喵饿了，想吃东西",
        "我想玩那个仙女棒",
        "这个好丑，换一个吧",
        "想吃小鱼干",
        "铲屎官又想干什么",
        "隔壁的猫猫好可爱，想和它一起玩",
        "好脏哦，想洗澡澡",
        "去给我开个罐头",
        "不要丢下我一个人在家",
        "不要打扰我思考",
        "干嘛又逗我",
        "你又想干嘛呢",
        "昨天睡的不好，今天需要补一补",
        "来根猫条吧",
        "本喵的头也是你可以摸的？",
        "来个人陪我玩吧",
        "快帮我剪指甲",
        "铲屎官今天怎么还没出门",
        "最近的猫粮不好吃啊",
        "给我吃一口",
        "你最近是不是吃多了，胖里胖气的",
        "快给本喵倒水喝",
        "主人，给我买个新玩具",
        "那个胖家伙是谁，危险",
        "唉！为何人类总是听不懂我说的话",
        "铲屎官难得不犯傻",
        "天气转凉了，注意保暖",
        "本喵是绝对绝对不会喜欢被撸的",
        "这傻气的家伙竟然是我主人",
        "别挡着我放飞自我",
        "舔舔毛，我要干净哒",
        "别撸啦，毛都被撸秃了",
        "天天吃这个条条，想换口味",
        "今天的午餐不咋地",
        "这人怎么这么傻呼呼",
        "要不要考虑给我换个窝",
        "说好要出去玩的呢",
        "怎么好久不带我出去玩",
        "想要新的猫条，现在这个好难吃啊，讨厌",
        "起风了呀，有点冷",
        "求喂食，本喵饿啦",
        "我很厉害哒，别惹我生气",
        "这人总盯着我干嘛，算了，先舔舔毛",
        "想抓玩具玩",
        "哼，看什么看，没看过小仙猫吗？",
        "让我蹭蹭",
        "放开我，不准再摸我啦！",
        "铲屎官变蠢了呜呜呜",
        "呜呜呜你刚刚为什么不看我，你不爱我了吗",
        "这个好可爱啊，喜欢",
        "暗中观察，铲屎官要干嘛",
        "蹭蹭，快陪我玩呀",
        "惹，真是个黏人的家伙",
        "快起开，你好重啊",
        "你凶我，你果然不爱我了呜呜呜",
        "快给本喵买小鱼干！不然我不理你啦！",
        "本喵要走猫步，不要打扰我",
        "哎呀，铲屎官好烦哦，我还得陪她无聊的玩耍",
        "我的小拳拳想捶你",
        "好想瘫在主人的怀抱里",
        "难过啊，铲屎官怎么还不去赚钱养我",
        "咦~主人你几天没洗澡了 熏晕我了",
        "本喵可是很高贵哒！",
        "隐身隐身，不要拿铲屎官撸我啦！"
    )

    private val dogTexts = listOf(
        "主人你怎么回事",
        "主人，今天的狗粮不好吃",
        "爱我你怕了吗",
        "今日份怀疑狗生",
        "别烦我，我要自己玩",
        "我爱狗粮爱狗粮",
        "主人，想要陪你到老",
        "坏主人，就知道调戏我",
        "哼，不给你摸",
        "不想和坏蛋主人玩啦",
        "补觉去了，别烦我",
        "主人，你为什么不多陪陪我呀",
        "主人又想干什么",
        "今天伙食不错，谁叫我胃口好呢",
        "今天你吃的啥",
        "有趣，想和主人玩",
        "不要欺负我啦",
        "主人你这样真的好傻哦",
        "一边玩去，别打扰我睡觉",
        "本汪想去找朋友玩",
        "主人我好想你哦，你终于在家了",
        "下次早点回来陪我吧主人",
        "我家主人好二啊",
        "我爱你，主人",
        "快带我出去玩，运动这件事还要我提醒你吗",
        "你刚才吃了啥，我也好饿啊",
        "主人你有点点小可爱哦",
        "全世界最好的主人",
        "最爱你啦，给我根骨头就更爱你啦",
        "天气还不错，一起出去玩不",
        "什么鬼？",
        "这是什么东西啊？",
        "想吃，饿了",
        "主人，你是不是对我有意见",
        "主人，祝你今天发大财",
        "我可以拆家了吗",
        "快点下班陪我吧主人",
        "昨晚我听到了你的打鼾声",
        "好饿好饿",
        "你今天好看 主人",
        "今天天气好好啊，想出去玩",
        "我想去晒太阳",
        "今天天气怎么样？",
        "饿了，我要吃肉肉",
        "本汪我要去草坪 撒尿",
        "看不下去了，我主人傻掉了",
        "今天吃啥啊，开始期待了",
        "主人要开心哦",
        "我听不懂",
        "我只想拆家",
        "待会是先拆沙发还是先拆床",
        "一起玩耍鸭",
        "给我换点吃的",
        "主人我爱你，就像老鼠爱大米",
        "我爱狗粮，想加餐",
        "今天的午餐好难吃",
        "别闹了",
        "今晚想和你一起睡觉",
        "不要离开我，主人",
        "主人心情不好吗",
        "想和主人一起玩耍呀",
        "带我出去玩",
        "看到别的汪比我高，好羡慕",
        "你最近的智商下降了哈哈",
        "我不想再当单身狗了",
        "我想和别的汪赛跑",
        "不是这样玩的",
        "给我加餐，我要长高高",
        "我们接下来要干嘛？",
        "又想背着我自己出去玩"
    )

    // 刷新宠物类型UI及文字
    private fun refreshTypeUI() {
        // Resets the screen to a clean state for the current type: old text is cleared, the panels
        // are hidden, and playback stops. Clearing sound keeps a cat sound from playing after
        // switching to dog.
        requireView().findViewById<TextView>(R.id.pet_tv_content).text = ""
        // 切换按钮高亮
        requireView().findViewById<ImageView>(R.id.pet_btn_cat).isSelected = (currentType == PetType.CAT)
        requireView().findViewById<ImageView>(R.id.pet_btn_dog).isSelected = (currentType == PetType.DOG)
        requireView().findViewById<ImageView>(R.id.pet_iv_playing).visibility = View.GONE
        requireView().findViewById<PMPT>(R.id.pet_ly_pet_soud).visibility = View.GONE
        requireView().findViewById<PMPT>(R.id.pet_ly_recording).visibility = View.GONE
        requireView().findViewById<PMQE>(R.id.pet_wave_view).stopAnim()
        // Runs on every type change, so a sound still playing from the previous type is released
        // instead of playing on.
        stopPlaying(); sound = null
        if (currentType == PetType.CAT) {
            requireView().findViewById<ImageView>(R.id.pet_iv_pet_type_head).setImageResource(R.mipmap.icon_cat_head)
            requireView().findViewById<TextView>(R.id.pet_tv_pet_type_label).text = "点击开始识别猫咪声音"
        } else {
            requireView().findViewById<ImageView>(R.id.pet_iv_pet_type_head).setImageResource(R.mipmap.icon_dog_head)
            requireView().findViewById<TextView>(R.id.pet_tv_pet_type_label).text = "点击开始识别狗狗声音"
        }
    }

    // 随机获取宠物文本
    fun getRandomPetText(type: PetType): String {
        // random() would throw on an empty list; both lists are filled with fixed literals, so
        // each call returns one phrase of the chosen type.
        val list = if (type == PetType.CAT) catTexts else dogTexts
        return list.random()
    }

    // 随机获取宠物声音
    fun getRandomPetSound(type: PetType): PMVM {
        // The sound list is rebuilt on every call, then one entry is picked at random.
        val list = if (type == PetType.CAT) getCatSounds() else getDogSounds()
        return list.random()
    }

    // 模拟录音
    fun simulateRecord(onFinish: () -> Unit) {
        requireView().findViewById<PMPT>(R.id.pet_ly_recording).visibility = View.VISIBLE
        requireView().findViewById<PMQE>(R.id.pet_wave_view).startAnim()
        // setOnClickListener replaces any earlier listener, so if this runs twice before stop is
        // tapped, only the latest onFinish is called.
        requireView().findViewById<TextView>(R.id.pet_tv_stop_recording).setOnClickListener {
            // Hides the panel and stops the animation before running onFinish, so the callback
            // sees the recording UI already closed.
            requireView().findViewById<PMPT>(R.id.pet_ly_recording).visibility = View.GONE
            requireView().findViewById<PMQE>(R.id.pet_wave_view).stopAnim()
            onFinish()
        }
    }

    private fun playSound(url: String) {
        // 停止并释放老的
        mediaPlayer?.stop(); mediaPlayer?.reset(); mediaPlayer?.release(); mediaPlayer = null
        // Cleared before the new player exists so a tap during loading cannot resume it.
        prepared = false
        val player = MediaPlayer().apply {
            setDataSource(url)
            // Playback starts only here, after prepareAsync finishes loading the url in the
            // background, and the icons switch to the playing state at the same time.
            setOnPreparedListener {
                prepared = true
                start()
                requireView().findViewById<ImageView>(R.id.pet_iv_play_state).setImageResource(R.mipmap.icon_stop)
                requireView().findViewById<ImageView>(R.id.pet_iv_playing).visibility = View.VISIBLE
            }
            setOnCompletionListener {
                // After playback ends the player is released and set to null, so the next panel
                // tap goes through playSound and reloads the url from the start.
                stopPlaying()
                requireView().findViewById<ImageView>(R.id.pet_iv_playing).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.pet_iv_play_state).setImageResource(R.mipmap.icon_pet_play)
            }
            setOnErrorListener { _, _, _ ->
                stopPlaying()
                requireView().findViewById<ImageView>(R.id.pet_iv_playing).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.pet_iv_play_state).setImageResource(R.mipmap.icon_pet_play)
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                true
            }
            prepareAsync()
        }
        // Stored right away, before preparation ends, so a tap while loading finds a non-null
        // player that is not playing and not prepared, and is ignored.
        mediaPlayer = player
    }

    private fun stopPlaying() {
        mediaPlayer?.stop(); mediaPlayer?.reset(); mediaPlayer?.release(); mediaPlayer = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player when the fragment is destroyed, so audio does not keep playing after
        // the screen is gone.
        stopPlaying()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // 仅换UI/数据，不new不替换实例
            val intent = requireActivity().intent
            // Lets another screen choose the type before showing this hidden fragment again. Any
            // value other than "cat" selects DOG; for example "Cat" or "dog" both give DOG,
            // because the check is an exact, case-sensitive match.
            if (intent?.getStringExtra("currentType") != null) {
                currentType = if (intent.getStringExtra("currentType") == "cat") PetType.CAT else PetType.DOG
                // The extra is removed after it is used, so a later show without a new extra keeps
                // the type the user picked by button.
                intent.removeExtra("currentType")
                refreshTypeUI()
            }
        }
    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_pet_trans
    }

    override fun initView() {
        PMUM.darkMode(requireActivity(), false)
        // 获取默认宠物类型，优先intent
        val intent = requireActivity().intent
        // Same consumption of the intent extra as in onHiddenChanged, for the first time the view
        // is set up.
        if (intent?.getStringExtra("currentType") != null) {
            currentType = if (intent.getStringExtra("currentType") == "cat") PetType.CAT else PetType.DOG
            intent.removeExtra("currentType")
            refreshTypeUI()
        }
        // 猫图标点击切换猫
        requireView().findViewById<ImageView>(R.id.pet_btn_cat).setOnClickListener {
            currentType = PetType.CAT
            refreshTypeUI()
        }
        // 狗图标点击切换狗
        requireView().findViewById<ImageView>(R.id.pet_btn_dog).setOnClickListener {
            currentType = PetType.DOG
            refreshTypeUI()
        }

        // 识别宠物声音，显示随机文本
        requireView().findViewById<ImageView>(R.id.pet_iv_pet_type_label).setOnClickListener {
            // The lambda passed to checkPermission with the microphone code holds the recording
            // flow; when the simulated recording stops, a random phrase of the current type is
            // shown.
            requireActivity().checkPermission(getPermissionAudio(), PMSD.CODE_MICROPHONE) {
                simulateRecord {
                    requireView().findViewById<TextView>(R.id.pet_tv_content).text =  getRandomPetText(currentType)
                }
            }
        }

        // 人语音
        requireView().findViewById<ImageView>(R.id.pet_iv_human_record).setOnClickListener {
            // Resets the panels and playback the way refreshTypeUI does, but keeps the type
            // heading and label. Then a new recording session runs, and when it ends the sound
            // panel appears with a random sound of the current type.
            requireActivity().checkPermission(getPermissionAudio(), PMSD.CODE_MICROPHONE) {
            requireView().findViewById<ImageView>(R.id.pet_iv_playing).visibility = View.GONE
            requireView().findViewById<PMPT>(R.id.pet_ly_pet_soud).visibility = View.GONE
            requireView().findViewById<PMPT>(R.id.pet_ly_recording).visibility = View.GONE
            requireView().findViewById<PMQE>(R.id.pet_wave_view).stopAnim()
            // Dropping both the player and the previous sound makes the next panel tap start the
            // newly chosen sound, not resume the old one.
            stopPlaying(); sound = null
            simulateRecord {
                requireView().findViewById<PMPT>(R.id.pet_ly_pet_soud).visibility = View.VISIBLE
                sound = getRandomPetSound(currentType)
            }
        }
            }
        // 播放宠物交互音效
        requireView().findViewById<PMPT>(R.id.pet_ly_pet_soud).setOnClickListener {
            // While a player exists, a tap toggles pause and resume and swaps the icons. With no
            // player, a tap starts the chosen sound's url. If no sound has been chosen, or the player
            // is still preparing, the tap does nothing.
            mediaPlayer?.let {
                // A paused player keeps its position, so a later tap resumes through the prepared
                // branch instead of restarting.
                if (it.isPlaying) {
                    it.pause()
                    requireView().findViewById<ImageView>(R.id.pet_iv_play_state).setImageResource(R.mipmap.icon_pet_play)
                    requireView().findViewById<ImageView>(R.id.pet_iv_playing).visibility = View.GONE
                }
                else if (prepared) {
                    it.start()
                    requireView().findViewById<ImageView>(R.id.pet_iv_playing).visibility = View.VISIBLE
                    requireView().findViewById<ImageView>(R.id.pet_iv_play_state).setImageResource(R.mipmap.icon_stop)
                }
            } ?: sound?.url?.let { playSound(it) }
        }
        // 初次渲染
        refreshTypeUI()
    }

    override fun initData() {
    }

    override fun getAdGroupView(): ViewGroup? {
        return null
    }

    /**
     * Names and urls are paired by index through zip; for example, the first name gets the first
     * url. zip stops at the shorter list, so an entry added to only one list is dropped.
     */
    private fun getDogSounds(): List<PMVM> {
        val names = listOf(
            "狗吠",
            "惨叫",
            "小狗叫声",
            "有人来访",
            "着急",
            "想喝水",
            "呜咽声",
            "随便嚎嚎",
            "委屈",
            "警告",
            "警惕",
            "哼哼唧",
            "哀嚎",
            "哀鸣哭声",
            "咆哮",
            "打哈欠",
            "打呼噜声",
            "狗受伤声",
            "挑衅",
            "小奶狗嗷呜"
        )
        val urls = listOf(
            "https://pet-media.example/dog/1.mp3",
            "https://pet-media.example/dog/2.mp3",
            "https://pet-media.example/dog/3.mp3",
            "https://pet-media.example/dog/4.mp3",
            "https://pet-media.example/dog/5.mp3",
            "https://pet-media.example/dog/6.mp3",
            "https://pet-media.example/dog/7.mp3",
            "https://pet-media.example/dog/8.mp3",
            "https://pet-media.example/dog/9.mp3",
            "https://pet-media.example/dog/10.mp3",
            "https://pet-media.example/dog/11.mp3",
            "https://pet-media.example/dog/12.mp3",
            "https://pet-media.example/dog/13.mp3",
            "https://pet-media.example/dog/14.mp3",
            "https://pet-media.example/dog/15.mp3",
            "https://pet-media.example/dog/16.mp3",
            "https://pet-media.example/dog/17.mp3",
            "https://pet-media.example/dog/18.mp3",
            "https://pet-media.example/dog/19.mp3",
            "https://pet-media.example/dog/20.mp3"
        )
        // Each pair becomes a PMVM built from a name and its url; the url is what the sound panel
        // later streams.
        return names.zip(urls).map { (name, url) -> PMVM(name, url) }
    }

    private fun getCatSounds(): List<PMVM> {
        val names = listOf(
            "爱睡觉",
            "表示好奇",
            "表示惊恐",
            "表示友好",
            "想吃东西",
            "打呼噜1",
            "打呼噜2",
            "打架",
            "愤怒",
            "害怕",
            "可怜乞求",
            "猫囤食物",
            "猫咪对话",
            "母猫唤小猫",
            "求抚摸",
            "撒娇",
            "猫抢食物",
            "找主人",
            "刚出生小猫",
            "兴奋"
        )
        val urls = listOf(
            "https://pet-media.example/cat/1.mp3",
            "https://pet-media.example/cat/2.mp3",
            "https://pet-media.example/cat/3.mp3",
            "https://pet-media.example/cat/4.mp3",
            "https://pet-media.example/cat/5.mp3",
            "https://pet-media.example/cat/6.mp3",
            "https://pet-media.example/cat/7.mp3",
            "https://pet-media.example/cat/8.mp3",
            "https://pet-media.example/cat/9.mp3",
            "https://pet-media.example/cat/10.mp3",
            "https://pet-media.example/cat/11.mp3",
            "https://pet-media.example/cat/12.ogg",
            "https://pet-media.example/cat/13.mp3",
            "https://pet-media.example/cat/14.mp3",
            "https://pet-media.example/cat/15.mp3",
            "https://pet-media.example/cat/16.mp3",
            "https://pet-media.example/cat/17.mp3",
            "https://pet-media.example/cat/18.mp3",
            "https://pet-media.example/cat/19.mp3",
            "https://pet-media.example/cat/20.mp3"
        )
        // Built the same way as the dog list; both lists are rebuilt each time getRandomPetSound
        // runs.
        return names.zip(urls).map { (name, url) -> PMVM(name, url) }
    }

}
