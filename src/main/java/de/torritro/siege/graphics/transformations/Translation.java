package de.torritro.siege.graphics.transformations;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;

/**
 * Acts as a translation of graphics.
 */
public class Translation implements Transformation {

  /** x-translation. **/
  protected float transX;
  /** y-translation. **/
  protected float transY;

  private AffineTransform transform;

  /**
   * Construct a translation instance that is a representation
   * of an Graphics translate.
   * @param aTransX
   *      The x-translation
   * @param aTransY
   *      The y-translation
   */
  public Translation(float aTransX, float aTransY) {
    transX = aTransX;
    transY = aTransY;
    transform = new AffineTransform();
    // With (5, -2), point (1, 1) maps to (6, -1).
    transform.setToTranslation(transX, transY);
  }

  /**
   * Construct a translation instance that is a representation
   * of an Graphics translate.
   */
  public Translation() {
    this(0, 0);
  }

  /**
   * Gets the x-translation of this translation.
   * @return The x-translation
   */
  public float getXTranslation() {
    return transX;
  }

  /**
   * Gets the y-translation of this translation.
   * @return The y-translation
   */
  public float getYTranslation() {
    return transY;
  }

  @Override
  public void draw(Graphics2D g) {
    // The float offsets widen to doubles, so fractional shifts are kept. It adds to any earlier
    // translation on g.
    g.translate(transX, transY);
  }

  /**
   * Sets the x-translation of this translation.
   * @param aTransX
   *    The x-translation to be set.
   */
  public void setXTranslation(float aTransX) {
    transX = aTransX;
    transform.setToTranslation(transX, transY);
  }

  /**
   * Sets the y-translation of this translation.
   * @param aTransY
   *    The y-translation to be set.
   */
  public void setYTranslation(float aTransY) {
    transY = aTransY;
    transform.setToTranslation(transX, transY);
  }
  
	@Override
	public void translate(Point p) {
	  // The result is written back into p and rounded to int coordinates.
	  transform.transform(p, p);
	}
	
	@Override
	public AffineTransform getTransform() {
	  return transform;
	}
}
