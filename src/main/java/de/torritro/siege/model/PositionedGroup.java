/*
 * Holds an anchor point and a list of members. Every position change becomes an offset that shifts
 * the anchor and each member by the same amount, so members keep their distance from the anchor.
 */
package de.torritro.siege.model;

import java.util.ArrayList;
import java.util.List;

public class PositionedGroup implements Positioned {
	List<Positioned> positioneds = new ArrayList<>();
	private float x;

	private float y;

	public PositionedGroup() {
		this(0, 0);
	}

	public PositionedGroup(float aX, float aY) {
		x = aX;
		y = aY;
	}

	public void add(Positioned aPositioned) {
		positioneds.add(aPositioned);
	}

	public void remove(Positioned aPositioned) {
		positioneds.remove(aPositioned);
	}

	@Override
	public float getX() {
		return x;
	}

	@Override
	public float getY() {
		return y;
	}

	@Override
	public void setPosition(float aX, float aY) {
		// For example, moving the anchor from (10,5) to (12,5) gives move(2,0), which shifts every
		// member 2 to the right.
		move(aX - getX(), aY - getY());
	}

	@Override
	public void setX(float aX) {
		move(aX - getX(), 0);
	}

	@Override
	public void setY(float aY) {
		move(0, aY - getY());
	}

	@Override
	public void move(float dx, float dy) {
		for (Positioned act : positioneds) {
			act.move(dx, dy);
		}
		x += dx;
		y += dy;
	}

	public void clear() {
		positioneds.clear();
	}

}
