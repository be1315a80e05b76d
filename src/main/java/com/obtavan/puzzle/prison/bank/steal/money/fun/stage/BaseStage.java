/*
 * Base for the game's scene2d stages. Every instance shares one static ExtendViewport and a set of
 * static size fields, so each stage knows both the minimum world size and the actual visible size.
 * updateData refreshes those statics, and resize uses them to recentre the root and stretch the
 * full-screen masks. show fades a mask out and then calls init; hide fades the mask in and runs a
 * callback when the fade ends, typically a screen switch. The remaining helpers find named
 * descendants, total their offsets up to an ancestor, and centre or stretch actors.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.stage;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.ExitDialogGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.screen.BaseScreen;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Constants;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

public class BaseStage extends Stage {

    /**
     * Visible world size reported by the viewport; it can exceed the minimum world size when the
     * window's aspect ratio differs from it.
     */
    protected static float screenWidth;
    protected static float screenHeight;
    /**
     * Margin on each side between the visible area and the minimum world area, for example (1200 -
     * 1000) / 2 = 100.
     */
    protected static float blackEdgeWidth;
    protected static float blackEdgeHeight;
    protected static float worldWidth;
    protected static float worldHeight;
    /**
     * Shared by every stage, so one viewport update changes the static sizes that all stages read.
     */
    private static ExtendViewport extendViewport = new ExtendViewport(Constants.WORLD_WIDTH, Constants.WORLD_HEIGHT);

    /**
     * Mirrors the root's touchable state as last set through setTouchable.
     */
    protected  boolean isBackOn = true;
    private  boolean isShowBanner = false;

    private ExitDialogGroup exitDialogGroup;
    private BaseImageActor screenMask;
    private BaseImageActor dialogMask;
    
    protected BaseStage() {
    	super(extendViewport, new PolygonSpriteBatch());
    	
    	// Runs first so worldWidth and worldHeight are set before the root and both masks are
    	// sized.
    	updateData();
    	
    	exitDialogGroup=new ExitDialogGroup(this);

        screenMask=new BaseImageActor("image_square");
        dialogMask=new BaseImageActor("image_square");
        
    	getRoot().setSize(worldWidth, worldHeight);
        screenMask.setSize(worldWidth, worldHeight);
        dialogMask.setSize(worldWidth, worldHeight);
        // The dialog mask keeps MASK_COLOR permanently, whereas the screen mask's colour is reset
        // on each show and hide.
        dialogMask.setColor(Constants.MASK_COLOR);
	}
    public void init(){
        // Starts the ad timer once the unlocked level reaches 5 and the timer is not already
        // running; subclass init overrides call this first.
        if (!BaseScreen.isADTime()&&GamePreferences.singleton.getUnlockedLevel()>=5) BaseScreen.startADTime();
	}

    public void show(){
        // Adding the mask again moves it to the top of the root so it draws over everything; it
        // fades from MASK_COLOR to transparent in 0.2s and is then removed.
        addActor(screenMask);
        screenMask.setColor(Constants.MASK_COLOR);
        screenMask.addAction(Actions.sequence(
                Actions.fadeOut(0.2F),
                Actions.run(()->getRoot().removeActor(screenMask))
        ));
        // Called after every show, so a subclass's init re-runs each time the stage is displayed.
        init();
    }
    public void hide(Runnable runnable){
        addActor(screenMask);
        // The mask starts fully transparent and rises to 0.7 alpha over 0.2s; the runnable fires
        // only after that. The mask is left in place, and the next show re-adds it and fades it
        // out.
        screenMask.setColor(0, 0, 0, 0);
        screenMask.addAction(Actions.sequence(Actions.alpha(0.7F,0.2F),Actions.run(runnable)));
    }
    public void addDialogMask(){
        addActor(dialogMask);
    }
    public void removeDialogMask(){
        getRoot().removeActor(dialogMask);
    }
    public void resize(){
    	//更新数据
    	updateData();
    	
    	// The root is worldWidth wide, so centring it puts its left edge at blackEdgeWidth; for
    	// example, with screen 1200 and world 1000 the root x is 100.
    	getRoot().setPosition(screenWidth/2, screenHeight/2, Align.center);
    	adaptSize(screenMask);
        adaptSize(dialogMask);
    }

    /**
     * 更新数据
     */
    private static void updateData(){
    	// Example: with a minimum of 720x1280 extended to 720x1480, blackEdgeWidth is 0 and
    	// blackEdgeHeight is 100.
    	screenWidth=extendViewport.getWorldWidth();
        screenHeight=extendViewport.getWorldHeight();
        worldWidth=extendViewport.getMinWorldWidth();
        worldHeight=extendViewport.getMinWorldHeight();
        blackEdgeWidth=(screenWidth-worldWidth)/2;
        blackEdgeHeight=(screenHeight-worldHeight)/2;
    }
    

    /**
     * 获取居中对齐的X
     *
     * @param childName 子节点名字
     */
    public float getAlignCenterX(String childName) {
        return getAlignCenterX(getRoot(), childName);
    }

    public float getAlignCenterY(String childName) {
        return getAlignCenterY(getRoot(), childName);
    }

    /**
     * 获取居中对齐的X
     *
     * @param group     父节点
     * @param childName 子节点名字
     */
    public static float getAlignCenterX(Group group, String childName) {
        // findActor searches all descendants, not only direct children; the result is the child's
        // offset relative to the group plus half its unscaled width.
        Actor child = group.findActor(childName);
        if (child == null) {
            throw new IllegalArgumentException("Can't find actor named \"" + childName + "\" in group!");
        }
        return getAbsoluteX(group, childName) + child.getWidth() / 2;
    }

    public static float getAlignCenterY(Group group, String childName) {
        Actor child = group.findActor(childName);
        if (child == null) {
            throw new IllegalArgumentException("Can't find actor named \"" + childName + "\" in group!");
        }
        return getAbsoluteY(group, childName) + child.getHeight() / 2;
    }

    public void setAlignCenter(Actor actor) {
        setAlignCenter(actor, getRoot());
    }

    /**
     * 将子节点相对于父节点居中
     *
     * @param child       居中节点
     * @param parentGroup 父节点,但必须是child的父节点
     */
    public static void setAlignCenter(Actor child, Group parentGroup) {
        setAlignCenterX(child, parentGroup);
        setAlignCenterY(child, parentGroup);
    }

    public void setAlignCenterX(Actor actor) {
        setAlignCenterX(actor, getRoot());
    }


    /**
     * 水平方向居中，相对于父节点
     *
     * @param child       child
     * @param parentGroup parent
     */
    public static void setAlignCenterX(Actor child, Group parentGroup) {
        // Identity check against direct children only; a deeper descendant throws here.
        if (!parentGroup.getChildren().contains(child, true)) {
            throw new IllegalArgumentException("actor isn't a child of group!");
        }
        // Uses unscaled widths, so a scaled child is centred by its layout box rather than by its
        // drawn size.
        child.setX((parentGroup.getWidth() - child.getWidth()) / 2);
    }

    /**
     * 垂直方向居中，相对于父节点
     *
     * @param child       child
     * @param parentGroup parent
     */
    public static void setAlignCenterY(Actor child, Group parentGroup) {
        if (!parentGroup.getChildren().contains(child, true)) {
            throw new IllegalArgumentException("actor isn't a child of group!");
        }
        child.setY((parentGroup.getHeight() - child.getHeight()) / 2);
    }

    /**
     * 判断当前点击位置是否在子节点内
     *
     * @param x         x
     * @param y         y
     * @param childName 子节点名
     */
    protected boolean isPositionInActor(float x, float y, String childName) {
        // x and y must be in root coordinates. The bounds are inclusive and ignore scale. A
        // missing child throws inside getAbsoluteX before the lookup below runs.
        float worldX = getAbsoluteX(getRoot(), childName);
        float worldY = getAbsoluteY(getRoot(), childName);
        Actor child = getRoot().findActor(childName);
        return x >= worldX && x <= worldX + child.getWidth() && y >= worldY && y <= worldY + child.getHeight();
    }


    protected float getAbsoluteX(String childName) {
        return getAbsoluteX(getRoot(), childName);
    }

    protected float getAbsoluteY(String childName) {
        return getAbsoluteY(getRoot(), childName);
    }

    /**
     * 辅助方法，在某一group下使用固定的名字拿到x，y相对事件
     *
     * @param group     父节点
     * @param childName 子节点名字
     */
    protected static float getAbsoluteX(Group group, String childName) {
        Actor child = group.findActor(childName);
        if (child == null) {
            throw new IllegalArgumentException("Can't find actor named \"" + childName + "\" in group!");
        }
        // Adds each ancestor's x up to, but not including, the group; scale and rotation are
        // ignored. Example: a child at x 10 inside a group at x 30 under the root gives 40.
        float x = child.getX();

        Actor parent = child.getParent();
        while (parent != group) {
            x += parent.getX();
            parent = parent.getParent();
        }
        return x;
    }

    protected static float getAbsoluteY(Group group, String childName) {
        Actor child = group.findActor(childName);
        if (child == null) {
            throw new IllegalArgumentException("Can't find actor named \"" + childName + "\" in group!");
        }
        float y = child.getY();
        Actor parent = child.getParent();
        while (parent != group) {
            y += parent.getY();
            parent = parent.getParent();
        }
        return y;
    }

    /**
     * 调整拉伸
     *
     * @param child child
     */
    public void adaptSize(Actor child) {
        adaptWidth(child);
        adaptHeight(child);
    }

    protected void adaptSpineSize(Group spineGroup){
    	// Sizes the group to the world, scales its width the same way adaptWidth does, then scales
    	// its height against a fixed 1000 divisor rather than its own height.
    	spineGroup.setSize(worldWidth, worldHeight);
    	adaptWidth(spineGroup);
        adaptSpineHeight(spineGroup);
    }

    /**
     * 宽度方向调整
     *
     * @param child child
     */
    public void adaptWidth(Actor child) {
        // Centres the actor on the world width, then scales it about its centre so it spans the
        // visible width, without ever shrinking it below 1. Example: width 720 with screenWidth
        // 900 gives scaleX 1.25.
        child.setX(worldWidth / 2, Align.center);
        float scaleX = screenWidth / child.getWidth();
        child.setOriginX(child.getWidth() / 2);
        if (scaleX > 1) {
            child.setScaleX(scaleX);
        } else {
            child.setScaleX(1);
        }
    }

    /**
     * 高度方向调整
     *
     * @param child child
     */
    public void adaptHeight(Actor child) {
        // Same as adaptWidth on the vertical axis, using the actor's own height and screenHeight.
        child.setY(worldHeight / 2, Align.center);
        float scaleY = screenHeight / child.getHeight();
        child.setOriginY(child.getHeight() / 2);
        if (scaleY > 1) {
            child.setScaleY(scaleY);
        } else {
            child.setScaleY(1);
        }
    }

    private void adaptSpineHeight(Group child) {
    	float scaleY = screenHeight / 1000;
        // The origin sits at the world's vertical middle so scaling grows in both directions;
        // unlike adaptHeight, the actor is not repositioned.
        child.setOriginY(worldHeight/2);
        if (scaleY > 1) {
            child.setScaleY(scaleY);
        } else {
            child.setScaleY(1);
        }
    }
    
    /**
     * 设置该层是否可触碰
     *
     */
    public void setTouchable(boolean isOn){
        // Disabling affects hit-testing for the whole root and every child; the same value is kept
        // in isBackOn for callers to read.
        getRoot().setTouchable(isOn? Touchable.enabled : Touchable.disabled);
        this.isBackOn=isOn;
    }
    
    public boolean isBackOn(){
        return isBackOn;
    }

    public boolean isShowBanner() {
        return isShowBanner;
    }

    public void showBanner() {
        // Only sets the flag; nothing in this class clears it again.
        isShowBanner = true;
    }

    public ExitDialogGroup getExitDialogGroup() {
        return exitDialogGroup;
    }

    public static float getBlackEdgeHeight() {
        return blackEdgeHeight;
    }
}
