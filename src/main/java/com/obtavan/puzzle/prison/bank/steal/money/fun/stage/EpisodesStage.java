/*
 * Episode selection page. A slide layer holds a dimming mask, the paged episode list and two
 * transparent edge masks, with the common top bar drawn above it. Tapping an unlocked episode
 * stores it in the static currentEpisode and fades out to the puzzles screen. init hands that
 * stored episode back to the pages group, so the selection survives across visits and across stage
 * instances.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.stage;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.obtavan.puzzle.prison.bank.steal.money.fun.MainGame;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.CommonTopGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.EpisodeGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.group.EpisodePagesGroup;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Constants;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.NoDragClickListener;

public class EpisodesStage extends BaseStage {

	private MainGame mainGame;
	private BaseImageActor bgImageActor;
    private Group slideEpisodeGroup;
    private BaseImageActor maskBottom;
    private EpisodePagesGroup episodesGroup;
    private BaseImageActor maskLeft;
    private BaseImageActor maskRight;
    private CommonTopGroup commonTopGroup;
    
    // 当前章节
    private static EpisodeGroup currentEpisode;

    public EpisodesStage(MainGame mainGame){
        this.mainGame=mainGame;
        bgImageActor=new BaseImageActor("image_bg_game");
        slideEpisodeGroup=new Group();
        maskBottom=new BaseImageActor("image_square");
        episodesGroup=new EpisodePagesGroup() {
			@Override
			protected float getOffsetXY() {
				// Read at call time, so the page offset follows the latest resize.
				return BaseStage.blackEdgeWidth;
			}
		};
		maskLeft=new BaseImageActor("image_square");
		maskRight=new BaseImageActor("image_square");
        slideEpisodeGroup.addActor(maskBottom);
        slideEpisodeGroup.addActor(episodesGroup);
        slideEpisodeGroup.addActor(maskLeft);
        slideEpisodeGroup.addActor(maskRight);
        commonTopGroup=new CommonTopGroup(this);

        addActor(bgImageActor);
        addActor(slideEpisodeGroup);
        addActor(commonTopGroup);
        
        // The page-turn listener is registered on the whole slide layer rather than on the page
        // group itself.
        episodesGroup.addTurnPageListener(slideEpisodeGroup);
        
        
        maskBottom.setColor(Constants.MASK_COLOR);
        maskLeft.setColor(0, 0, 0, 0);
        maskRight.setColor(0, 0, 0, 0);
        setEpisodes();
    }
    private void setEpisodes(){
        // Runs once from the constructor; every child of the pages group is cast to EpisodeGroup
        // and gets one tap listener, and taps on locked episodes do nothing.
        for (int i=0;i<episodesGroup.getChildren().size;i++){
            EpisodeGroup episode=(EpisodeGroup) episodesGroup.getChildren().get(i);
            episode.addListener(new NoDragClickListener(()->{
				if(!episode.isLocked()){
                    currentEpisode=episode;
					hide(()->mainGame.setScreen(mainGame.getPuzzlesScreen()));
				}
			}));
        }
    }
    @Override
    public void init() {
    	super.init();
        commonTopGroup.init(this);
        episodesGroup.init(currentEpisode);
    }

    @Override
    public void resize() {
    	super.resize();
        adaptSize(bgImageActor);
        // The slide layer covers the whole visible area; shifting it by minus the black edges
        // makes its origin the screen corner rather than the root's corner.
        slideEpisodeGroup.setSize(screenWidth,screenHeight);
        maskBottom.setSize(slideEpisodeGroup.getWidth(), slideEpisodeGroup.getHeight());
        // Each edge mask spans the black edge plus 50 units, and the right one is aligned flush
        // with the layer's right edge below.
        maskLeft.setSize(blackEdgeWidth+50,slideEpisodeGroup.getHeight());
        maskRight.setSize(blackEdgeWidth+50,slideEpisodeGroup.getHeight());
        slideEpisodeGroup.setPosition(-blackEdgeWidth, -blackEdgeHeight);
        
        episodesGroup.resize();
        // In slide-layer coordinates, so this places the pages 90 units above the root's bottom
        // edge.
        episodesGroup.setY(blackEdgeHeight+90);
        
        maskRight.setX(slideEpisodeGroup.getWidth()-maskRight.getWidth());
        
        commonTopGroup.resize();
    }

	public static EpisodeGroup getCurrentEpisode() {
		return currentEpisode;
	}

	public static void setCurrentEpisode(EpisodeGroup currentEpisode) {
		EpisodesStage.currentEpisode = currentEpisode;
	}

	public CommonTopGroup getCommonTopGroup() {
		return commonTopGroup;
	}

	public EpisodePagesGroup getEpisodesGroup() {
		return episodesGroup;
	}
}
