/*
 * Shows a seven-day reward calendar, a countdown to the next reward and a continue button. Each
 * init reads the current day from preferences, rebuilds the day tiles and restarts the countdown.
 * When isReward is true, init also grants coins for that day, and on day 7 after the level-5 guide
 * it adds one free item picked by which later guides are complete. The countdown action redraws
 * digit images every frame until the remaining seconds reach zero, then shows the continue button
 * instead. isReward starts true, and only setReward changes it.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.stage;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.BaseTopGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.CommonTopGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.DateTimeTool;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;

public class DailyRewardStage extends BaseStage {
	
	// 最大天数
	private static final int MAX_DAY = 7;
	private boolean isReward = true;
	private BaseImageActor bgImageActor;
	private CommonTopGroup commonTopGroup;
	private Group rewardGroup;
	private Group buttonContinueGroup;
	private ButtonImageActor buttonContinue;
	private BaseImageActor bottomImageActor;
	/**
	 * Backing image behind the countdown digits, separate from bottomImageActor, which backs the
	 * calendar.
	 */
	private BaseImageActor imageBottom;

    public DailyRewardStage(){
    		
        bgImageActor=new BaseImageActor("image_square");
        commonTopGroup=new CommonTopGroup(this);
        rewardGroup=new Group();
        bottomImageActor=new BaseImageActor("image_daily_bottom");
        buttonContinueGroup=new Group();
        imageBottom=new BaseImageActor("button_continue_bottom");
        buttonContinue = ButtonImageActor.newClickSmallButton("button_continue");

        addActor(bgImageActor);
        addActor(commonTopGroup);
        addActor(rewardGroup);
        addActor(buttonContinueGroup);

        bgImageActor.setColor(0.8F, 0.87058824F, 0.9411765F, 1.0F);
        bgImageActor.setSize(worldWidth, worldHeight);
        // The tile group takes the calendar backing image's size, so tile offsets and centring in
        // initRewardsGroup are measured against it.
        rewardGroup.setSize(bottomImageActor.getWidth(), bottomImageActor.getHeight());
        setAlignCenterX(rewardGroup);
        rewardGroup.setY(170);
        
    }

    @Override
    public void init() {
        super.init();
        commonTopGroup.init(this);
        
        // Must be 1 to 7, otherwise initRewardsGroup throws before any reward is granted.
        int currentDaily = GamePreferences.singleton.getCurrentDaily();
        
        initRewardsGroup(currentDaily);
        
        initNextRewardTime();
        
        if(isReward){
        	int moneyNum=90;
    		Runnable outAction=null;
        	// Coins by day: 90, 105, 120, 150, 210, 270, 300; outAction stays null except for the
        	// day-7 item.
        	switch (currentDaily) {
        	case 1:
        		moneyNum=90;
        		break;
			case 2:
				moneyNum=105;
				break;
			case 3:
				moneyNum=120;
				break;
			case 4:
				moneyNum=150;
				break;
			case 5:
            	moneyNum=210;
				break;
			case 6:
            	moneyNum=270;
				break;
			case 7:
            	moneyNum=300;
            	// The item count is incremented immediately, before the animation. Without the
            	// level-15 guide it is always search; with level 15 but not level 35 it is a 50/50
            	// between search and hint; with level 35 it splits into thirds of eraser, search
            	// and hint. Example: random 0.4 in the last case falls between 1/3 and 2/3, giving
            	// search.
            	if(GamePreferences.singleton.isLevel5Guide()){
            		String itemName;
            		double random = Math.random();
            		if(!GamePreferences.singleton.isLevel15Guide()){
            			itemName="image_reward_search";
            			GamePreferences.singleton.setFreeSearchNum(GamePreferences.singleton.getFreeSearchNum() + 1);
            		}else {
            			if(!GamePreferences.singleton.isLevel35Guide()){
                			if(random < .5){
                				itemName="image_reward_search";
                				GamePreferences.singleton.setFreeSearchNum(GamePreferences.singleton.getFreeSearchNum() + 1);
                			}else {
                				itemName="image_reward_hint";
                				GamePreferences.singleton.setFreeHintNum(GamePreferences.singleton.getFreeHintNum() + 1);
            				}
                    	}else {
							if(random < 1.d/3){
								itemName="image_reward_eraser";
								GamePreferences.singleton.setFreeEraserNum(GamePreferences.singleton.getFreeEraserNum() + 1);
							}else if(random < 2.d/3){
								itemName="image_reward_search";
								GamePreferences.singleton.setFreeSearchNum(GamePreferences.singleton.getFreeSearchNum() + 1);
                    			}else {
								itemName="image_reward_hint";
								GamePreferences.singleton.setFreeHintNum(GamePreferences.singleton.getFreeHintNum() + 1);
                			}
                    	}
            		}
            		BaseImageActor item = new BaseImageActor(itemName);
            		
            		// Blocks input, pops the item from scale 0 to 1 in 0.3s, waits 0.5s, fades it
            		// out in 0.2s, then restores input and removes the item.
            		outAction = ()->{
            			setTouchable(false);
            			addActor(item);
            			setAlignCenter(item);
            			item.setScale(0);
            			item.addAction(Actions.sequence(
            					Actions.scaleTo(1, 1, 0.3F),
            					Actions.delay(0.5F,Actions.alpha(0, 0.2F)),
            					Actions.run(()->{
            						setTouchable(true);
            						getRoot().removeActor(item);
            					})
            			));
            		};
            	}
				break;
        	}
        	
        	BaseTopGroup.addMoney(moneyNum, outAction);
        	
        	// The preference mark and the analytics event fire only while isDailyReward is false,
        	// whereas the coin grant above is not guarded by it.
        	if(!GamePreferences.singleton.isDailyReward()){
        		GamePreferences.singleton.dailyReward();
    			MainGame.getDoodleHelper().flurry("Daily", "Daily", ""+currentDaily);
    		}
        }
    }
    
    /**
     * 初始化奖励 Group
     * 
     * @param currentDay 当前天数 1~7
     */
    private void initRewardsGroup(int currentDay) {
		if (currentDay<1||currentDay>MAX_DAY) {
			throw new IllegalArgumentException("illegal currentDay:"+currentDay);
		}
		// Clearing and re-adding the backing image keeps repeated init calls from stacking tiles.
		rewardGroup.clearChildren();
		rewardGroup.addActor(bottomImageActor);
		
		for (int i = 1; i <= MAX_DAY; i++) {
			String status="else";
			if (i==currentDay) {
				status = "now";
			}
			
			// Each tile loads image_day<i>_now for the current day and image_day<i>_else
			// otherwise; earlier days are then darkened to 60% of their RGB.
			BaseImageActor itemActor=new BaseImageActor("image_day"+i+"_"+status);
			rewardGroup.addActor(itemActor);
			
			if(i<currentDay){
				itemActor.setColor(itemActor.getColor().r*0.6F, itemActor.getColor().g*0.6F,itemActor.getColor().b*0.6F,itemActor.getColor().a);
			}
			
			// 定X
			if(i==1||i==4){
				itemActor.setX(27.f);
				if (i==currentDay) {
					itemActor.setX(25.f);
				}
			}else if(i==2||i==5){
				setAlignCenterX(itemActor, rewardGroup);
			}else if(i==7){
				setAlignCenterX(itemActor, rewardGroup);
			}else{
				itemActor.setX(281.f);
				if (i==currentDay) {
					itemActor.setX(279.f);
				}
			}
			
			// 定Y
			if(i<4){
				itemActor.setY(340);
			}else if(i<7){
				itemActor.setY(195);
			}else{
				itemActor.setY(40);
			}
			
			if (i==currentDay) {
				itemActor.setY(itemActor.getY()-4);
			}
			
		}
		
	}

    /**
     * 处理奖励时间 以及奖励按钮件
     */
    private void initNextRewardTime(){
		// Clearing first keeps a re-init from running two countdown actions on the same group.
		buttonContinueGroup.clearActions();
		
		// Runs every frame and rebuilds the group's children from scratch; returning true ends the
		// action, returning false keeps it ticking.
		buttonContinueGroup.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				buttonContinueGroup.clearChildren();
				int totalSecond = DateTimeTool.getTodayRestSecond(GamePreferences.singleton.getLastDailyZero());
				
				// Once the time is up the button replaces the countdown and the action finishes;
				// the countdown only returns on the next init.
				if(totalSecond<=0){
					buttonContinueGroup.addActor(buttonContinue);
					buttonContinueGroup.setSize(buttonContinue.getWidth(), buttonContinue.getHeight());
					setAlignCenterX(buttonContinueGroup);
					return true;
				}
				
				// Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as 01:02:05.
				int hour=totalSecond/3600;
				int minute=totalSecond%3600/60;
				int second=totalSecond%60;
				
				Group timeGroup=getTimeGroup(hour, minute, second);
				buttonContinueGroup.addActor(imageBottom);
				buttonContinueGroup.addActor(timeGroup);
				buttonContinueGroup.setSize(imageBottom.getWidth(), imageBottom.getHeight());
				setAlignCenter(timeGroup, buttonContinueGroup);
				setAlignCenterX(buttonContinueGroup);
				
				return false;
			}
		});
	}

    /**
     * 获取图片拼接显示时间Group
     * 
     * @param hour 时 0~23
     * @param minute 分 0~59
     * @param second 秒 0~59
     */
	private Group getTimeGroup(int hour, int minute, int second) {
    	Group group = new Group();
    	String timeStr=getTimeStr(hour)+":"+getTimeStr(minute)+":"+getTimeStr(second);
    	
    	// Each character becomes image_time followed by the digit, or image_time_separation for a
    	// colon; images are laid left to right at the running width, and the group height is the
    	// tallest image.
    	for (int i = 0; i < timeStr.length(); i++) {
			StringBuilder sb=new StringBuilder("image_time");
			if (timeStr.charAt(i)==':') {
				sb.append("_separation");
			}else{
				sb.append(timeStr.charAt(i));
			}
			BaseImageActor actor=new BaseImageActor(sb.toString());
			group.addActor(actor);
			actor.setX(group.getWidth());
			group.setWidth(group.getWidth()+actor.getWidth());
			if(actor.getHeight()>group.getHeight()){
				group.setHeight(actor.getHeight());
			}
		}
    	
		return group;
	}
    
    private String getTimeStr(int time) {
		// Pads single digits, so 7 becomes "07".
		return (time<10?"0":"")+time;
	}

    @Override
    public void resize() {
        super.resize();
        adaptSize(bgImageActor);
        commonTopGroup.resize();
        // In root coordinates, lowered by half the black-edge height; for example, a 100 edge
        // gives y 10.
        buttonContinueGroup.setY(60-blackEdgeHeight/2);
    }

    public CommonTopGroup getCommonTopGroup() {
        return commonTopGroup;
    }


	public ButtonImageActor getButtonContinue() {
		return buttonContinue;
	}


	public boolean isReward() {
		return isReward;
	}
	public void setReward(boolean isReward) {
		this.isReward = isReward;
	}
}
