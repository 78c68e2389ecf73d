package de.torritro.siege.model;

import java.awt.geom.Rectangle2D;

/**
 * This class represents a hitbox. A hitbox is essentially just a rectangular area.
 *
 * @see Rectangle2D
 */
public class Hitbox implements Positioned {

	/**
	 * The hitbox owns its own rectangle; constructors copy coordinates into it via setRect, so
	 * later changes to the passed rectangle do not affect this hitbox.
	 */
	private Rectangle2D.Float box = new Rectangle2D.Float();

	public Hitbox(float x, float y, float width, float height) {
		this(new Rectangle2D.Float(x, y, width, height));
	}

	public Hitbox(Rectangle2D aRect) {
		this.box.setRect(aRect);
	}

	/**
	 * Gives the intersection of the hitboxes from the given and this hitbox. If the given hitbox does not collide with this hitbox, a hitbox with 0x0 will be returned.
	 * @param other the other hitbox to intersect with this hitbox
	 * @return the intersection area of the two hitboxes
	 */
	public Hitbox intersect(Hitbox other) {
		// Without this check createIntersection would give a rectangle with negative width or
		// height; non-colliding boxes get an empty 0x0 box at the origin instead.
		if(other.collides(this)) {
			return new Hitbox(this.box.createIntersection(other.box));
		}
		return new Hitbox(0,0,0,0);
	}

	public float getHeight() {
		return (float) box.getHeight();
	}

	public float getWidth() {
		return (float) box.getWidth();
	}

	public void setHeight(float aHeight){
		box.setRect(this.box.getX(),this.box.getY(),this.box.getWidth(),aHeight);
	}

	public void setWidth(float aWidth){
		box.setRect(this.box.getX(),this.box.getY(),aWidth,this.box.getHeight());
	}

	public boolean collides(Hitbox otherBox) {
		// Rectangle2D.intersects treats touching edges as no collision, and a box with zero width
		// or height never collides.
		return this.box.intersects(otherBox.box);
	}

	@Override
	public float getX() {
		return (float) box.getX();
	}

	@Override
	public float getY() {
		return (float) box.getY();
	}

	public float getMaxX() {
		// Right edge, e.g. x 10 and width 5 give 15.
		return (float) (box.getX() + box.getWidth());
	}

	public float getMaxY() {
		return (float) (box.getY() + box.getHeight());
	}

	@Override
	public void setPosition(float x, float y) {
			box.setRect(x,y,box.getWidth(), box.getHeight());
	}

	@Override
	public void setX(float aX) {
		setPosition(aX,getY());
	}

	@Override
	public void setY(float aY) {
		setPosition(getX(),aY);
	}

	/**
	 * Returns the x coordinate of the middle of this hitbox
	 * @return the average of x coordinate and x coordinate + width
	 */
	public float getMiddleX() {
		// E.g. x 10 and width 4 give 12.
		return getX() + getWidth()/2;
	}

	/**
	 * Returns the y coordinate of the middle of this hitbox
	 * @return the average of y coordinate and y coordinate + height
	 */
	public float getMiddleY() {
		return getY() + getHeight()/2;
	}

}
