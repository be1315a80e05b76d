/*
 * Runs the game. On create it catches the Back key, reads the level, preference, dictionary and
 * daily-level data, loads the loading assets and shows the loading screen. The other screens
 * arrive through the setters and are read back through the getters. Each frame, after the current
 * screen renders, Back or Escape either hides the dialog open on the current stage or shows that
 * stage's exit dialog. The DoodleHelper sits in a static field, so the last MainGame constructed
 * decides what getDoodleHelper returns. On dispose, every screen that was set is released, and
 * then the shared assets.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.screen.BaseScreen;
import com.obtavan.puzzle.prison.bank.steal.money.fun.screen.DailyChallengeScreen;
import com.obtavan.puzzle.prison.bank.steal.money.fun.screen.DailyRewardScreen;
import com.obtavan.puzzle.prison.bank.steal.money.fun.screen.EpisodesScreen;
import com.obtavan.puzzle.prison.bank.steal.money.fun.screen.FirstPlayScreen;
import com.obtavan.puzzle.prison.bank.steal.money.fun.screen.GameScreen;
import com.obtavan.puzzle.prison.bank.steal.money.fun.screen.LevelUpScreen;
import com.obtavan.puzzle.prison.bank.steal.money.fun.screen.LoadingScreen;
import com.obtavan.puzzle.prison.bank.steal.money.fun.screen.PlotsScreen;
import com.obtavan.puzzle.prison.bank.steal.money.fun.screen.PuzzlesScreen;
import com.obtavan.puzzle.prison.bank.steal.money.fun.screen.ReadyScreen;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.LoadingStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Assets;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.DailyLevel;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Dictionary;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.DoodleHelper;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Level;

/**
 * The game: loads the data, shows the loading screen (which builds all other screens) and turns
 * the Back key into closing the open dialog or opening the exit dialog.
 */
public class MainGame extends Game {
    /**
     * Static and reachable through getDoodleHelper without a MainGame instance; each new MainGame
     * replaces it.
     */
    private static DoodleHelper doodleHelper;

    private LoadingScreen loadingScreen;
    private FirstPlayScreen firstPlayScreen;
    private ReadyScreen readyScreen;
    private GameScreen gameScreen;
    private PlotsScreen plotsScreen;
    private LevelUpScreen levelUpScreen;
    private EpisodesScreen episodesScreen;
    private PuzzlesScreen puzzlesScreen;
    private DailyChallengeScreen dailyChallengeScreen;
    private DailyRewardScreen dailyRewardScreen;

    public MainGame(DoodleHelper doodleHelper) {
        MainGame.doodleHelper = doodleHelper;
    }

    public static DoodleHelper getDoodleHelper() {
        return doodleHelper;
    }

    @Override
    public void create() {
        // Catching Back stops the key from closing the Android activity, so render can handle it
        // instead.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        // GamePreferences.load sets the saved level, so the levels must be read first.
        Level.singleton.load();
        GamePreferences.singleton.load();
        Dictionary.singleton.load();
        DailyLevel.singleton.load();

        Assets.singleton.loadLoading();
        setLoadingScreen(new LoadingScreen(this, new LoadingStage()));
        setScreen(loadingScreen);
    }

    @Override
    public void render() {
        // super.render renders the current screen first, so back() sees the screen and dialog
        // state left by this frame.
        super.render();
        // Escape gives the desktop, which has no Back key, the same path. isKeyJustPressed fires
        // once per press, not on every frame the key is held.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK) || Gdx.input.isKeyJustPressed(Input.Keys.ESCAPE)) {
            back();
        }
    }

    private void back() {
        // Nothing happens while the loading screen shows, or when the current screen is not a
        // BaseScreen, which includes a null screen.
        if (!(screen instanceof BaseScreen) || screen == loadingScreen) {
            return;
        }
        BaseStage stage = ((BaseScreen) screen).getBaseStage();
        // A stage can switch Back off, and then the key does nothing on it.
        if (!stage.isBackOn()) {
            return;
        }
        BaseDialogGroup dialog = BaseDialogGroup.getCurrentDialog();
        // The current dialog is global, so it is hidden only when it belongs to this stage. A
        // dialog still attached to another stage leads to this stage's exit dialog instead.
        if (dialog != null && dialog.getStage() == stage) {
            dialog.hide();
        } else {
            stage.getExitDialogGroup().show();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // Game.dispose only hides the current screen, so every screen is disposed here. Slots for
        // screens never set are null and are skipped, and Assets is disposed only after all
        // screens.
        for (Screen s : new Screen[]{loadingScreen, firstPlayScreen, readyScreen, gameScreen, plotsScreen,
                levelUpScreen, episodesScreen, puzzlesScreen, dailyChallengeScreen, dailyRewardScreen}) {
            if (s != null) {
                s.dispose();
            }
        }
        Assets.singleton.dispose();
    }

    /**
     * The loading screen is kept so back() can tell it apart and dispose can release it.
     */
    public void setLoadingScreen(LoadingScreen loadingScreen) {
        this.loadingScreen = loadingScreen;
    }

    public FirstPlayScreen getFirstPlayScreen() {
        return firstPlayScreen;
    }

    /**
     * Setters only store the reference; showing a screen still takes setScreen.
     */
    public void setFirstPlayScreen(FirstPlayScreen firstPlayScreen) {
        this.firstPlayScreen = firstPlayScreen;
    }

    public ReadyScreen getReadyScreen() {
        return readyScreen;
    }

    public void setReadyScreen(ReadyScreen readyScreen) {
        this.readyScreen = readyScreen;
    }

    public GameScreen getGameScreen() {
        return gameScreen;
    }

    public void setGameScreen(GameScreen gameScreen) {
        this.gameScreen = gameScreen;
    }

    public PlotsScreen getPlotsScreen() {
        return plotsScreen;
    }

    public void setPlotsScreen(PlotsScreen plotsScreen) {
        this.plotsScreen = plotsScreen;
    }

    public LevelUpScreen getLevelUpScreen() {
        return levelUpScreen;
    }

    public void setLevelUpScreen(LevelUpScreen levelUpScreen) {
        this.levelUpScreen = levelUpScreen;
    }

    public EpisodesScreen getEpisodesScreen() {
        return episodesScreen;
    }

    public void setEpisodesScreen(EpisodesScreen episodesScreen) {
        this.episodesScreen = episodesScreen;
    }

    public PuzzlesScreen getPuzzlesScreen() {
        return puzzlesScreen;
    }

    public void setPuzzlesScreen(PuzzlesScreen puzzlesScreen) {
        this.puzzlesScreen = puzzlesScreen;
    }

    public DailyChallengeScreen getDailyChallengeScreen() {
        return dailyChallengeScreen;
    }

    public void setDailyChallengeScreen(DailyChallengeScreen dailyChallengeScreen) {
        this.dailyChallengeScreen = dailyChallengeScreen;
    }

    public DailyRewardScreen getDailyRewardScreen() {
        return dailyRewardScreen;
    }

    public void setDailyRewardScreen(DailyRewardScreen dailyRewardScreen) {
        this.dailyRewardScreen = dailyRewardScreen;
    }
}
