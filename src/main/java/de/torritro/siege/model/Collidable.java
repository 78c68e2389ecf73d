package de.torritro.siege.model;

/**
 * Something that has a hitbox and can therefore be colided with.
 */
public interface Collidable extends Positioned {

  /**
   * Get the hitbox shape of this Collidable instance.
   * @return The hitbox shape
   */
  public abstract Hitbox getHitbox();

  /**
   * Is called when this mob is collided with by another mob.
   * Useful for logging and passing details on for gameplay actions.
   * @param other
   *      The other Collidable that this is colliding with
   * @param origin
   *      Where the collision has come from. 
   */
  public abstract void onCollision(Collidable other, String origin);
  
  /**
   * Will return the x value of this drawables hitbox.
   * @return Hitbox x value.
   */
  default float getX() {
    // The position lives only in the hitbox, so getHitbox must never return null for these
    // defaults to work.
    return getHitbox().getX();
  }
  
  /**
   * Will return the y value of this drawables hitbox.
   * @return Hitbox y value
   */
  default float getY() {
    return getHitbox().getY();
  }
  
  /**
   * Set the hitboxes position to aX, aY
   * @param aX
   *    hitbox desired x value.
   * @param aY
   *    hitbox desired y value.
   */
  default void setPosition(float aX, float aY) {
    this.getHitbox().setPosition(aX, aY);
  }
  
  /**
   * Set the hitboxes X coordinate to aX value.
   * @param aX
   *    hitbox desired x value.
   */
  default void setX(float aX) {
    this.getHitbox().setX(aX);
  }
  
  /**
   * Set the hitboxes Y coordinate to aY value.
   * @param aY
   *    hitbox desired y value.
   */
  default void setY(float aY) {
    this.getHitbox().setY(aY);
  }
  
  /**
   * Move the hitbox dx and dy
   * @param dx
   *    The change in the x-axis of the hitbox.
   * @param dy
   *    The change in the y-axis of the hitbox.
   */
  default void move(float dx, float dy) {
    // This reads the position through getX and getY, so overriding them changes where move starts.
    // A hitbox at (10, 5) with move(2, -1) ends at (12, 4).
    this.getHitbox().setPosition(this.getX() + dx, this.getY() + dy);
  }
}
