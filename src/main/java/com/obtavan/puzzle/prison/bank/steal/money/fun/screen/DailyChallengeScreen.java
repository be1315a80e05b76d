/*
 * Daily challenge screen. The back button plays the stage's hide transition and then switches to
 * the ready screen. On show, a banner appears unless ads were removed, and the first ever entry is
 * logged as an analytics event.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.screen;

import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.DailyChallengeStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

public class DailyChallengeScreen extends BaseScreen {

    protected DailyChallengeScreen(MainGame mainGame, DailyChallengeStage baseStage) {
        super(mainGame, baseStage);
        ButtonImageActor.addClickRun(baseStage.getCommonTopGroup().getButtonBack(), () -> baseStage.hide(() -> mainGame.setScreen(mainGame.getReadyScreen())));
    }

    @Override
    public void show() {
        super.show();
        if (!GamePreferences.singleton.isRemoveADs()) {
            MainGame.getDoodleHelper().showBanner(true);
            baseStage.showBanner();
        }

        // enterDaily() stores the flag, so the event is sent only while isEnterDaily() still
        // reports false.
        if (!GamePreferences.singleton.isEnterDaily()) {
            GamePreferences.singleton.enterDaily();
            MainGame.getDoodleHelper().flurry("Daily", "Daily", "Find");
        }
    }

    @Override
    public void hide() {
        super.hide();
        // The banner is hidden on leaving even if it was never shown.
        MainGame.getDoodleHelper().showBanner(false);
    }
}
