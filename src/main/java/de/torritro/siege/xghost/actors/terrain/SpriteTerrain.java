/*
 * Terrain that can carry a sprite drawn along with it. The constructors that take a sprite name
 * build the sprite at the box's top-left corner, truncated to int, and add it to the board
 * themselves. The other constructors leave the sprite null. remove takes the terrain, its sprite
 * and its collision entry out of the game together, and subclasses rely on it when destroyed.
 */
package de.torritro.siege.xghost.actors.terrain;

import de.torritro.siege.graphics.Sprite;
import de.torritro.siege.model.Game;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class SpriteTerrain extends Terrain {
    protected Sprite sprite = null;

    public SpriteTerrain(float aPosX, float aPosY, float aWidth, float aHeight) {
        super(aPosX, aPosY, aWidth, aHeight);
    }

    public SpriteTerrain(Rectangle2D.Float box) {
        super(box);
    }

    public SpriteTerrain(float aPosX, float aPosY, float aWidth, float aHeight, String sprite) {
        super(aPosX, aPosY, aWidth, aHeight);
        // The float position is cast to int, so a box at x 10.8 puts its sprite at x 10.
        this.sprite = new Sprite(sprite, (int) aPosX, (int) aPosY);
        Game.getGame().getBoard().add(this.sprite);

    }

    public SpriteTerrain(Rectangle2D.Float box, String sprite) {
        super(box);
        this.sprite = new Sprite(sprite, (int) box.x, (int) box.y);
        Game.getGame().getBoard().add(this.sprite);
    }

    public void remove() {
        Game.getGame().getBoard().remove(this);
        Game.getGame().getBoard().remove(sprite);
        Game.getGame().getCollisionChecker().remove(this);
    }

    public Sprite getSprite() {
        return sprite;
    }

    public void setSprite(Sprite sprite) {
        this.sprite = sprite;
    }

    @Override
    public void draw(Graphics2D g) {
        super.draw(g);

        // The sprite is null when the terrain was built without an image, so only the inherited
        // draw runs.
        if (sprite != null) sprite.draw(g);
    }
}
