package de.torritro.siege.xghost;

import de.torritro.siege.model.Game;
import de.torritro.siege.model.Positioned;
import de.torritro.siege.xghost.config.Configuration;

import javax.vecmath.Vector2f;

/**
 * Sets the Momentum to the {@link Positioned}.
 */
public class Momentum implements Moving{
    /** Maximum speed, in pixel per second. */
    private static final float MAX_SPEED = 500;
    /** The object we want to give momentum to */
    private Positioned actor;

    /**
     * Speeds are in pixels per second, and positive y moves down.
     */
    private float speedX;
    private float speedY;

    /** The Game. We need it, to check the FPS. */
    private Game game;

    private Vector2f vector2f;

    /**
     * Creates a {@link Momentum} for the given object.
     * @param actor An object which has a Position.
     */
    public Momentum(Positioned actor) {
        this.actor = actor;
        // Takes the game current at construction, so Game.getGame() must already return it.
        this.game = Game.getGame();
        this.vector2f = new Vector2f(speedX, speedY);
    }

    /**
     * Moves the object by the current speed without adding any.
     */
    public void update() {
        update(0,0);
    }

    /**
     * Moves the object by the current speed.
     * @param gravitation If true, adds gravitation first.
     */
    public void update(boolean gravitation) {
        if (gravitation) {
            // Gravity adds 60 px/s to the downward speed on each call.
            update(0, Configuration.GRAVITATION_Y);
        } else {
            update();
        }
    }

    /**
     * Adds the given argument to the already given speed.
     *
     * @param fx Additional speed added to the X- axis
     * @param fy Additional speed added to the Y- axis
     */
    public void update(float fx, float fy) {
        speedX += fx;
        speedY += fy;

        vector2f.x = speedX;
        vector2f.y = speedY;
        if (vector2f.length() >= MAX_SPEED) {
            vector2f.normalize();
            vector2f.scale(MAX_SPEED);
        }

        // The step per frame is speed divided by fps, so 300 px/s at 30 fps moves 10 px.
        actor.move(speedX / game.getFps(), speedY / game.getFps());
    }

    @Override
    public float getSpeedX() {
        return speedX;
    }

    @Override
    public void setSpeedX(float speedX) {
        this.speedX = speedX;
    }

    @Override
    public float getSpeedY() {
        return speedY;
    }

    @Override
    public void setSpeedY(float speedY) {
        this.speedY = speedY;
    }

    /**
     * These int overloads are chosen for int arguments instead of the float defaults in Moving.
     */
    public void addSpeedY(int speed) {
        this.speedY += speed;
    }

    public void addSpeedX(int speed) {
        this.speedX += speed;
    }
}
