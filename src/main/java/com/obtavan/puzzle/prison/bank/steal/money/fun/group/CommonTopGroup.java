/*
 * Builds the top bar for ordinary screens, with a back button on the left, the shared money
 * counter next to it and an ad button on the right whose reward adds 90 coins.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseSpineActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Constants;

public class CommonTopGroup extends BaseTopGroup {

    private ButtonImageActor buttonBack = ButtonImageActor.newClickBigButton("button_back");

    public CommonTopGroup(BaseStage stage) {
        super(stage);
        Group group = new Group();
        // Two actors from the same skeleton are stacked to form the 98 by 42 face of the ad
        // button.
        BaseSpineActor spineActor1 = new BaseSpineActor("spine/ad/guanggao.skel");
        BaseSpineActor spineActor2 = new BaseSpineActor("spine/ad/guanggao.skel");
        group.addActor(spineActor1);
        group.addActor(spineActor2);
        group.setSize(98, 42);

        BaseADButtonGroup buttonADGroup = BaseADButtonGroup.newInstance(group, new BaseImageActor("button_ad_unready"), () -> addMoney(90));
        addActor(buttonBack);
        addActor(buttonADGroup);

        buttonBack.setPosition(10, 10);
        // Moves the money counter right, to x 65, so it sits after the back button.
        buttonMoneyGroup.setX(65);
        buttonADGroup.setPosition(Constants.WORLD_WIDTH-buttonADGroup.getWidth()-10,10);

        // Each actor loops its own animation at a different slowed speed.
        spineActor1.playForever("ban");
        spineActor2.playForever("qian");
        spineActor1.setTimeScale(0.3f);
        spineActor2.setTimeScale(0.4f);
        // Clicking the face reports an ad event through the helper.
        ButtonImageActor.addClickRun(group,() -> MainGame.getDoodleHelper().flurry("View", "Ads_show", "coin"));
    }

    public ButtonImageActor getButtonBack() {
        return buttonBack;
    }
}
