package de.torritro.siege.graphics.transformations;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;

/** 
 * Represents a scaling from graphics.
 */
public class Scaling implements Transformation {

  /** Scale of this scaling. **/
  protected float scale;

  private AffineTransform transform;

  /**
   * Construct a scaling of graphics of
   * "aScale."
   * @param aScale
   *    The amount to scale by
   */
  public Scaling(float aScale) {
    scale = aScale;
    transform = new AffineTransform();
    transform.setToScale(aScale, aScale);
  }

  /**
   * Construct a scaling of graphics of 1.
   */
  public Scaling() {
    this(1f);
  }

  /**
   * Get the value of this scaling.
   * @return The value of the scaling. 
   */
  public float getScale() {
    return scale;
  }

  @Override
  public void draw(Graphics2D g) {
    // The scale is uniform on both axes and multiplies any existing scale. With scale 2, point (3,
    // 4) maps to (6, 8).
    g.scale(scale, scale);
  }

  /**
   * Set the value of the scaling.
   * @param scale
   *    The value to be set to.
   */
  public void setScale(float scale) {
    this.scale = scale;
    transform.setToScale(scale, scale);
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
