/*
 * Loading bar that starts full and shrinks from the left toward a fixed right end while assets
 * load. An action lowers the nine-patch left width and the image width by the same step on each
 * act call, and moves the image right by that step. The step size depends on Assets' loading
 * percent and on how much bar remains. isFinished becomes true once the left part is 8 px or less.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Assets;

/**
 * 加载进度条
 */
public class LoadingProgressGroup extends Group {

    // 底部背景
    private BaseImageActor bottomImageActor = new BaseImageActor("image_loading_bottom");
    // 加载进度条 ninePatch
    private NinePatch progressNinePatch = new NinePatch(Assets.singleton.getTextureRegion("image_loading_progress"), 1, 1, 1, 1);
    // 加载进度条 actor
    private Image progressImage = new Image(progressNinePatch);

    /**
     * 是否完成
     */
    private boolean isFinished;

    public LoadingProgressGroup() {
        // 底部背景
        addActor(bottomImageActor);
        // 加载进度条
        addActor(progressImage);
        setSize(bottomImageActor.getWidth(), bottomImageActor.getHeight());
    }

    public void loading() {
        // The image width starts at the left width plus 12, matching the middle 11 and right 1 set
        // on every step, so image and patch stay in step. Example: a 400 px background gives left
        // 361 and width 373.
        progressNinePatch.setLeftWidth(bottomImageActor.getWidth() - 39);
        progressImage.setWidth(progressNinePatch.getLeftWidth() + 12);
        progressImage.setPosition(18, 7.85f);
        isFinished = false;

        addAction(new Action() {
            @Override
            public boolean act(float delta) {
                // Returning true ends the action, so the bar is hidden and no further steps run.
                if (progressNinePatch.getLeftWidth() <= 8) {
                    progressImage.setVisible(false);
                    isFinished = true;
                    return true;
                }
                // assets 加载进度
                float loadingPercent = Assets.singleton.getLoadingPercent();

                // 加载速度
                float speed;
                // Example with a 400 px background: below 50 px of bar and under 90 % loaded, the
                // bar stops moving. Once loading reaches 0.9, later checks fail and the step
                // becomes 2; at 100 % it is 4 px per call.
                if (loadingPercent >= 1) {
                    // 完成
                    speed = 4;
                } else if (progressImage.getWidth() < bottomImageActor.getWidth() / 8 && loadingPercent < 0.9f) {
                    // 进度条已很短而资源未加载到 90%，暂停
                    speed = 0.0f;
                } else if (progressImage.getWidth() < bottomImageActor.getWidth() / 4 && loadingPercent < 0.8f) {
                    // 进度条较短而资源未加载到 80%，慢速
                    speed = 0.5f;
                } else if (progressImage.getWidth() < bottomImageActor.getWidth() / 2 && loadingPercent < 0.5f) {
                    // 进度条过半而资源未加载到 50%
                    speed = 1f;
                } else {
                    // 其他情况
                    speed = 2f;
                }

                progressNinePatch.setLeftWidth(progressNinePatch.getLeftWidth() - speed);
                progressNinePatch.setMiddleWidth(11);
                progressNinePatch.setRightWidth(1);

                progressImage.setWidth(progressImage.getWidth() - speed);
                // Moving x by the same step keeps the right edge fixed while the bar shortens.
                progressImage.setX(progressImage.getX() + speed);
                return false;
            }
        });
    }

    public boolean isFinished() {
        return isFinished;
    }
}
