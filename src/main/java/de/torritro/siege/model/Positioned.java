package de.torritro.siege.model;

public interface Positioned {
	float getX();
	float getY();
	/**
	 * Implementations that only provide setX and setY get setPosition and move from these
	 * defaults.
	 */
	default void setPosition(float aX, float aY) {
		setX(aX);
		setY(aY);
	}
	void setX(float aX);
	void setY(float aY);

	/**
	 * Move this object by the given values dx in x direction and dy in y direction.
	 * @param dx the offset in x direction
	 * @param dy the offset in y direction
	 */
	default void move(float dx, float dy) {
		setPosition(getX() + dx, getY() + dy);
	}
}
