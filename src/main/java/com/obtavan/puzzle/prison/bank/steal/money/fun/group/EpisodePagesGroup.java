/*
 * Lays the seven episode cards side by side as pages of a BasePagesGroup, and tracks the highest
 * episode whose start level is within the saved unlocked level. Each card is added either
 * clickable or locked. init() then unlocks, with animation, episodes reached since construction,
 * and opens the page of a given card or of the current level. The current page's card is shown at
 * scale 1 and the others at 0.9, and page turns animate between these scales.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.GamePreferences;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.Level;

/**
 * 章节页
 */
public class EpisodePagesGroup extends BasePagesGroup {
    /**
     * Highest unlocked episode number, 1-based; 0 while no card has been unlocked.
     */
    private int unlockedEpisode;

    public EpisodePagesGroup() {
        super(true, 389);
        addEpisode(new EpisodeGroup(1, 1, 10));
        addEpisode(new EpisodeGroup(2, 11, 50));
        addEpisode(new EpisodeGroup(3, 51, 95));
        addEpisode(new EpisodeGroup(4, 96, 125));
        addEpisode(new EpisodeGroup(5, 126, 170));
        addEpisode(new EpisodeGroup(6, 171, 200));
        // The last episode runs to the total level count, so it grows with the level list.
        addEpisode(new EpisodeGroup(7, 201, Level.getLevelNum()));
    }

    private void addEpisode(EpisodeGroup episodeGroup) {
        addActor(episodeGroup);
        if (episodeGroup.getStartLevel() <= GamePreferences.singleton.getUnlockedLevel()) {
            ButtonImageActor.addClickEffect(episodeGroup, 0.99f);
            if (episodeGroup.getEpisode() > unlockedEpisode) {
                unlockedEpisode = episodeGroup.getEpisode();
            }
        } else {
            episodeGroup.lock();
        }

        episodeGroup.setScale(0.9f);
        // Each card sits one page width further along, e.g. episode 3 at 2 * pageSize + 50.5.
        episodeGroup.setX(pageSize * (episodeGroup.getEpisode() - 1) + 50.5f);
    }

    /**
     * 初始化，解锁新达到的章节并定位到对应页
     */
    public void init(EpisodeGroup group) {
        int unlockedLevel = GamePreferences.singleton.getUnlockedLevel();
        int currentLevel = GamePreferences.singleton.getCurrentLevel();
        // The page is 1-based; group's index + 1 when given, otherwise 1, which the loop replaces
        // with the page holding the current level.
        int page = (group == null ? 0 : getChildren().indexOf(group, true)) + 1;

        for (int i = 0; i < getChildren().size; i++) {//解锁新达到的章节
            EpisodeGroup episodeGroup = (EpisodeGroup) getChildren().get(i);
            if (group == null && currentLevel >= episodeGroup.getStartLevel() &&
                    currentLevel <= episodeGroup.getEndLevel()) {
                page = i + 1;
            }

            // Cards from index unlockedEpisode onward were locked when added. Each one whose start
            // level is now reached is unlocked in turn. The first still out of reach ends the
            // loop, because later episodes start higher. E.g. with unlockedEpisode 2 and unlocked
            // level 60, episode 3 (start 51) unlocks and episode 4 (start 96) stops the loop.
            if (i >= unlockedEpisode) {
                if (unlockedLevel < episodeGroup.getStartLevel()) {
                    break;
                }
                episodeGroup.unlock();
                unlockedEpisode = episodeGroup.getEpisode();
            }
        }

        setPage(page);
        getChildren().get(page - 1).setScale(1);
    }

    @Override
    public void setPage(int page) {
        super.setPage(page);
        for (int i = 0; i < getChildren().size; i++) {
            if (i == page - 1) {
                getChildren().get(i).setScale(1);
            } else {
                getChildren().get(i).setScale(0.9f);
            }
        }
    }

    @Override
    protected void turnPage(int page) {
        // Checked before super.turnPage changes the current page, so repeating the same page skips
        // the scale animations.
        boolean pageTurned = getPage() != page;
        super.turnPage(page);

        if (!pageTurned) {
            return;
        }

        // Children are 0-based, so page - 2 is the previous card and page is the next one. Only
        // these neighbours and the current card are animated.
        if (page > 1) {
            getChildren().get(page - 2).addAction(Actions.scaleTo(0.9f, 0.9f, 0.2f));
        }
        getChildren().get(page - 1).addAction(Actions.scaleTo(1f, 1f, 0.2f));
        if (page < getTotalPage()) {
            getChildren().get(page).addAction(Actions.scaleTo(0.9f, 0.9f, 0.2f));
        }

    }

    /**
     * 获取下一个解锁关卡
     */
    public int getNextUnlockedLevel() {
        // The level after the last level of the highest unlocked episode, e.g. unlockedEpisode 2
        // gives 50 + 1 = 51. unlockedEpisode must be at least 1.
        return ((EpisodeGroup) getChildren().get(unlockedEpisode - 1)).getEndLevel() + 1;
    }
}
