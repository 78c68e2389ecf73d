package de.torritro.siege.graphics.transformations;

import de.torritro.siege.graphics.Drawable;

import java.awt.Point;
import java.awt.geom.AffineTransform;

/**
 * Represents a transformation from Graphics2D.
 */
public interface Transformation extends Drawable {
  
	/**
	 * Translate the given point by this transformation.
	 * 
	 * @param p
	 * 		The point to translate
	 */
	void translate(Point p);
	
  
	
	/**
	 * Get the AffineTransform of this transformation.
	 * 
	 * @return
	 *  The AffineTransform associated with this transformation.
	 */
	AffineTransform getTransform();
}
