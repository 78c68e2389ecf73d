/*
 * Draws the health of the possessed body as a row of hearts, two health points per heart, or a
 * single ghost heart while nothing is possessed; the heart sprites are rebuilt only when health
 * changes.
 */
package de.torritro.siege.xghost.actors.ui;

import de.torritro.siege.graphics.Drawable;
import de.torritro.siege.graphics.Sprite;
import de.torritro.siege.model.PositionedDrawableGroup;
import de.torritro.siege.xghost.actors.Player;

import java.awt.Graphics2D;

public class HealthBar implements Drawable {

	private PositionedDrawableGroup hearts;
	private Sprite ghostHeart;
	private Player player;
	private int lastHealth;
	
	public HealthBar(Player aPlayer) {
		player = aPlayer;
		hearts = new PositionedDrawableGroup();
		ghostHeart = new Sprite("/img/ghostly_heart.png" ,15, 5);
	}
	
	/**
	 * Rebuilds the row from scratch with hearts 33 pixels apart. With health 5 and max 8: full
	 * hearts at x 0 and 33, a half at 66, one empty at 99, then all shifted by 15,5.
	 */
	private void update() {
		hearts.clear();
		int health = player.getPossessedEnemy().getHealth();
		boolean odd = health % 2 == 1;
		
		int drawFullHearts = health / 2;
		for(int i = 0; i < drawFullHearts; i++) {
			hearts.add(new Sprite("/img/red_heart_full.png", i * 33, 0));
		}
		
		if(odd) {
			hearts.add(new Sprite("/img/red_heart_half.png", drawFullHearts * 33, 0));
			drawFullHearts++;
		}

		int maxHealth = player.getPossessedEnemy().getMaxHealth();
		for(int i = drawFullHearts; i < maxHealth / 2; i++) {
			hearts.add(new Sprite("/img/red_heart_empty.png", i * 33, 0));
		}
		
		hearts.move(15, 5);
	}

	@Override
	public void draw(Graphics2D g) {
		if(player.hasPossessed()) {
			if(player.getPossessedEnemy().getHealth() != lastHealth) {
				update();
			}
			hearts.draw(g);
			lastHealth = player.getPossessedEnemy().getHealth();
		}else {
			ghostHeart.draw(g);
			// The next body's hearts are built afresh, even at the same health.
			lastHealth = Integer.MIN_VALUE;
		}
	}

}
