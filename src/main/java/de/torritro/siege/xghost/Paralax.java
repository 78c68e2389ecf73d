/*
 * Draws one background sprite that follows the camera more slowly than the scene, which gives a
 * depth effect.
 */
package de.torritro.siege.xghost;

import de.torritro.siege.graphics.Drawable;
import de.torritro.siege.graphics.Sprite;
import de.torritro.siege.model.Game;
import de.torritro.siege.model.Hitbox;
import de.torritro.siege.xghost.config.Configuration;

import java.awt.Graphics2D;

public class Paralax implements Drawable {
    Sprite sprite;

    public Paralax(String sprite) {
        this.sprite = new Sprite(sprite);
    }

    @Override
    public void draw(Graphics2D g) {
        // Nothing is drawn until the game, board, camera and camera hitbox all exist, so this is
        // safe to register before a camera is set up.
        if (Game.getGame() != null && Game.getGame().getBoard() != null && Game.getGame().getBoard().getCamera() != null
                && Game.getGame().getBoard().getCamera().getHitbox() != null) {
            Hitbox hitbox = Game.getGame().getBoard().getCamera().getHitbox();

            // The position is offset plus camera position divided by scale. For example, with an
            // offset of 0 and a scale of 2, a camera x of 400 places the sprite at 200, so it
            // moves half as fast as the camera.
            sprite.setX(Configuration.PARALAX_EFFECT_OFFSET_X + hitbox.getX() / Configuration.PARRALAX_EFFECT_SCALE_X);
            sprite.setY(Configuration.PARALAX_EFFECT_OFFSET_Y + hitbox.getY() / Configuration.PARRALAX_EFFECT_SCALE_Y);

            sprite.draw(g);
        }
    }
}
