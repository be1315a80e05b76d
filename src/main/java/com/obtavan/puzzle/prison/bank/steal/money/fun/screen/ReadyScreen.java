/*
 * Wires the ready stage's inputs to screen changes. Tapping the background fades the stage out and
 * then switches to the game screen. The daily-challenge button first stores today's start as the
 * last click, then fades out. After the fade it opens the daily challenge screen if at least a day
 * has passed since the stored daily start; otherwise it opens the daily reward screen in view-only
 * mode.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.screen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.DailyRewardStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.ReadyStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.DateTimeTool;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

public class ReadyScreen extends BaseScreen {
    public ReadyScreen(MainGame mainGame, ReadyStage readyStage) {
        super(mainGame, readyStage);
        readyStage.getBgGroup().addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                readyStage.hide(()->mainGame.setScreen(mainGame.getGameScreen()));
            }
        });

        ButtonImageActor.addClickRun(readyStage.getButtonDailyChallenge(),()->{
        	// Stored before the fade starts, so it is saved even though the screen choice happens
        	// later.
        	GamePreferences.singleton.setLastClickZero(DateTimeTool.getTodayZero());
            readyStage.hide(()-> {
            	// Evaluated inside the hide callback, so it reads the preference as it stands once
            	// the 0.2s fade has finished.
            	if(DateTimeTool.getDaysInterval(GamePreferences.singleton.getLastDailyZero()) > 0L){
            		mainGame.setScreen(mainGame.getDailyChallengeScreen());
            	}else {
            		((DailyRewardStage) mainGame.getDailyRewardScreen().getBaseStage()).setReward(false);
            		mainGame.setScreen(mainGame.getDailyRewardScreen());
            	}
            });
        });
        
    }
}
