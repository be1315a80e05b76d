/*
 * Help dialog made of three side-by-side pages inside a PagesGroup. Each page's pictures are
 * offset on x by the page index times pageSize, so paging shows one page at a time. The first
 * page's top picture is a spine animation, and it is restarted whenever the page is turned or set;
 * the other pages use still images.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.BaseSpineActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;

public class HelpDialogGroup extends PagesDialogGroup {
    public HelpDialogGroup(BaseStage baseStage) {
        super("dialog_help", baseStage);

        setPagesGroup(new HelpPagesGroup());
    }

    protected class HelpPagesGroup extends PagesGroup {

        BaseSpineActor top1;

        private HelpPagesGroup() {
            super(33);

            Group group1 = new Group();
            Group group2 = new Group();
            Group group3 = new Group();

            BaseImageActor down1 = new BaseImageActor("image_help_down1");
            BaseImageActor down2 = new BaseImageActor("image_help_down2");
            BaseImageActor down3 = new BaseImageActor("image_help_down3");

            top1 = new BaseSpineActor("spine/help/help.skel");
            BaseImageActor top2 = new BaseImageActor("image_help_top2");
            BaseImageActor top3 = new BaseImageActor("image_help_top3");

            group1.addActor(down1);
            group1.addActor(top1);

            group2.addActor(down2);
            group2.addActor(top2);

            group3.addActor(down3);
            group3.addActor(top3);

            addActor(group1);
            addActor(group2);
            addActor(group3);

            down2.setScale(0.9f);
            down3.setScale(0.9f);

            // Each bottom image is centred within its own page slot; for page 2 the x is pageSize
            // plus half of the page's spare width.
            down1.setPosition((pageSize - down1.getWidth()) / 2, 130);
            down2.setPosition(pageSize + (pageSize - down2.getWidth()) / 2, 100);
            down3.setPosition(2 * pageSize + (pageSize - down3.getWidth()) / 2, 80);

            // The spine actor uses a fixed offset instead of the centring formula used for the
            // still pictures.
            top1.setPosition(-10, -110);

            top2.setPosition(pageSize + (pageSize - top2.getWidth()) / 2, 265);
            top3.setPosition(2 * pageSize + (pageSize - top3.getWidth()) / 2, 288);

            labelPage.setY(34);
        }

        @Override
        protected void turnPage(int newPage) {
            super.turnPage(newPage);
            // Restarting the loop after every page change, including one made through setPage,
            // keeps the first page animating whenever it comes back into view.
            top1.playForever("help");
        }

        @Override
        public void setPage(int page) {
            super.setPage(page);
            top1.playForever("help");
        }
    }
}
