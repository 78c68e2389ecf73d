/*
 * Short-lived drawable whose subclasses supply draw, while its speed lives in a Momentum that
 * update advances each frame. Whoever creates a particle must add it both to the game's actors and
 * to its board, because update removes it from both once framesToLive is zero or below.
 */
package de.torritro.siege.xghost.particle;

import de.torritro.siege.model.Actor;
import de.torritro.siege.model.Game;
import de.torritro.siege.model.PositionedDrawable;
import de.torritro.siege.xghost.Momentum;
import de.torritro.siege.xghost.Moving;

import java.awt.Graphics2D;

public abstract class Particle implements Actor, PositionedDrawable, Moving {

    protected float x, y;

    public int framesToLive;

    /**
     * Holds the speed, which the speed accessors delegate to. It is handed this particle when it
     * is created.
     */
    Momentum mom = new Momentum(this);

    @Override
    public void update() {
        framesToLive--;

        if (framesToLive <= 0) {
            Game.getGame().removeActor(this);
            Game.getGame().getBoard().remove(this);
        }

        mom.update();
    }

    @Override
    public abstract void draw(Graphics2D g);

    @Override
    public float getX() {
        return x;
    }

    @Override
    public float getY() {
        return y;
    }

    @Override
    public void setX(float aX) {
        this.x = aX;
    }

    @Override
    public void setY(float aY) {
        this.y = aY;
    }

    @Override
    public float getSpeedX() {
        return mom.getSpeedX();
    }

    @Override
    public void setSpeedX(float speedX) {
        mom.setSpeedX(speedX);
    }

    @Override
    public float getSpeedY() {
        return mom.getSpeedY();
    }

    @Override
    public void setSpeedY(float speedY) {
        mom.setSpeedY(speedY);
    }
}
