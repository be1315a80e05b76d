/*
 * Builds the top banner with a money counter and an add button that opens the shop dialog, plus
 * static helpers that add coins with a count-up label and a coin-fly spine animation. The total
 * label, the spine actor, the stage and the left flag are static, so every instance and every
 * caller of addMoney share them. Because addActor moves an actor from its old parent, the label
 * shows only in the group whose init ran last. init must run before addMoney or resize, since both
 * reach the stage through the static field it sets. Shop purchases go through billing, which hands
 * a price index to the helper.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseSpineActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Assets;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Constants;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.LabelBuilder;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.MoneyType;

public class BaseTopGroup extends Group {

    private final static String TAG = BaseTopGroup.class.getSimpleName();

    private BaseImageActor bannerImageActor = new BaseImageActor("image_banner_top");
    protected Group buttonMoneyGroup = new Group();
    /**
     * Static, so init moves this single label into whichever instance calls it.
     */
    private static Label labelTotalMoney = LabelBuilder.Builder().scale(0.33f).label();
    protected static BaseSpineActor addMoneySpineActor = new BaseSpineActor("spine/money/jinbi_fly.skel");

    private ShopDialogGroup shopDialogGroup;
    protected static BaseStage baseStage;
    private static boolean isMoneyLeft;

    static {
        // Set once, in the coordinates of whatever money group the label is added to.
        labelTotalMoney.setPosition(75, 24);
    }

    protected BaseTopGroup(BaseStage stage) {
        ButtonImageActor buttonAddMoney = ButtonImageActor.newClickSmallButton("button_add_money");
        BaseImageActor buttonBottomActor = new BaseImageActor("button_money_bottom");

        buttonMoneyGroup.addActor(buttonBottomActor);
        buttonMoneyGroup.addActor(buttonAddMoney);
        shopDialogGroup = new ShopDialogGroup(stage);

        addActor(bannerImageActor);
        addActor(buttonMoneyGroup);
        bannerImageActor.setWidth(Constants.WORLD_WIDTH);
        setSize(bannerImageActor.getWidth(), bannerImageActor.getHeight());
        buttonMoneyGroup.setSize(buttonBottomActor.getWidth(), buttonBottomActor.getHeight());
        buttonMoneyGroup.setY(7);
        // Keeps the add button flush with the right edge of the money background, overhanging it
        // by 5.
        buttonAddMoney.setPosition(buttonBottomActor.getWidth() - buttonAddMoney.getWidth() + 5, 4.5f);

        buttonAddMoney.addClickRun(() -> {
            shopDialogGroup.show();
            // Reports a shop-opened event through the helper.
            MainGame.getDoodleHelper().flurry("Shop", "show", "Click");
        });

        // The free offer passes its reward to hide as a callback, which adds 90 coins and records
        // that the free offer was used.
        shopDialogGroup.getButtonUseFree().addClickRun(() -> shopDialogGroup.hide(() -> {
            addMoney(90);
            GamePreferences.singleton.useFree();
        }));
        // The paid buttons map to indices 0 to 5 in order of their price, each sent to billing
        // through the hide callback.
        shopDialogGroup.getButtonMoney099().addClickRun(() -> shopDialogGroup.hide(() -> billing(0)));
        shopDialogGroup.getButtonMoney299().addClickRun(() -> shopDialogGroup.hide(() -> billing(1)));
        shopDialogGroup.getButtonMoney499().addClickRun(() -> shopDialogGroup.hide(() -> billing(2)));
        shopDialogGroup.getButtonMoney999().addClickRun(() -> shopDialogGroup.hide(() -> billing(3)));
        shopDialogGroup.getButtonMoney1999().addClickRun(() -> shopDialogGroup.hide(() -> billing(4)));
        shopDialogGroup.getButtonMoney4999().addClickRun(() -> shopDialogGroup.hide(() -> billing(5)));

    }

    public void init(BaseStage stage) {
        init(stage,false);
    }

    /**
     * moneyLeft selects the "_L" variants of the coin animation. The shared label is attached here
     * and refreshed from the stored total.
     */
    public void init(BaseStage stage,boolean moneyLeft){
        baseStage = stage;
        isMoneyLeft = moneyLeft;
        buttonMoneyGroup.addActor(labelTotalMoney);
        updateMoney();
    }

    /**
     * Sets the label straight to the stored total, with no count-up.
     */
    public static void updateMoney(){
        labelTotalMoney.setText(GamePreferences.singleton.getTotalMoney());
    }

    /**
     * 消费
     * @param which 消费类型
     */
    private void billing(int which) {
        // Passes the index on unchanged; no coins are added here.
        MainGame.getDoodleHelper().billing(which);
    }

    /**
     * debug 时支付直接加钱
     */
    private void billingForDebug(int which) {
        int money;
        switch (which) {
            case 0:
                money = 360;
                break;
            case 1:
                money = 1080;
                break;
            case 2:
                money = 1980;
                break;
            case 3:
                money = 4320;
                break;
            case 4:
                money = 9360;
                break;
            case 5:
                money = 27000;
                break;
            default:
                money = 0;
        }
        if (which > 0) {
            GamePreferences.singleton.removeADs();
        }
        addMoney(money);
    }

    public static void addMoney(int money) {
        addMoney(money, null);
    }

    /**
     * Coins are saved at once, and the label starts counting up after a 0.93333334 s delay while
     * the coin animation plays. Amounts up to 90 use the medium animation and larger ones the big
     * one. The runnable runs when the animation ends; null adds nothing.
     */
    public static void addMoney(int money, Runnable runnable) {
        addMoney(money, 0.93333334f);
        playAddMoneySpine(money <= 90 ? MoneyType.MEDIUM : MoneyType.BIG, runnable);
    }

    private static void addMoney(int money, float duration) {
        // The old total is read before saving, so the count-up starts from it.
        final int startMoney = GamePreferences.singleton.getTotalMoney();
        // If saving reports failure, there is no sound and no count-up, but the caller still plays
        // the coin animation.
        if (!GamePreferences.singleton.addMoney(money)) {
            return;
        }

        SequenceAction sequenceAction = Actions.sequence();
        sequenceAction.addAction(Actions.run(() -> {
            Assets.singleton.playSound("sound/Get_Coin.ogg");
        }));

        int perNum;
        // For 95, perNum is 9 and times is 10, so the label climbs to the start plus 90. For 19,
        // perNum is 1, giving 19 steps. For 7, it gives 7 steps of 1.
        if (money < 10) {    // 数值太小时每次变化1
            perNum = 1;
        } else {            // 变化10次
            perNum = money/10;
        }
        int times = money/perNum;
        int tempMoney = startMoney;
        for (int i = 0; i < times; i++) {
            tempMoney += perNum;
            final int finalTempMoney = tempMoney;
            sequenceAction.addAction(Actions.delay(0.02f, Actions.run(() -> labelTotalMoney.setText(finalTempMoney))));
        }
        // 显示最终的钱数量
        sequenceAction.addAction(Actions.delay(0.02f, Actions.run(() -> labelTotalMoney.setText(GamePreferences.singleton.getTotalMoney()))));
        // The whole sequence waits for duration, and each step follows 0.02 s after the last. The
        // final step reads the stored total, so the label ends correct even when the division
        // drops a remainder, such as the 5 left over from 95.
        labelTotalMoney.addAction(Actions.delay(duration, sequenceAction));
    }

    private static void playAddMoneySpine(MoneyType type, final Runnable runnable) {
        String postfix = isMoneyLeft? "_L":"";
        String animationName;
        // SMALL and the default both use pan_0.
        switch (type) {
            case SMALL:
                animationName = "pan_0"+postfix;
                break;
            case MEDIUM:
                animationName = "pan_1"+postfix;
                break;
            case BIG:
                animationName = "pan_3"+postfix;
                break;
            default:
                animationName = "pan_0"+postfix;
        }

        // Runs on the stage's next act. The whole stage ignores touch until the animation
        // completes; then the actor is removed, touch is restored and the callback runs.
        baseStage.addAction(Actions.run(() -> {
            baseStage.setTouchable(false);
            baseStage.addActor(addMoneySpineActor);
            addMoneySpineActor.playOnce(animationName, () -> {
                baseStage.getRoot().removeActor(addMoneySpineActor);
                baseStage.setTouchable(true);
                if (runnable != null) runnable.run();
            });
        }));
    }

    public void resize() {
        // Stretches the banner to the screen width and pins the group to the top edge, raised by
        // the black edge height. The coin actor is lifted by the same amount.
        baseStage.adaptWidth(bannerImageActor);
        setY(Constants.WORLD_HEIGHT-getHeight()+ BaseStage.getBlackEdgeHeight());
        addMoneySpineActor.setY(BaseStage.getBlackEdgeHeight());
    }

    public ShopDialogGroup getShopDialogGroup() {
        return shopDialogGroup;
    }
}
