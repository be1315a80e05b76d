/*
 * Wraps one libGDX AssetManager in an eagerly created singleton that loads, hands out and disposes
 * the game's textures, fonts, Spine skeletons, particle effect, music and sounds. Loading runs in
 * two stages. First, loadLoading blocks until the loading-screen atlas and skeleton are ready.
 * Then loadRest queues everything else, and the caller pumps updateLoadingProcess each frame while
 * reading getLoadingPercent. Only after that queue finishes may init cache the rest atlas, both
 * fonts and the music in fields, and the getters and play methods depend on that order.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.util;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.spine.SkeletonData;

public class Assets implements Disposable {

    private static final String TAG = Assets.class.getSimpleName();
    /**
     * Created at class load, so every caller shares one AssetManager and one set of cached fields.
     */
    public static final Assets singleton = new Assets();

    private Assets() { }

    /**
     * Null until loadLoading runs; only dispose checks it for null.
     */
    private AssetManager am; // 资源管理器

    /**
     * Set in loadLoading and used by getTextureRegion as the fallback atlas.
     */
    private TextureAtlas loadingAtlas; // 加载界面需要显示的内容

    private Music bgMusic;

    /**
     * 需要提前加载的资源，因为要用来做加载界面，否则加载界面无法显示
     */
    public void loadLoading() {

        // The Spine loader must be registered before any SkeletonData is queued, or the manager
        // has no loader for that type.
        am = new AssetManager();
        am.setLoader(SkeletonData.class, new SkeletonDataLoader(am.getFileHandleResolver()));
        am.load(Constants.LOADING_ATLAS, TextureAtlas.class);
        am.load(Constants.SPINE_LOADING, SkeletonData.class);
        // Blocks until both queued assets are loaded, so the loading screen can draw from its
        // first frame.
        am.finishLoading();

        loadingAtlas =  am.get(Constants.LOADING_ATLAS);
        // Linear min and mag filtering smooths these textures when they are drawn at a scale other
        // than one.
        for (Texture t : loadingAtlas.getTextures()) {
            t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
    }

    /**
     * 加载所有的资源
     */
    public void loadRest() {

        // game resource
        am.load(Constants.REST_ATLAS, TextureAtlas.class);
        // These calls only queue work; nothing loads until updateLoadingProcess drives the
        // manager.
        am.load(Constants.FONT, BitmapFont.class);
        am.load(Constants.TEXT, BitmapFont.class);
        am.load(Constants.SPINE_BEGIN, SkeletonData.class);
        am.load(Constants.SPINE_MAP, SkeletonData.class);
        am.load(Constants.SPINE_CHOICE, SkeletonData.class);
        am.load(Constants.SPINE_NEW_STORY, SkeletonData.class);
        am.load(Constants.SPINE_DIG, SkeletonData.class);
        am.load(Constants.SPINE_SHOP, SkeletonData.class);
        am.load(Constants.SPINE_PHOTO, SkeletonData.class);
        am.load(Constants.SPINE_PRISON, SkeletonData.class);
        am.load(Constants.SPINE_MONEY, SkeletonData.class);
        am.load(Constants.SPINE_WALLET, SkeletonData.class);
        am.load(Constants.SPINE_HELP, SkeletonData.class);
        am.load(Constants.SPINE_ERASER, SkeletonData.class);
        am.load(Constants.SPINE_FINISH, SkeletonData.class);
        am.load(Constants.SPINE_RIBBON, SkeletonData.class);
        am.load(Constants.SPINE_SEVEN, SkeletonData.class);
        am.load(Constants.SPINE_SPIN, SkeletonData.class);
        am.load(Constants.SPINE_RAINBOW, SkeletonData.class);
        am.load(Constants.SPINE_AD, SkeletonData.class);
        am.load(Constants.SPINE_SLOT, SkeletonData.class);
        am.load(Constants.SPINE_REWARD, SkeletonData.class);
        am.load(Constants.SPINE_LOCK, SkeletonData.class);
        am.load(Constants.SPINE_STAR, SkeletonData.class);
        //daily
        am.load(Constants.SPINE_BREAK, SkeletonData.class);
        am.load(Constants.SPINE_DAILY, SkeletonData.class);
        am.load(Constants.SPINE_TOOL, SkeletonData.class);

        am.load(Constants.PARTICLE_LEVEL_UP, ParticleEffect.class);

        // game media
        am.load(Constants.MUSIC_BG, Music.class);

        am.load(Constants.SOUND_BUTTON, Sound.class);
        am.load(Constants.SOUND_ERASER, Sound.class);
        am.load(Constants.SOUND_HINT, Sound.class);
        am.load(Constants.SOUND_RIGHT, Sound.class);
        am.load(Constants.SOUND_ERROR, Sound.class);
        am.load(Constants.SOUND_COINS, Sound.class);
        am.load(Constants.SOUND_SLOT_SPIN, Sound.class);
        am.load(Constants.SOUND_SLOT_STOP, Sound.class);
        am.load(Constants.SOUND_WHEEL_SPIN, Sound.class);
        am.load(Constants.SOUND_WHEEL_STOP, Sound.class);
        am.load(Constants.SOUND_SWITCH, Sound.class);
        am.load(Constants.SOUND_LINK_RIGHT, Sound.class);
        am.load(Constants.SOUND_LINK_WRONG, Sound.class);
    }

    private TextureAtlas restAtlas; // 除了加载界面以外的所有资源
    private BitmapFont font;
    private BitmapFont text;
    /**
     * 初始化所有资源
     */
    public void init() {
        // AssetManager.get throws if an asset has not finished loading, so init must follow
        // completion of the queue.
        restAtlas = am.get(Constants.REST_ATLAS);

        font = am.get(Constants.FONT);
        text = am.get(Constants.TEXT);
        // Fractional positions let text sit between whole pixels instead of snapping, which keeps
        // scaled or moving text from jittering.
        font.setUseIntegerPositions(false);
        text.setUseIntegerPositions(false);


        for (Texture t : restAtlas.getTextures()) {
            t.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }

        // getRegion returns the font's first page region, so the filter is set on that page's
        // texture.
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        text.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        bgMusic = am.get(Constants.MUSIC_BG);
    }

    /**
     * 获得TextureAtlas中指定的TextureRegion资源
     */
    public TextureRegion getTextureRegion(String key) {
        // Before init restAtlas is null and lookups go straight to the loading atlas; after init a
        // name present in both resolves to the rest atlas.
        TextureAtlas.AtlasRegion tr = restAtlas != null ? restAtlas.findRegion(key) : null;
        if (tr == null) {
            tr = loadingAtlas.findRegion(key);
            if (tr == null) {
                throw new IllegalArgumentException("can't find TextureRegion named " + key + "!");
            }
        }

        return tr;
    }

    /**
     * 获得指定Asset资源
     */
    public <T> T getAsset(String key) {
        // T is inferred at the call site and unchecked here; a wrong type surfaces as
        // ClassCastException where the result is assigned.
        return am.get(key);
    }


    /**
     * 播放声音
     */
    public void playSound(String url) {
        // With sound off nothing is fetched; with sound on, a path that was never loaded makes
        // am.get throw.
        if (GamePreferences.singleton.isSoundOn()) {
            Sound sound = am.get(url, Sound.class);
            sound.play();
        }
    }

    /**
     * 播放背景音乐
     */
    public void playBGMusic() {
        if (GamePreferences.singleton.isMusicOn()) {
            bgMusic.setLooping(true);
            bgMusic.play();
        }
    }

    /**
     * 停止背景音乐
     */
    public void stopBGMusic() {
        // Runs regardless of the music preference, so it also stops a track after music was
        // switched off.
        bgMusic.stop();
    }


    /**
     * 资源加载进度
     */
    public float getLoadingPercent() {
        // A fraction from 0 to 1 over everything queued; it reads 1 once the queue is empty.
        return am.getProgress();
    }

    /**
     * 更新进度条，最多占用16ms的时间
     */
    public void updateLoadingProcess() {
        // Each call loads for about 16 ms, one frame at 60 fps; the completion flag that update
        // returns is dropped, so callers read getLoadingPercent instead.
        am.update(16);
    }

    /**
     * Null until init has run.
     */
    public BitmapFont getFont() {
        return font;
    }

    public BitmapFont getText() {
        return text;
    }

    @Override
    public void dispose() {
        // Disposing the manager also disposes every asset it loaded, including those cached in
        // fields here.
        if (am != null) {
            am.dispose();
        }
    }

}
