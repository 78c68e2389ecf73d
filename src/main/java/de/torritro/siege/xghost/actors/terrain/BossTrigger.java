/*
 * Starts a boss cutscene when a non-terrain partner enters the trigger. The action adds a fresh
 * board translation and a BossScene drawable. It then drops this trigger from collision checking
 * so it fires once, and stops the game from acting. BossScene advances one step per draw call: it
 * pans 3 units left per frame for 500 frames, then 3 right for 500. It shows a centred label from
 * frame 400 to 700, and at frame 1000 resumes acting and removes its translation and itself.
 */
package de.torritro.siege.xghost.actors.terrain;

import de.torritro.siege.graphics.Drawable;
import de.torritro.siege.graphics.transformations.Translation;
import de.torritro.siege.model.Game;
import de.torritro.siege.ui.elements.Label;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class BossTrigger extends Trigger{

    /**
     * The counter doubles as the scene's clock, so timing is in draw calls, not elapsed time.
     */
    protected class BossScene implements Drawable{
        int counter = 0;
        Label bossLabel;

        Translation translation;

        public BossScene(Translation aTranslation){
            translation = aTranslation;
        }

        @Override
        public void draw(Graphics2D g) {

            // The two 500-frame phases cancel out: 500 × −3 = −1500, then +1500, so the view ends
            // where it started.
            if(counter < 500) {
                translation.setXTranslation(translation.getXTranslation() - 3);
            }

            else if(counter < 1000) {
                translation.setXTranslation(translation.getXTranslation() + 3);
            }
            else{
                // Resumes the game's acting that the trigger action stopped, before the scene
                // tears itself down.
                Game.getGame().act();
                Game.getGame().getBoard().removeTransformation(translation);
                Game.getGame().getBoard().remove(this);
            }

            if(counter == 400){
                Game.getGame().getBoard().addOverlay(bossLabel = new Label("WHAT IS THIS THING ?!?!",0,0));
                // Subtracting half the label width from 512 centres it on x 512; the width needs
                // the Graphics2D, so it is measured here in draw.
                bossLabel.setX(512 - bossLabel.getWidth(g)/2);
                bossLabel.setY(200);

            }

            if(counter == 700){
                Game.getGame().getBoard().removeOverlay(bossLabel);
            }

            counter++;
        }
    }

    public BossTrigger(Rectangle2D.Float aRect){
        super(aRect);

        setAction(c -> {
            Translation t = new Translation();
            Game.getGame().getBoard().addTransformation(t);
            Game.getGame().getBoard().add(new BossScene(t));
            Game.getGame().getCollisionChecker().remove(this);
            Game.getGame().stopActing();
        });
    }
}
