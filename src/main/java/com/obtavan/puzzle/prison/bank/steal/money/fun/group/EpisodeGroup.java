/*
 * A card for one episode: a bottom frame, the episode image inside an inner group, a title image
 * straddling the top edge and an "EPISODE n" label. Episodes after the first also build a locked
 * overlay image and a lock Spine animation. lock() adds these to the inner group and plays the
 * locking clip. unlock() disables stage input, plays the opening clip after half a second, then
 * removes the overlay, makes the card clickable and, until the preference records it, shows a
 * pulsing hand that the next touch anywhere dismisses. unlock() needs the card to be on a
 * BaseStage and relies on the lock actors, which exist only when episode > 1.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseSpineActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.LabelBuilder;

/**
 * 章节信息区域
 */
public class EpisodeGroup extends Group {
    private int episode;
    private int startLevel;
    private int endLevel;
    private boolean isLocked;

    private Group episodeGroup;
    private BaseImageActor episodeImageActor;
    private BaseImageActor lockedImageActor;
    private BaseSpineActor lockSpineActor;

    private BaseImageActor titleImageActor;
    private Label labelEpisode;

    public EpisodeGroup(int episode, int startLevel, int endLevel) {
        this.episode = episode;
        this.startLevel = startLevel;
        this.endLevel = endLevel;

        BaseImageActor bottomImageActor = new BaseImageActor("image_episode_bottom");

        episodeGroup = new Group();

        episodeImageActor = new BaseImageActor("image_episode" + episode);

        // Only episodes after the first get lock actors; for episode 1 both stay null, so lock()
        // and unlock() must not be called on it.
        if (episode > 1) { //设置锁
            lockedImageActor = new BaseImageActor("image_episode_locked" + episode);
            lockSpineActor = new BaseSpineActor("spine/episode/lock.skel");
            lockSpineActor.setPosition(-62, -82);
        }

        titleImageActor = new BaseImageActor("image_episode_title");
        labelEpisode = LabelBuilder.Builder().scale(0.45f).label();

        episodeGroup.addActor(episodeImageActor);

        addActor(bottomImageActor);
        addActor(episodeGroup);

        addActor(titleImageActor);
        addActor(labelEpisode);

        labelEpisode.setText("EPISODE " + episode);

        // The card takes the bottom image's size so the centering helpers below align against it.
        // The centered origin makes the 0.9 and 1 scales used by the page group shrink the card
        // around its middle.
        setSize(bottomImageActor.getWidth(), bottomImageActor.getHeight());
        setOrigin(Align.center);

        // Half the title's height sits above the bottom image's top edge, lowered by a further 5
        // units.
        titleImageActor.setY(bottomImageActor.getHeight() - titleImageActor.getHeight() / 2 - 5);
        BaseStage.setAlignCenterX(titleImageActor, this);

        // The label's bottom starts at the vertical middle of the title image.
        labelEpisode.setY(titleImageActor.getY() + titleImageActor.getHeight() / 2);
        BaseStage.setAlignCenterX(labelEpisode, this);

        // The inner group is sized to the episode image so it can be centered in the card. The
        // lock image and Spine actor are added to it later and are positioned relative to it.
        episodeGroup.setSize(episodeImageActor.getWidth(), episodeImageActor.getHeight());
        BaseStage.setAlignCenter(episodeGroup, this);

    }

    public void lock() {
        isLocked = true;
        episodeGroup.addActor(lockedImageActor);
        episodeGroup.addActor(lockSpineActor);
        lockSpineActor.playOnce("1");//上锁
    }

    public void unlock() {
        // Clears any pending actions on the card, such as an earlier delayed unlock, before
        // scheduling the new one.
        clearActions();

        ((BaseStage) getStage()).setTouchable(false);
        // Stage input stays off until the completion callback below re-enables it. The lambda
        // passed after "small" fades the locked image to transparent over 0.2 seconds.
        addAction(Actions.delay(0.5f, Actions.run(() -> lockSpineActor.playOnce("2", //开锁
                () -> {
                    // Runs once the opening clip finishes. From here on the card reports unlocked
                    // and gets the press effect.
                    isLocked = false;
                    episodeGroup.removeActor(lockedImageActor);
                    episodeGroup.removeActor(lockSpineActor);

                    ButtonImageActor.addClickEffect(EpisodeGroup.this, 0.99f);
                    ((BaseStage) getStage()).setTouchable(true);

                    //提示点击
                    if (!GamePreferences.singleton.isEpisodeHand()) {
                        // The hand is shown only until GamePreferences records that it has been
                        // seen.
                        BaseImageActor actor = new BaseImageActor("image_hand");
                        addActor(actor);
                        BaseStage.setAlignCenter(actor, EpisodeGroup.this);
                        actor.clearActions();
                        actor.addAction(Actions.forever(Actions.sequence(
                                Actions.scaleTo(0.8f, 0.8f, 0.6f),
                                Actions.scaleTo(1f, 1f, 0.6f)
                        )));
                        actor.setTouchable(Touchable.disabled);
                        // The listener sits on the stage, so a touch anywhere dismisses the hand.
                        // It removes itself and sets the preference so the hand never appears
                        // again, then lets ClickListener handle the touch as usual.
                        getStage().addListener(new ClickListener() {
                            @Override
                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                removeActor(actor);
                                getStage().removeListener(this);
                                GamePreferences.singleton.episodeHand();
                                return super.touchDown(event, x, y, pointer, button);
                            }
                        });
                    }
                }, "small",
                () -> lockedImageActor.addAction(Actions.alpha(0, 0.2f))
        ))));
    }

    public int getEpisode() {
        return episode;
    }

    public int getStartLevel() {
        return startLevel;
    }

    public int getEndLevel() {
        return endLevel;
    }

    /**
     * True only from lock() until unlock()'s animation completes.
     */
    public boolean isLocked() {
        return isLocked;
    }
}
