/*
 * Closable dialog that adds left and right page buttons and a page label around a clipped pager
 * defined as an inner class. That pager refreshes the label and the button visibility each time
 * its page changes. Subclasses must supply the pager through setPagesGroup before show or any
 * button click, because both dereference the pagesGroup field.
 */
package com.obtavan.puzzle.prison.bank.steal.money.fun.group;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.obtavan.puzzle.prison.bank.steal.money.fun.actor.ButtonImageActor;
import com.obtavan.puzzle.prison.bank.steal.money.fun.stage.BaseStage;
import com.obtavan.puzzle.prison.bank.steal.money.fun.util.LabelBuilder;

public class PagesDialogGroup extends ClosableDialogGroup {
    private ButtonImageActor buttonPageLeft;
    private ButtonImageActor buttonPageRight;
    protected Label labelPage;
    protected PagesGroup pagesGroup;

    protected PagesDialogGroup(String titleRegionName, BaseStage stage) {
        super(titleRegionName, stage);
        buttonPageLeft = ButtonImageActor.newClickSmallButton("button_page_left");
        buttonPageRight = ButtonImageActor.newClickSmallButton("button_page_right");
        labelPage = LabelBuilder.Builder().scale(0.37f).label();
        addActor(buttonPageLeft);
        addActor(buttonPageRight);
        addActor(labelPage);

        // The lambdas read pagesGroup when clicked, not now, so it is fine that the field is still
        // null during construction.
        buttonPageLeft.addClickRun(() -> pagesGroup.turnPage(pagesGroup.getPage() - 1));
        buttonPageRight.addClickRun(() -> pagesGroup.turnPage(pagesGroup.getPage() + 1));
        BaseStage.setAlignCenterY(buttonPageLeft, this);
        // Positions rely on the dialog size already set by the super constructor.
        buttonPageRight.setX(getWidth() - buttonPageRight.getWidth());
        BaseStage.setAlignCenterY(buttonPageRight, this);
        BaseStage.setAlignCenterX(labelPage, this);
        labelPage.setY(30);
    }

    protected void setPagesGroup(PagesGroup pagesGroup) {
        this.pagesGroup = pagesGroup;
        // Inserts the pager just below the left button in draw order, so the buttons and the
        // label, added earlier, draw on top of the pages.
        addActorBefore(buttonPageLeft, pagesGroup);
        pagesGroup.addTurnPageListener(this);
    }

    @Override
    public void show() {
        super.show();
        // Every showing restarts at page 1, which also refreshes the label and the buttons.
        pagesGroup.setPage(1);
    }

    public Group getPagesGroup() {
        return pagesGroup;
    }

    protected class PagesGroup extends ClipPagesGroup {
        protected PagesGroup(float pageGap) {
            // Sizes are taken from the dialog at construction time, so the dialog must already
            // have its final size when a PagesGroup is built.
            super(true, PagesDialogGroup.this.getWidth(), pageGap, 0, PagesDialogGroup.this.getWidth() -
                    pageGap * 2, PagesDialogGroup.this.getHeight());
        }

        @Override
        protected void turnPage(int page) {
            super.turnPage(page);
            setPage();
        }

        @Override
        public void setPage(int page) {
            super.setPage(page);
            setPage();
        }

        /**
         * Left-pads the current page with spaces to the digit count of the total. Example: page 3
         * of 12 gives " 3   12". The left button is hidden at page 1 or below, and the right
         * button at the last page or beyond.
         */
        private void setPage() {
            StringBuilder labelStringBuilder = new StringBuilder(page + "");
            String pageString = getTotalPage() + "";
            for (int i = labelStringBuilder.length(); i < pageString.length(); i++) {
                labelStringBuilder.insert(0, " ");
            }
            labelPage.setText(labelStringBuilder + "   " + pageString);
            if (page <= 1) {
                buttonPageLeft.setVisible(false);
            } else {
                buttonPageLeft.setVisible(true);
            }
            if (page >= getTotalPage()) {
                buttonPageRight.setVisible(false);
            } else {
                buttonPageRight.setVisible(true);
            }
        }
    }
}
