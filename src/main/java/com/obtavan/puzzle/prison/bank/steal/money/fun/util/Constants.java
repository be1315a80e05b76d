/*
 * Holds the game's fixed values: asset paths that Assets queues on its AssetManager, name strings
 * without folder or extension, dialog identifiers, FLURRY-prefixed event strings, world dimensions
 * and a mask color. Every field is static and final, and the private constructor leaves no reason
 * to create an instance. Paths are resolved by the AssetManager's file handle resolver, so each
 * one has to match a file exactly as written, and the same string is the key used to fetch the
 * asset back after loading.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.util;

import com.badlogic.gdx.graphics.Color;

/**
 * Only static members; callers reference fields directly through the class name.
 */
public class Constants {


    /**
     * Asset文件
     */
    public static final String LOADING_ATLAS = "images/loading.atlas"; // 加载界面的资源 loading.*
    /**
     * Queued in Assets.loadRest and fetched in init; getTextureRegion searches this atlas before
     * the loading atlas, so a region name present in both resolves here once init has run.
     */
    public static final String REST_ATLAS = "images/rest.atlas"; // 除了loading.*以外的所有资源

    /**
     * Has no file extension; the path reaches the ParticleEffect loader unchanged, so the file
     * must carry exactly this name.
     */
    public static final String PARTICLE_LEVEL_UP = "particle/level_up/c3";

    /**
     * Not queued by Assets; unlike the other file strings it has no folder part.
     */
    public static final String PREFS = "word_episode.prefs";
    /**
     * Both fonts are queued in loadRest and reach callers through getFont and getText after init,
     * which switches them to fractional positioning and linear filtering.
     */
    public static final String FONT = "fonts/font.fnt";
    public static final String TEXT = "fonts/text.fnt";

    /**
     * The only Music asset; init caches it and playBGMusic loops it while the music preference is
     * on.
     */
    public static final String MUSIC_BG = "music/bgm.ogg";

    /**
     * Each sound path is queued in loadRest, and playSound looks the Sound up by the string it is
     * given, so a caller's key must equal the queued path character for character.
     */
    public static final String SOUND_HINT = "sound/Hint.ogg";
    public static final String SOUND_ERASER = "sound/Eraser.ogg";
    public static final String SOUND_RIGHT = "sound/Right.ogg";
    public static final String SOUND_ERROR = "sound/Error.ogg";
    /**
     * The file name here differs from the constant name, as it also does for SOUND_COINS,
     * SOUND_WHEEL_SPIN, SOUND_WHEEL_STOP and SOUND_SWITCH; the file on disk is whatever the value
     * says.
     */
    public static final String SOUND_BUTTON = "sound/Btn_2.ogg";
    public static final String SOUND_COINS = "sound/Get_Coin.ogg";
    public static final String SOUND_SLOT_SPIN = "sound/Slot_Spin-02.ogg";
    public static final String SOUND_SLOT_STOP = "sound/Slot_Stop.ogg";
    public static final String SOUND_WHEEL_SPIN = "sound/Spin.ogg";
    public static final String SOUND_WHEEL_STOP = "sound/Stop.ogg";
    public static final String SOUND_SWITCH = "sound/Tag.ogg";
    public static final String SOUND_LINK_RIGHT = "sound/link_right.ogg";
    public static final String SOUND_LINK_WRONG = "sound/link_wrong.ogg";

