/*
 * Plays Spine skeleton animations as a scene2d actor. Each play resets the skeleton to its setup
 * pose, applies a skin and sets one animation on track 0. The callback variants also install one
 * listener that counts completions and fires an event callback. act advances the animation state
 * and applies it to the skeleton, and draw places the skeleton at the actor, computes world
 * transforms and renders it.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.actor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Assets;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;

public class BaseSpineActor extends Actor {

    private SkeletonRenderer skeletonRenderer;
    private Skeleton skeleton;

    private AnimationState animationState;

    public BaseSpineActor(String spineSkeleton) {
        // The loaded skeleton data is shared, while the Skeleton and AnimationState built from it
        // belong to this actor, so several actors can play on their own.
        SkeletonData skeletonData = Assets.singleton.getAsset(spineSkeleton);
        AnimationStateData animationData = new AnimationStateData(skeletonData);
        skeletonRenderer = new SkeletonRenderer();
        skeleton = new Skeleton(skeletonData);
        animationState = new AnimationState(animationData);
    }

    /**
     * 播放一次动画
     *
     * @param animationName
     * @param runAfterComplete
     */
    public void playOnce(String animationName, final Runnable runAfterComplete) {
        play(animationName, "default", 1, runAfterComplete);
    }

    public void playOnce(String animationName, final Runnable runAfterComplete, String eventName, final Runnable runOnEvent) {
        play(animationName, "default", 1, runAfterComplete, eventName, runOnEvent);
    }

    /**
     * 播放一段动画若干次，播放完毕后执行回调
     *
     * @param animationName    动画名字
     * @param skin             换装名字
     * @param playTimes        播放次数
     * @param runAfterComplete 完毕后回调
     */
    public void play(String animationName, String skin, final int playTimes, final Runnable runAfterComplete) {
        play(animationName, skin, playTimes, runAfterComplete, null, null);
    }

    /**
     * 播放一段动画若干次，播放完毕后执行回调
     *
     * @param animationName    动画名字
     * @param skin             换装名字
     * @param playTimes        播放次数
     * @param runAfterComplete 完毕后回调
     * @param eventName        事件名
     * @param runOnEvent       事件回调
     */
    public void play(String animationName, String skin, final int playTimes, final Runnable runAfterComplete, String eventName, final Runnable runOnEvent) {
        // Zero or negative counts are rejected before anything changes.
        if (playTimes < 1) throw new IllegalArgumentException("playTimes is " + playTimes + ", less than 1!");
        play(animationName, skin, false);
        // Dropping earlier listeners means only the latest call's callbacks can fire. The variants
        // without callbacks do not clear them, so an older listener stays attached and still
        // reacts when its own animation completes on track 0.
        animationState.clearListeners();
        animationState.addListener(new AnimationState.AnimationStateAdapter() {
            // Counts completed passes for this call only.
            int count = 0;

            @Override
            public void complete(AnimationState.TrackEntry entry) {
                // Completions on other tracks or of another animation are ignored.
                if (entry.getTrackIndex() == 0 && entry.getAnimation().getName().equals(animationName)) {
                    ++count;
                    if (count < playTimes) {
                        // The animation is set non-looping and set again after each completion.
                        // With playTimes 3, completions 1 and 2 restart it and completion 3 runs
                        // the callback.
                        animationState.setAnimation(0, animationName, false);
                    } else {
                        if (runAfterComplete != null) runAfterComplete.run();
                    }
                }
            }

            @Override
            public void event(AnimationState.TrackEntry entry, Event event) {
                // Compares the event data's string form with eventName; a null eventName turns off
                // the event callback.
                if (eventName != null && eventName.equals(event.getData().toString())) {
                    if (runOnEvent != null) runOnEvent.run();
                }
            }
        });
    }

    /**
     * 播放一个动画
     *
     * @param animationName 动画名字
     */
    public void playOnce(String animationName) {
        play(animationName,  "default",false);
    }

    /**
     * 循环播放一个动画
     *
     * @param animationName
     */
    public void playForever(String animationName) {
        play(animationName,"default", true);
    }


    /**
     * @param animationName 动画名字
     * @param skin          换装名字
     * @param loop          循环
     */
    private void play(String animationName, String skin, boolean loop) {
        // Resetting bones and slots first stops the pose left by the previous animation from
        // carrying into the new one.
        skeleton.setToSetupPose();

        // Clearing tracks removes any looping or queued animation before the new one is set.
        animationState.clearTracks();
        skeleton.setSkin(skin);
        animationState.setAnimation(0, animationName, loop);
    }

    /**
     * 设置播放速度
     *
     * @param f 速度因子
     */
    public void setTimeScale(float f) {
        animationState.setTimeScale(f);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        animationState.update(delta);
        // Applies the updated state to the skeleton's local pose; world transforms are computed
        // later in draw.
        animationState.apply(skeleton);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        float oldAlpha = skeleton.getColor().a;
        // Parent alpha is multiplied in for this draw only, and the original alpha is restored at
        // the end, so the skeleton's own color does not drift between frames.
        skeleton.getColor().a *= parentAlpha;
        int blendDstFunc = batch.getBlendDstFunc();
        int blendSrcFunc = batch.getBlendSrcFunc();
        skeleton.setPosition(getX(), getY());
        skeleton.updateWorldTransform();
        // The cast requires the stage to draw with a PolygonSpriteBatch; any other batch throws
        // ClassCastException.
        skeletonRenderer.draw((PolygonSpriteBatch) batch, skeleton);
        // The renderer may set blending per slot, so the previous functions are restored.
        batch.setBlendFunction(blendSrcFunc, blendDstFunc);
        skeleton.getColor().a = oldAlpha;
    }

    public String getAnimationName() {
        // Expects a play call to have set an animation on track 0.
        return animationState.getTracks().get(0).getAnimation().getName();
    }

}
