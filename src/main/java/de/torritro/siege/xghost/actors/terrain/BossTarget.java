/*
 * Counts hits on a boss and destroys it on the third. Each time the action runs at least 150
 * frames after the last counted hit, a counter advances and a scrolling message is shown for hits
 * one, two and three. On the third hit the action removes the boss, its sprite and its collision
 * entry, then drops this target from the game's actors. The cooldown is measured against the frame
 * count that update advances, so the throttle relies on update being called each frame.
 */
package de.torritro.siege.xghost.actors.terrain;

import de.torritro.siege.model.Actor;
import de.torritro.siege.model.Game;
import de.torritro.siege.xghost.actors.Target;
import de.torritro.siege.xghost.actors.ui.TextScroller;

import java.awt.geom.Rectangle2D;

public class BossTarget extends Target implements Actor{

    /**
     * Terrain piece that is taken off the board and out of collision checks when the third hit
     * lands.
     */
    protected SpriteTerrain boss;

    /**
     * Number of counted hits; only the values 1, 2 and 3 trigger anything.
     */
    int counter = 0;
    long cooldown = 0;

    private int frameCounter;

    public BossTarget(Rectangle2D.Float rect, SpriteTerrain aBoss) {
        super(rect);
        boss = aBoss;
        frameCounter = 0;

        setAction(p -> {
            // A 150-frame gap makes one sustained contact count once. Example: with cooldown 0, a
            // call at frame 100 is ignored, while one at frame 150 counts and sets cooldown to
            // 150, so the next hit can count from frame 300.
            if(frameCounter - cooldown >= 150){
                cooldown = frameCounter;
                counter++;

                if(counter == 1) {
                    TextScroller scroller = new TextScroller(250, 250, 500, 1);
                    scroller.setText("I think I damaged it... ");
                    Game.getGame().getBoard().addOverlay(scroller);
                }

                if(counter == 2) {
                    TextScroller scroller = new TextScroller(250, 250, 500, 1);
                    scroller.setText("That seems to be effective ");
                    Game.getGame().getBoard().addOverlay(scroller);
                }

                if(counter == 3) {
                    TextScroller scroller = new TextScroller(250, 250, 500, 1);
                    scroller.setText("Hah! It is destroyed! ");
                    Game.getGame().getBoard().addOverlay(scroller);

                    // Removing the boss from the collision checker stops it blocking. Its sprite
                    // and the boss itself are then taken off the board, and finally this target
                    // leaves the game's actors.
                    Game.getGame().getCollisionChecker().remove(boss);
                    Game.getGame().getBoard().remove(boss.sprite);
                    Game.getGame().getBoard().remove(boss);
                    Game.getGame().removeActor(this);
                }

            }
        });
    }

    @Override
    public void update() {
        frameCounter++;
    }
}