    /**
     * The one Spine file with a .json extension; loadLoading loads it synchronously with the
     * loading atlas, before any .skel path is queued.
     */
    public static final String SPINE_LOADING = "spine/loading/loading.json";
    /**
     * Every .skel path from here down is queued as SkeletonData in loadRest through the loader
     * that loadLoading registers, so none can be fetched before the queue completes.
     */
    public static final String SPINE_BEGIN = "spine/plots/begain.skel";
    public static final String SPINE_MAP = "spine/plots/map.skel";
    public static final String SPINE_CHOICE = "spine/plots/choice.skel";
    public static final String SPINE_NEW_STORY = "spine/plots/Newstory.skel";
    public static final String SPINE_DIG = "spine/plots/wadong.skel";
    public static final String SPINE_SHOP = "spine/plots/shop.skel";
    public static final String SPINE_PHOTO = "spine/plots/zhaoxiang.skel";
    public static final String SPINE_PRISON = "spine/plots/jianyu.skel";
    public static final String SPINE_MONEY = "spine/money/jinbi_fly.skel";
    public static final String SPINE_WALLET = "spine/wallet/money.skel";
    public static final String SPINE_HELP = "spine/help/help.skel";
    public static final String SPINE_ERASER = "spine/eraser/cachu.skel";
    public static final String SPINE_FINISH = "spine/level_up/jiesuan2.skel";
    public static final String SPINE_RIBBON = "spine/level_up/caidai2.skel";
    public static final String SPINE_SEVEN = "spine/seven/7.skel";
    public static final String SPINE_SPIN = "spine/prize_wheel/3.skel";
    public static final String SPINE_RAINBOW = "spine/prize_wheel/rainbow.skel";
    public static final String SPINE_AD = "spine/ad/guanggao.skel";
    public static final String SPINE_SLOT = "spine/slot_machine/slot.skel";
    public static final String SPINE_REWARD = "spine/slot_machine/zi.skel";
    public static final String SPINE_LOCK = "spine/episode/lock.skel";
    public static final String SPINE_STAR = "spine/star/star.skel";
    /**
     * Queued under the daily group in loadRest, but loaded through the same path as the skeletons
     * above.
     */
    public static final String SPINE_BREAK = "spine/daily/posui.skel";
    public static final String SPINE_DAILY = "spine/ready/daily.skel";
    public static final String SPINE_TOOL = "spine/tool/daoju.skel";


    /**
     * 一些资源名称
     */ //游戏背景
    public static final String IMAGE_BG_GAME = "image_bg_game";
    /**
     * From here on values carry no folder or extension. A name passed to Assets.getTextureRegion
     * resolves only if an atlas holds a region with exactly that name, otherwise it throws
     * IllegalArgumentException; before init only loading.atlas is searched, so anything drawn on
     * the loading screen has to come from that atlas.
     */
    public static final String IMAGE_BG_LOADING = "image_bg_loading";
    //小按钮
    public static final String IMAGE_X = "image_x";
    public static final String IMAGE_LINE_LEFT = "image_line_left";
    public static final String IMAGE_LINE_MID = "image_line_mid";
    public static final String IMAGE_SEARCH = "image_search";
    public static final String IMAGE_HINT = "image_hint";
    public static final String IMAGE_HARD = "image_hard";
    public static final String IMAGE_SQUARE = "image_square";

    public static final String IMAGE_BANNER_TOP = "image_banner_top";
    public static final String IMAGE_LEVEL2_MASK = "image_level2_mask";
    public static final String IMAGE_STACK_NORMAL = "image_stack_normal";
    public static final String IMAGE_STACK_RIGHT = "image_stack_right";
    public static final String IMAGE_STACK_SLIDE = "image_stack_slide";
    public static final String IMAGE_TEXT_FRAME5 = "image_text_frame5";

    public static final String IMAGE_TEXT_FRAME2 = "image_text_frame2";
    public static final String IMAGE_FRAME_DAILY = "image_frame_daily";
    public static final String IMAGE_FRAME_SPELLING = "image_frame_spelling";
    /**
     * IMAGE_FACE1 through IMAGE_FACE7 share one pattern: the value is "image_face" followed by the
     * digit in the constant name.
     */
    public static final String IMAGE_FACE1 = "image_face1";
    public static final String IMAGE_FACE2 = "image_face2";
    public static final String IMAGE_FACE3 = "image_face3";
    public static final String IMAGE_FACE4 = "image_face4";
    public static final String IMAGE_FACE5 = "image_face5";
    public static final String IMAGE_FACE6 = "image_face6";
    public static final String IMAGE_FACE7 = "image_face7";

