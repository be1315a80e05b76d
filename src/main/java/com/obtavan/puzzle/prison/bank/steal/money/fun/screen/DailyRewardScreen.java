/*
 * Daily reward screen with two exits, both taken after the stage's hide transition. Back goes to
 * the ready screen and continue goes to the daily challenge screen. The first show records that
 * the daily challenge was finished and logs it once.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.screen;

import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.DailyRewardStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

public class DailyRewardScreen extends BaseScreen {
    public DailyRewardScreen(MainGame mainGame, DailyRewardStage baseStage) {
        super(mainGame, baseStage);
        ButtonImageActor.addClickRun(baseStage.getCommonTopGroup().getButtonBack(), () -> baseStage.hide(() -> mainGame.setScreen(mainGame.getReadyScreen())));
        ButtonImageActor.addClickRun(baseStage.getButtonContinue(), () -> baseStage.hide(() -> mainGame.setScreen(mainGame.getDailyChallengeScreen())));
    }

    @Override
    public void show() {
        super.show();
        // finishDaily() stores the flag, so later shows skip both the save and the event.
        if (!GamePreferences.singleton.isFinishDaily()) {
            GamePreferences.singleton.finishDaily();
            MainGame.getDoodleHelper().flurry("Daily", "Daily", "Finish");
        }
    }
}
