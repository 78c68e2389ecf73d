package de.torritro.siege.graphics.transformations;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;

/** Acts as a rotation of graphics. **/
public class Rotation implements Transformation {

  /** Theta in radians. **/
  protected float theta;

  /** x position to rotate around. **/
  protected float pointX;

  /** y position to rotate around. **/
  protected float pointY;

  private AffineTransform transform;

  /**
   * Constructs a rotation instance that is a representation
   * of an Graphics rotation.
   * @param aTheta
   *      The number of radians to rotate
   * @param aPointX
   *      The x-coordinate to rotate around
   * @param aPointY
   *      The y-coordinate to rotate around
   */
  public Rotation(float aTheta, float aPointX, float aPointY) {
    theta = aTheta;
    pointX = aPointX;
    pointY = aPointY;

    transform = new AffineTransform();
    // Rotates about (pointX, pointY) rather than the origin. Each setter rebuilds this so that
    // translate() and getTransform() match draw().
    transform.setToRotation(theta, pointX, pointY);
  }

  /**
   * Constructs a rotation instance that is a representation
   * of an Graphics rotation.
   */
  public Rotation() {
    this(0, 0, 0);
  }

  /**
   * Get the angle of the rotation.
   * @return float representation of the angle of rotation
   */
  public float getTheta() {
    return theta;
  }

  /**
   * Get the x-point of the rotation.
   * @return float representation of the x-point of rotation
   */
  public float getPointX() {
    return pointX;
  }

  /**
   * Sets the angle of the rotation in radians.
   * @param aTheta
   *    The radian angle of rotation
   */
  public void setTheta(float aTheta) {
    theta = aTheta;
    transform.setToRotation(theta, pointX, pointY);
  }

  /**
   * Sets the x-point of the rotation.
   * @param aPointX
   *    The x-point of rotation
   */
  public void setPointX(float aPointX) {
    pointX = aPointX;
    transform.setToRotation(theta, pointX, pointY);
  }

  /**
   * Sets the y-point of the rotation.
   * @param aPointY
   *    The y-point of rotation
   */
  public void setPointY(float aPointY) {
    pointY = aPointY;
    transform.setToRotation(theta, pointX, pointY);
  }

  /**
   * Get the y-point of the rotation.
   * @return float representation of the y-point of rotation
   */
  public float getPointY() {
    return pointY;
  }

  @Override
  public void draw(Graphics2D g) {
    // Graphics2D.rotate concatenates onto the current transform, so it combines with any
    // transformations applied before it.
    g.rotate(theta, pointX, pointY);
  }

	@Override
	public void translate(Point p) {
	  // The result is written back into p. Point holds ints, so coordinates are rounded to the
	  // nearest integer, for example 2.5 becomes 3.
	  transform.transform(p, p);
	}
	
	public AffineTransform getTransform() {
	  // This is the same instance translate() uses. Changing it does not update theta or the
	  // pivot, which draw() reads.
	  return this.transform;
	}  
}
