/*
 * Settings dialog with three on/off switches for music, sound and notifications, plus a down/up
 * toggle that shows or hides a developers image below the dialog. Each switch flips its own image
 * on click, while separately attached click runs change the matching preference and, for music,
 * start or stop the background music.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Assets;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.NoDragClickListener;

public class SettingsDialogGroup extends ClosableDialogGroup {
    /**
     * Initial states are read from preferences once, when the dialog is built; later preference
     * changes made elsewhere are not reflected.
     */
    private Switch buttonMusic = new Switch(GamePreferences.singleton.isMusicOn());
    private Switch buttonSound = new Switch(GamePreferences.singleton.isSoundOn());
    private Switch buttonNotification = new Switch(GamePreferences.singleton.isNotificationOn());
    private BaseImageActor developersImageActor = new BaseImageActor("image_developers");
    private ButtonImageActor buttonDown = ButtonImageActor.newClickSmallButton("button_down");
    private ButtonImageActor buttonUp = ButtonImageActor.newClickSmallButton("button_up");

    public SettingsDialogGroup(BaseStage stage) {
        super("dialog_settings", stage);

        addActor(buttonMusic);
        addActor(buttonSound);
        addActor(buttonNotification);
        addActor(buttonDown);

        buttonMusic.setY(200);
        buttonSound.setY(130);
        buttonNotification.setY(60);
        buttonDown.setPosition((getWidth() - buttonDown.getWidth()) / 2, 17);
        // Hangs the developers image below the dialog so that its top sits 45 units above the
        // dialog bottom; the up button sits 22 units above the image bottom.
        developersImageActor.setY(-developersImageActor.getHeight() + 45);
        buttonUp.setPosition((getWidth() - buttonUp.getWidth()) / 2, developersImageActor.getY() + 22);

        // Music also starts or stops the background track right away, depending on the preference
        // after the switch.
        ButtonImageActor.addClickRun(buttonMusic, () -> {
            GamePreferences.singleton.switchMusic();
            if (GamePreferences.singleton.isMusicOn()) {
                Assets.singleton.playBGMusic();
            } else {
                Assets.singleton.stopBGMusic();
            }
        });
        ButtonImageActor.addClickRun(buttonSound, GamePreferences.singleton::switchSound);
        ButtonImageActor.addClickRun(buttonNotification, GamePreferences.singleton::switchNotification);
        // The down and up buttons swap places, so only one of them is attached at a time, and the
        // developers image is attached only while the up button is.
        buttonDown.addClickRun(() -> {
            addActor(developersImageActor);
            addActor(buttonUp);
            removeActor(buttonDown);
        });
        buttonUp.addClickRun(() -> {
            addActor(buttonDown);
            removeActor(buttonUp);
            removeActor(developersImageActor);
        });
    }

    /**
     * Holds the image for the opposite state and swaps it with the shown one on each click, so it
     * never reads preferences again. It stays in sync with them only because each click also
     * toggles the matching preference.
     */
    private class Switch extends BaseImageActor {
        private Drawable drawable;

        private Switch(boolean isOn) {
            super(isOn ? "button_on" : "button_off");
            drawable = new TextureRegionDrawable(Assets.singleton.getTextureRegion(isOn ? "button_off" : "button_on"));
            addListener(new NoDragClickListener(() -> {
                Drawable drawableTmp = getDrawable();
                setDrawable(drawable);
                drawable = drawableTmp;
                Assets.singleton.playSound("sound/Tag.ogg");
            }));
            setX(330);
        }
    }
}
