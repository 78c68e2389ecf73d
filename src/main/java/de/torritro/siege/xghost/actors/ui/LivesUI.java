/*
 * Draws one ghost icon per life left in the current level, rebuilding the icons only when the life
 * count changes.
 */
package de.torritro.siege.xghost.actors.ui;

import de.torritro.siege.graphics.Drawable;
import de.torritro.siege.graphics.Sprite;
import de.torritro.siege.model.PositionedDrawableGroup;
import de.torritro.siege.xghost.config.Configuration;
import de.torritro.siege.xghost.level.Level;

import java.awt.Graphics2D;

public class LivesUI implements Drawable {
	
	private PositionedDrawableGroup group;
	private int lastLives;
	
	public LivesUI() {
		group = new PositionedDrawableGroup();
	}
	
	public void update() {
		group.clear();
		for(int i = 0; i < Level.getCurrentLevel().getLives(); i++) {
			// Icons run leftward from the right camera edge, 18 pixels apart: three lives give
			// CAM_WIDTH-18, -36 and -54, before the move by -15,-5.
			int x = Configuration.CAM_WIDTH-(i+1)*18;
			group.add(new Sprite("/img/ghost/live.png", x, 5));
		}
		group.move(-15, -5);

	}

	@Override
	public void draw(Graphics2D g) {
		if(lastLives != Level.getCurrentLevel().getLives()) {
			update();
			lastLives = Level.getCurrentLevel().getLives();
		}
		group.draw(g);
		
	}

}
