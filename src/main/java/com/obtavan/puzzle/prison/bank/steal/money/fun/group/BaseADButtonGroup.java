/*
 * Shows a video-ad button that swaps between a ready and an unready actor, and remembers which
 * callback to run once an ad finishes. Every instance made by newInstance is kept in a static
 * list, so one click, or setAllReady, changes all of them at once. Clicking a ready button logs an
 * event, turns every group unready, stores that group's callback in the shared currentRunAfterAD
 * and then asks for the video. runAfterAD later runs whatever callback was stored last.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;

import java.util.ArrayList;

public class BaseADButtonGroup extends Group {
  private static ArrayList<BaseADButtonGroup> baseADButtonGroupArrayList = new ArrayList<BaseADButtonGroup>();
  private static Runnable currentRunAfterAD;
  private Actor unReadyButton;
  private Actor readyButton;
  private Runnable runAfterAD;

  private BaseADButtonGroup(Actor readyButton, Actor unReadyButton, Runnable runAfterAD) {
    this.readyButton = readyButton;
    this.unReadyButton = unReadyButton;
    this.runAfterAD = runAfterAD;

    // The unready actor goes in first, so the ready actor draws above it where the two overlap.
    addActor(unReadyButton);
    addActor(this.readyButton);
  }

  public static BaseADButtonGroup newInstance(Actor readyButton, Actor unReadyButton, Runnable runAfterAD) {
    final BaseADButtonGroup baseADButtonGroup = new BaseADButtonGroup(readyButton, unReadyButton, runAfterAD);
    baseADButtonGroupArrayList.add(baseADButtonGroup);

    // The group takes the larger width and the larger height of the two actors, so 200x80 and
    // 180x90 give 200x90.
    baseADButtonGroup.setSize(
        readyButton.getWidth() > unReadyButton.getWidth() ? readyButton.getWidth() : unReadyButton.getWidth(),
        readyButton.getHeight() > unReadyButton.getHeight() ? readyButton.getHeight() : unReadyButton.getHeight()
    );

    // The starting state follows whether a video ad is ready when the group is made.
    if (MainGame.getDoodleHelper().isVideoAdsReady()) {
      baseADButtonGroup.setReady();
    } else {
      baseADButtonGroup.setUnReady();
    }

    ButtonImageActor.addClickSmallEffect(baseADButtonGroup.readyButton);
    baseADButtonGroup.readyButton.addListener(new ClickListener() {
      @Override
      public void clicked(InputEvent event, float x, float y) {
        MainGame.getDoodleHelper().flurry("View", "Ads_show", "Ads_movie");

        for (BaseADButtonGroup group : baseADButtonGroupArrayList) {
          group.setUnReady();
        }
        // The callback field is read at click time, so a setRunAfterAD call made after creation
        // still applies.
        currentRunAfterAD = baseADButtonGroup.runAfterAD;
        MainGame.getDoodleHelper().showVideoAds();
      }
    });
    return baseADButtonGroup;
  }

  public static void setAllReady() {
    for (BaseADButtonGroup baseADButtonGroup : baseADButtonGroupArrayList) {
      baseADButtonGroup.setReady();
    }
  }

  public static void runAfterAD() {
    if (currentRunAfterAD != null) {
      currentRunAfterAD.run();
    }
  }

  public void setRunAfterAD(Runnable runAfterAD) {
    this.runAfterAD = runAfterAD;
  }

  public Actor getReadyButton() {
    return readyButton;
  }

  private void setReady() {
    readyButton.setVisible(true);
    unReadyButton.setVisible(false);
  }

  private void setUnReady() {
    unReadyButton.setVisible(true);
    readyButton.setVisible(false);
  }
}
