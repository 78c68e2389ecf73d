/*
 * Marks types that can both be placed at a coordinate and drawn.
 */
package de.torritro.siege.model;

import de.torritro.siege.graphics.Drawable;

public interface PositionedDrawable extends Positioned, Drawable { }