    public static final String IMAGE_FRAME_GREEN = "image_frame_green";
    public static final String IMAGE_CONGRATULATIONS = "image_congratulations";
    public static final String IMAGE_PRIZE_WHEEL = "image_prize_wheel";
    public static final String IMAGE_SPIN_BOTTOM = "image_spin_bottom";
    public static final String IMAGE_SPIN = "image_spin";
    public static final String IMAGE_FREE = "image_free";
    public static final String IMAGE_AD = "image_ad";
    public static final String IMAGE_COMPLETE = "image_complete";
    public static final String IMAGE_DEVELOPERS = "image_developers";
    public static final String IMAGE_FINISH = "image_finish";
    public static final String IMAGE_HELP_TOP2 = "image_help_top2";
    public static final String IMAGE_HELP_TOP3 = "image_help_top3";
    public static final String IMAGE_HELP_DOWN1 = "image_help_down1";
    public static final String IMAGE_HELP_DOWN2 = "image_help_down2";
    public static final String IMAGE_HELP_DOWN3 = "image_help_down3";
    public static final String IMAGE_WALLET_BOTTOM = "image_wallet_bottom";
    /**
     * Several names here and among the BUTTON_ constants come in pairs that differ only by a
     * _ready or _unready suffix, or by an _empty suffix as in these two.
     */
    public static final String IMAGE_WALLET_BOTTOM_EMPTY = "image_wallet_bottom_empty";
    public static final String IMAGE_WALLET_X2_READY = "image_wallet_x2_ready";
    public static final String IMAGE_WALLET_X2_UNREADY = "image_wallet_x2_unready";
    public static final String IMAGE_WALLET_X3_READY = "image_wallet_x3_ready";
    public static final String IMAGE_WALLET_X3_UNREADY = "image_wallet_x3_unready";
    public static final String IMAGE_WALLET_AD_READY = "image_wallet_ad_ready";
    public static final String IMAGE_WALLET_AD_UNREADY = "image_wallet_ad_unready";
    public static final String IMAGE_WALLET_MONEY = "image_wallet_money";
    public static final String IMAGE_WALLET_PROGRESS = "image_wallet_progress";
    public static final String IMAGE_WALLET_GET_IT = "image_wallet_get_it";
    public static final String IMAGE_MONEY = "image_money";
    public static final String IMAGE_ALREADY_FOUND = "image_already_found";
    public static final String IMAGE_ILLEGAL_WORD = "image_illegal_word";
    public static final String IMAGE_LOADING_BOTTOM = "image_loading_bottom";
    public static final String IMAGE_LOADING_PROGRESS = "image_loading_progress";
    public static final String IMAGE_TAP_TO_START = "image_tap_to_start";

    public static final String IMAGE_PUZZLE_LOCK = "image_puzzle_lock";
    public static final String IMAGE_MONEY_BOTTOM = "image_money_bottom";
    public static final String IMAGE_DAILY_BOTTOM = "image_daily_bottom";
    public static final String IMAGE_EPISODE_BOTTOM = "image_episode_bottom";
    public static final String IMAGE_SLOT_BOTTOM = "image_slot_bottom";
    public static final String IMAGE_EPISODE_TITLE = "image_episode_title";
    public static final String IMAGE_STAR_BOTTOM = "image_star_bottom";
    public static final String IMAGE_STAR_RATE = "image_star_rate";
    public static final String IMAGE_HAND = "image_hand";
    public static final String IMAGE_GUIDE_NEXT = "image_guide_next";
    //奖励
    public static final String IMAGE_REWARD_HINT = "image_reward_hint";
    public static final String IMAGE_REWARD_ERASER = "image_reward_eraser";
    public static final String IMAGE_REWARD_SEARCH = "image_reward_search";

    //小动画
    public static final String IMAGE_PUZZLE_SPINE = "image_puzzle_spine";

