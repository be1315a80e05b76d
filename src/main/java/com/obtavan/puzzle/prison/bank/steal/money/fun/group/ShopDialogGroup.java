/*
 * A shop dialog with six fixed price buttons and one slot that holds either a free-use button or
 * an ad image with a watch-ad button, chosen on each show from the saved isUseFree preference.
 * Showing the dialog hides the banner ad, and hiding it brings the banner back unless ads were
 * removed or the stage does not show banners. Click actions for the price and free buttons are not
 * attached here; the getters expose those buttons so other code can attach them.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

public class ShopDialogGroup extends ClosableDialogGroup {
    private BaseImageActor imageAD = new BaseImageActor("image_ad");
    /**
     * The third argument calls hide with a runnable that adds 90 money, so through the hide
     * override the money is added after the close and before the banner check.
     */
    BaseADButtonGroup buttonWatch = BaseADButtonGroup.newInstance(
            new BaseImageActor("button_watch_ready"),
            new BaseImageActor("button_watch_unready"),
            () -> hide(() -> BaseTopGroup.addMoney(90))
    );

    private ButtonImageActor buttonUseFree = ButtonImageActor.newClickSmallButton("button_free"),
            buttonMoney099 = ButtonImageActor.newClickSmallButton("button_money099"),
            buttonMoney299 = ButtonImageActor.newClickSmallButton("button_money299"),
            buttonMoney499 = ButtonImageActor.newClickSmallButton("button_money499"),
            buttonMoney999 = ButtonImageActor.newClickSmallButton("button_money999"),
            buttonMoney1999 = ButtonImageActor.newClickSmallButton("button_money1999"),
            buttonMoney4999 = ButtonImageActor.newClickSmallButton("button_money4999");

    public ShopDialogGroup(BaseStage stage) {
        super("dialog_shop", stage);

        // The free button, the ad image and the watch button are not added here; show decides
        // which of them appear.
        addActor(buttonMoney099);
        addActor(buttonMoney299);
        addActor(buttonMoney499);
        addActor(buttonMoney999);
        addActor(buttonMoney1999);
        addActor(buttonMoney4999);

        buttonClose.setPosition(buttonClose.getX() - 10, buttonClose.getY() - 2);
        imageAD.setPosition(227, 623);
        // The watch button and the free button share one position because a show adds only one of
        // them; the price buttons below step down 99 px at a time, from 527 to 32.
        buttonWatch.setPosition(300, 625);
        buttonUseFree.setPosition(300, 625);
        buttonMoney099.setPosition(300, 527);
        buttonMoney299.setPosition(300, 428);
        buttonMoney499.setPosition(300, 329);
        buttonMoney999.setPosition(300, 230);
        buttonMoney1999.setPosition(300, 131);
        buttonMoney4999.setPosition(300, 32);
    }

    @Override
    public void show() {
        MainGame.getDoodleHelper().showBanner(false);

        super.show();
        if (GamePreferences.singleton.isUseFree()) {
            // Removing the free button covers a dialog that was shown earlier with isUseFree
            // false.
            removeActor(buttonUseFree);
            addActor(imageAD);
            addActor(buttonWatch);
        } else {
            addActor(buttonUseFree);
        }
    }

    @Override
    public void hide(Runnable runnable) {
        // Inside the runnable handed to the parent's hide, the caller's runnable runs first (a
        // null one is skipped), then the banner is turned back on only if ads were not removed and
        // this stage shows banners.
        super.hide(() -> {
            if (runnable != null) {
                runnable.run();
            }
            if (!GamePreferences.singleton.isRemoveADs() && baseStage.isShowBanner()) {
                MainGame.getDoodleHelper().showBanner(true);
            }
        });
    }

    public ButtonImageActor getButtonUseFree() {
        return buttonUseFree;
    }

    public ButtonImageActor getButtonMoney099() {
        return buttonMoney099;
    }

    public ButtonImageActor getButtonMoney299() {
        return buttonMoney299;
    }

    public ButtonImageActor getButtonMoney499() {
        return buttonMoney499;
    }

    public ButtonImageActor getButtonMoney999() {
        return buttonMoney999;
    }

    public ButtonImageActor getButtonMoney1999() {
        return buttonMoney1999;
    }

    public ButtonImageActor getButtonMoney4999() {
        return buttonMoney4999;
    }
}
