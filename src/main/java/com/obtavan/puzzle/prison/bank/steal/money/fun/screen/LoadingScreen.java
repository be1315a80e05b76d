/*
 * Drives asset loading through an action on the loading stage that runs every frame. While loading
 * is below 100 percent, each run steps the loader. Once loading is done and the progress animation
 * has finished, it initialises assets, builds every other screen with its stage, and hides itself.
 * It then opens the first-play or ready screen, drops MainGame's reference to itself and disposes
 * itself.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.screen;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.DailyChallengeStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.DailyRewardStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.EpisodesStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.FirstPlayStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.GameStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.LevelUpStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.LoadingStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.PlotsStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.PuzzlesStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.ReadyStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Assets;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

public class LoadingScreen extends BaseScreen {
    public LoadingScreen(MainGame mainGame, LoadingStage loadingStage) {
        super(mainGame, loadingStage);
        loadingStage.addAction(new Action() {
            @Override
            public boolean act(float delta) {
                // Returning false below keeps the action alive, so the loader advances one step
                // per frame.
                if (Assets.singleton.getLoadingPercent() < 1f) {
                    Assets.singleton.updateLoadingProcess();
                } else {
                    // Even at 100 percent, setup waits for the progress bar animation to report
                    // finished.
                    if (loadingStage.getLoadingProgressGroup().isFinished()) {
                        Assets.singleton.init();
                        mainGame.setReadyScreen(new ReadyScreen(mainGame, new ReadyStage()));
                        mainGame.setDailyChallengeScreen(new DailyChallengeScreen(mainGame, new DailyChallengeStage(mainGame)));
                        mainGame.setDailyRewardScreen(new DailyRewardScreen(mainGame, new DailyRewardStage()));
                        mainGame.setGameScreen(new GameScreen(mainGame, new GameStage(mainGame)));
                        mainGame.setPlotsScreen(new PlotsScreen(mainGame, new PlotsStage(mainGame)));
                        mainGame.setLevelUpScreen(new LevelUpScreen(mainGame, new LevelUpStage(mainGame)));
                        mainGame.setEpisodesScreen(new EpisodesScreen(mainGame, new EpisodesStage(mainGame)));
                        mainGame.setPuzzlesScreen(new PuzzlesScreen(mainGame, new PuzzlesStage(mainGame)));
                        loadingStage.hide(() -> {
                            // The first-play screen is built only when needed, because that screen
                            // clears and disposes itself after use.
                            if (GamePreferences.singleton.isFirstPlay()) {
                                mainGame.setFirstPlayScreen(new FirstPlayScreen(mainGame, new FirstPlayStage()));
                                mainGame.setScreen(mainGame.getFirstPlayScreen());
                            } else {
                                mainGame.setScreen(mainGame.getReadyScreen());
                            }

                            mainGame.setLoadingScreen(null);
                            LoadingScreen.this.dispose();
                        });
                        // Returning true removes the action. Without it, the next frame would
                        // build all the screens again while the hide transition runs.
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void hide() {
        // Overrides hide without calling super, so leaving the loading screen starts the
        // background music.
        Assets.singleton.playBGMusic();
    }
}