    public static final String BUTTON_BONUS_OK = "button_bonus_ok";
    public static final String BUTTON_OK_I_WILL = "button_ok_i_will";
    public static final String BUTTON_SO_DO_I = "button_so_do_i";
    public static final String BUTTON_THANKS = "button_thanks";
    public static final String BUTTON_CONTINUE_BOTTOM = "button_continue_bottom";
    public static final String BUTTON_CONTINUE = "button_continue";
    public static final String BUTTON_GET_READY = "button_get_ready";
    public static final String BUTTON_GET_UNREADY = "button_get_unready";
    public static final String BUTTON_SKIP = "button_skip";
    public static final String BUTTON_SPIN_READY = "button_spin_ready";
    public static final String BUTTON_SPIN_UNREADY = "button_spin_unready";
    public static final String BUTTON_WATCH_READY = "button_watch_ready";
    public static final String BUTTON_WATCH_UNREADY = "button_watch_unready";
    public static final String BUTTON_WALLET_READY = "button_wallet_ready";
    public static final String BUTTON_WALLET_UNREADY = "button_wallet_unready";
    public static final String BUTTON_AD_UNREADY = "button_ad_unready";
    public static final String BUTTON_SHUFFLE = "button_shuffle";
    public static final String BUTTON_YES = "button_yes";
    public static final String BUTTON_NO = "button_no";
    public static final String BUTTON_RATE_READY = "button_rate_ready";
    public static final String BUTTON_RATE_UNREADY = "button_rate_unready";
    public static final String BUTTON_HINT = "button_hint";
    public static final String BUTTON_HELP = "button_help";
    public static final String BUTTON_ERASER = "button_eraser";
    public static final String BUTTON_SEARCH = "button_search";
    public static final String BUTTON_START = "button_start";
    public static final String BUTTON_BACK = "button_back";
    public static final String BUTTON_SLOT_AGAIN_READY = "button_slot_again_ready";
    public static final String BUTTON_SLOT_AGAIN_UNREADY = "button_slot_again_unready";
    public static final String BUTTON_SLOT_OK = "button_slot_ok";
    public static final String BUTTON_SPIN_AGAIN = "button_spin_again";
    public static final String BUTTON_SPIN = "button_spin";
    public static final String BUTTON_SPIN_OK = "button_spin_ok";
    public static final String BUTTON_FREE = "button_free";
    public static final String BUTTON_CLOSE = "button_close";
    public static final String BUTTON_ON = "button_on";
    public static final String BUTTON_OFF = "button_off";
    public static final String BUTTON_PAGE_LEFT = "button_page_left";
    public static final String BUTTON_PAGE_RIGHT = "button_page_right";
    public static final String BUTTON_SETTINGS = "button_settings";
    public static final String BUTTON_UP = "button_up";
    public static final String BUTTON_DOWN = "button_down";
    public static final String BUTTON_ADD_MONEY = "button_add_money";  //添加金币

    /**
     * The value drops the underscore that the constant name has before the digits, so
     * BUTTON_MONEY_099 maps to "button_money099" and BUTTON_MONEY_4999 to "button_money4999".
     */
    public static final String BUTTON_MONEY_099 = "button_money099";
    public static final String BUTTON_MONEY_299 = "button_money299";
    public static final String BUTTON_MONEY_499 = "button_money499";
    public static final String BUTTON_MONEY_999 = "button_money999";
    public static final String BUTTON_MONEY_1999 = "button_money1999";
    public static final String BUTTON_MONEY_4999 = "button_money4999";

    /**
     * The numbers 45, 52 and 60 recur in FLURRY_ITEM_COIN45, COIN52 and COIN60, whose values spell
     * them as Gold_45, Gold_52 and Gold_60.
     */
    public static final String BUTTON_COIN45_READY = "button_coin45_ready";
    public static final String BUTTON_COIN45_UNREADY = "button_coin45_unready";
    public static final String BUTTON_COIN52_READY = "button_coin52_ready";
    public static final String BUTTON_COIN52_UNREADY = "button_coin52_unready";
    public static final String BUTTON_COIN60_READY = "button_coin60_ready";
    public static final String BUTTON_COIN60_UNREADY = "button_coin60_unready";
//底部按钮
    public static final String BUTTON_PUZZLE_UNLOCKED = "button_puzzle_unlocked";
    public static final String BUTTON_PUZZLE_LOCKED = "button_puzzle_locked";
    public static final String BUTTON_MONEY_BOTTOM= "button_money_bottom";
    public static final String BUTTON_TOOL_BOTTOM= "button_tool_bottom";



    /**
     * 对话框ID
     */
    public static final String DIALOG_SETTINGS = "dialog_settings";
    /**
     * Dialog ids are bare strings that Assets never reads; the ten values in this group are all
     * distinct, so no two dialogs share an id.
     */
    public static final String DIALOG_HELP = "dialog_help";
    public static final String DIALOG_RATE = "dialog_rate"; // 评价对话框
    public static final String DIALOG_EXIT = "dialog_exit";
    public static final String DIALOG_PRIZE_WHEEL = "dialog_prize_wheel"; // 转运气对话框
    public static final String DIALOG_WALLET_FULL = "dialog_wallet_full";
    public static final String DIALOG_WALLET_EMPTY = "dialog_wallet_empty";
    public static final String DIALOG_SLOT_MACHINE = "dialog_slot_machine";
    public static final String DIALOG_SHOP = "dialog_shop"; // 商店对话框
    public static final String DIALOG_DAILY_BONUS = "dialog_daily_bonus";

