/*
 * Common screen behaviour: each frame clears to black, then acts and draws the stage this screen
 * owns. Resize, show and dispose are forwarded to that stage. A static ad timer, shared by every
 * screen, counts frame time after startADTime() has been called.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;

public class BaseScreen extends ScreenAdapter {
    /**
     * Static, so one flag and one timer serve all screens. Nothing here turns the flag off again.
     */
    private static boolean isADTime;
    protected static float totalADTime;
    protected MainGame mainGame;
    protected BaseStage baseStage;

    protected BaseScreen(MainGame mainGame, BaseStage baseStage) {
        this.mainGame = mainGame;
        this.baseStage = baseStage;
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        baseStage.act();
        baseStage.draw();

        // Counting starts only after startADTime() has been called.
        if (isADTime) {
            totalADTime += delta;
            // Capped at 61 so the timer stays just past LevelUpScreen's 60-second check instead of
            // growing without limit.
            if (totalADTime >= 61f) {
                totalADTime = 61f;
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        // The true argument recentres the camera on the new viewport.
        baseStage.getViewport().update(width, height, true);
        baseStage.resize();
    }

    @Override
    public void show() {
        // Only the stage of the screen being shown receives input.
        Gdx.input.setInputProcessor(baseStage);
        baseStage.show();
    }

    @Override
    public void dispose() {
        baseStage.dispose();
    }

    public static boolean isADTime() {
        return isADTime;
    }

    public static void startADTime() {
        isADTime = true;
    }

    public BaseStage getBaseStage() {
        return baseStage;
    }
}
