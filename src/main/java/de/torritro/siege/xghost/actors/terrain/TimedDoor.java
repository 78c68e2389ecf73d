/*
 * A Door that closes itself a fixed time after opening. update counts down while the door is open;
 * once the count runs out, it restores the sprite and the collision entry and resets the count.
 */
package de.torritro.siege.xghost.actors.terrain;

import de.torritro.siege.model.Actor;
import de.torritro.siege.model.Game;

import java.awt.geom.Rectangle2D;

public class TimedDoor extends Door implements Actor {
    // frames the door stays open (four seconds)
    int tiktak = Game.getGame().getFps() * 4;

    public TimedDoor(Rectangle2D.Float box, String sprite) {
        super(box, sprite);
    }

    public TimedDoor(Rectangle2D.Float actRect) {
        super(actRect);
    }

    @Override
    public void update() {
        if (isOpen) {
            if (tiktak > 0) {
                tiktak--;
            } else {
                // The count runs from fps × 4 down to 0 and the door closes on the following call,
                // so it stays open for fps × 4 + 1 updates; at 60 fps that is 241.
                tiktak = Game.getGame().getFps() * 4;
                isOpen = false;
                if (sprite != null) Game.getGame().getBoard().add(sprite);
                Game.getGame().getCollisionChecker().add(this, "terrain");
            }
        }
    }
}
