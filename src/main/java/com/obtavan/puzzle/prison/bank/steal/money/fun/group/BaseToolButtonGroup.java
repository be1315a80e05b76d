/*
 * Builds one tool button: a fixed background, a spine icon chosen by the tool name, and a badge
 * that shows either how many free uses remain or a coin price. The constructor reads the stored
 * free count for the tool and passes it to setFreeNum, which can be called again later to refresh
 * the badge. hint and cancelHint switch the icon between a looping and a one-shot animation. The
 * background and the icon are the first two children, and setFreeNum relies on that order.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseSpineActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.LabelBuilder;

public class BaseToolButtonGroup extends Group {

    private BaseSpineActor toolSpineActor;

    private String toolName;

    public BaseToolButtonGroup(String toolName) {
        this.toolName = toolName;

        BaseImageActor background = new BaseImageActor("button_tool_bottom");
        toolSpineActor = new BaseSpineActor("spine/tool/daoju.skel");
        addActor(background);
        addActor(toolSpineActor);
        // The group takes the background's size, so the badge centring in setFreeNum works against
        // the background bounds.
        setSize(background.getWidth(), background.getHeight());
        setOrigin(Align.center);
        toolSpineActor.setPosition(10, 7);

        // Each known name picks its one-shot icon animation and its stored free count. An unknown
        // name matches no case, so the icon plays nothing and no badge is added. Shuffle always
        // passes 0, so it always shows a price.
        switch (toolName) {
            case "button_eraser":
                toolSpineActor.playOnce("xiangpi2");
                setFreeNum(GamePreferences.singleton.getFreeEraserNum());
                break;
            case "button_search":
                toolSpineActor.playOnce("fangdajing2");
                setFreeNum(GamePreferences.singleton.getFreeSearchNum());
                break;
            case "button_hint":
                toolSpineActor.playOnce("dengpao2");
                // The hint icon sits at y 5 instead of the 7 set above.
                toolSpineActor.setY(5);
                setFreeNum(GamePreferences.singleton.getFreeHintNum());
                break;
            case "button_shuffle":
                toolSpineActor.playOnce("xunhuan");
                setFreeNum(0);
                break;
        }

        ButtonImageActor.addClickSmallEffect(this);
    }

    public void setFreeNum(int num) {
        // 清理之前的事物
        while (getChildren().size > 2) {
            getChildren().pop();
        }

        // With no free uses left, a coin image and a price label replace the free badge.
        if (num == 0) {
            BaseImageActor moneyImage = new BaseImageActor("image_money");
            Label labelMoney = LabelBuilder.Builder().scale(0.3f).label();
            // Search and shuffle show 45 and the other tools show 90. Only the text is set here;
            // nothing is charged.
            if (toolName.equals("button_search") || toolName.equals("button_shuffle")) {
                labelMoney.setText("45");
            } else {
                labelMoney.setText("90");
            }
            addActor(moneyImage);
            addActor(labelMoney);
            moneyImage.setX(75);
            labelMoney.setX(58);
            BaseStage.setAlignCenterY(moneyImage, this);
            BaseStage.setAlignCenterY(labelMoney, this);
        } else {
            // 添加免费动题和背景图
            Group group = new Group();
            // The badge and the digits share a child group so they can be centred on the button as
            // one unit.
            addActor(group);
            BaseImageActor freeImage = new BaseImageActor("image_free");
            freeImage.setSize(freeImage.getWidth()*0.6f, freeImage.getHeight()*0.6f);
            group.addActor(freeImage);
            float maxHeight = freeImage.getHeight();

            // 从个位数开始添加图片
            while (num > 0) {
                BaseImageActor digitImage = new BaseImageActor("image_num" + num % 10);
                group.addActor(digitImage);
                digitImage.setSize(digitImage.getWidth()*0.6f, digitImage.getHeight()*0.6f);
                num = num / 10;

                if (digitImage.getHeight() > maxHeight) {
                    maxHeight = digitImage.getHeight();
                }
            }

            // 调整位置
            final int childrenSize = group.getChildren().size - 1;
            for (int i = childrenSize; i > 0; i--) {
                Actor child = group.getChildren().get(i);
                // The highest index, which is the most significant digit, goes right after the
                // badge, and each lower digit sits 10 units further right. For 12, the tens digit
                // is placed at the badge width and the units digit at the badge width plus 10.
                float x = freeImage.getWidth() + (childrenSize - i) * 10;
                child.setX(x);
            }
            // Width is the badge width plus 10 per digit, matching the spacing above.
            group.setSize(freeImage.getWidth()+childrenSize*10, maxHeight);
            BaseStage.setAlignCenter(group, this);
            // After centring, the badge is nudged 16 units to the right.
            group.setX(group.getX()+16);
        }
    }

    /**
     * Loops the tool's active animation. Shuffle has no case here, so its icon is unchanged.
     */
    public void hint() {
        switch (toolName) {
            case "button_eraser":
                toolSpineActor.playForever("xiangpi");
                break;
            case "button_search":
                toolSpineActor.playForever("fangdajing");
                break;
            case "button_hint":
                toolSpineActor.playForever("dengpao");
                break;
        }
    }

    /**
     * Returns the icon to the same one-shot animation the constructor plays.
     */
    public void cancelHint() {
        switch (toolName) {
            case "button_eraser":
                toolSpineActor.playOnce("xiangpi2");
                break;
            case "button_search":
                toolSpineActor.playOnce("fangdajing2");
                break;
            case "button_hint":
                toolSpineActor.playOnce("dengpao2");
                break;
        }
    }
}
