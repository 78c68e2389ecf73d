package de.torritro.siege.graphics;

import java.awt.Graphics2D;

/**
 * Represents a drawable object.
 */
public interface Drawable {

  /**
   * Draw itself to Graphics2D.
   *
   * @param g
   *    The given Graphics2D instance
   */
  public abstract void draw(Graphics2D g);
}