    /**
     * 世界大小
     */
    public static final float WORLD_WIDTH = 480;
    /**
     * The world is 480 by 800 units, a 3:5 ratio; WORLD_WIDTH has no f suffix, but its int literal
     * widens to float without loss.
     */
    public static final float WORLD_HEIGHT = 800f;

    /**
     * Equals three SQUARE_SIZE cells, 3 × 132 = 396, which leaves 480 − 396 = 84 units of
     * WORLD_WIDTH outside it.
     */
    public static final float MATRIX_SIZE = 396f; //矩阵尺寸
    public static final float SQUARE_SIZE = 132f; //格子尺寸
    /**
     * Half a cell: 132 / 2 = 66.
     */
    public static final float FONT_HEIGHT = 66f; //字体高度

    /**
     * WORLD_HEIGHT plus twice this value gives 800 + 2 × 100 = 1000, the value of MAX_HEIGHT.
     */
    public static final float EXTRA_HEIGHT = 100f; //额外的高

    public static final float MAX_HEIGHT = 1000f; //最大高

    /**
     * Plain text file paths that Assets never queues; they are not part of the loading progress.
     */
    public static final String LEVELS = "utils/levels.txt";
    public static final String DAILY = "utils/daily.txt";
    public static final String DICTIONARY = "utils/dictionary.txt";


    /**
     * The FLURRY strings fall into TYPE, ITEM and PARAM groups whose spellings mix letter case,
     * for example "Click" beside "click1" and "show" beside "Show"; string equality is case
     * sensitive, so each value counts only exactly as written.
     */
    public static final String FLURRY_TYPE_VIEW = "View";
    public static final String FLURRY_TYPE_ITEM = "Item";
    public static final String FLURRY_TYPE_LEVEL = "Level";
    public static final String FLURRY_TYPE_BONUS = "Bonus";
    public static final String FLURRY_TYPE_GUIDE = "Guide";
    public static final String FLURRY_TYPE_DAILY = "Daily";
    public static final String FLURRY_TYPE_WALLET = "Wallet";
    public static final String FLURRY_TYPE_SHOP = "Shop";
    public static final String FLURRY_TYPE_RATE = "Rate";

    /**
     * The value differs from the constant name: the string sent is "magnifier", not "search".
     */
    public static final String FLURRY_ITEM_SEARCH = "magnifier";
    public static final String FLURRY_ITEM_HINT = "Hint";
    public static final String FLURRY_ITEM_LEVEL_SELECT = "Level_Select";
    public static final String FLURRY_ITEM_ERASER = "Eraser";
    public static final String FLURRY_ITEM_ADS_SHOW = "Ads_show";
    public static final String FLURRY_ITEM_COIN45 = "Gold_45";
    public static final String FLURRY_ITEM_COIN52 = "Gold_52";
    public static final String FLURRY_ITEM_COIN60 = "Gold_60";
    /**
     * Same string as FLURRY_TYPE_RATE, just as FLURRY_ITEM_DAILY and FLURRY_ITEM_WALLET equal
     * their TYPE counterparts, so a value alone does not tell which group it came from.
     */
    public static final String FLURRY_ITEM_RATE = "Rate";
    public static final String FLURRY_ITEM_DAILY = "Daily";
    public static final String FLURRY_ITEM_DAILY_MAIN = "DailyMain";
    public static final String FLURRY_ITEM_WALLET = "Wallet";
    public static final String FLURRY_ITEM_SPIN = "Spin";
    public static final String FLURRY_ITEM_SHOW = "show";
    public static final String FLURRY_ITEM_BEGIN = "begin";
    public static final String FLURRY_ITEM_SLOT = "Slot";

    public static final String FLURRY_PARAM_ENTER = "enter";
    public static final String FLURRY_PARAM_PASS = "pass";
    public static final String FLURRY_PARAM_CLICK = "Click";
    public static final String FLURRY_PARAM_CLICK1 = "click1";
    public static final String FLURRY_PARAM_SLIDE1 = "slide1";
    public static final String FLURRY_PARAM_SHOW = "Show";




    /**
     * 一些颜色
     */
    public static final Color MASK_COLOR = new Color(0, 0, 0, 0.7f);


    /**
     * 私有构造器，防止实例化
     */
    private Constants() {
    }

}
