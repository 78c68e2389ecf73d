/*
 * Debug shortcuts. Holding Alt and N together for 30 consecutive updates calls the level's goal
 * handler for the given player. Pressing X teleports the camera's player to a fixed point. While
 * Alt is held, draw outlines every collidable's hitbox in red.
 */
package de.torritro.siege.xghost.actors;

import de.torritro.siege.graphics.Drawable;
import de.torritro.siege.model.Actor;
import de.torritro.siege.model.Collidable;
import de.torritro.siege.model.Game;
import de.torritro.siege.xghost.level.Level;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;

public class DebugActor implements Actor, Drawable {

  private int frameCounter;

  private Player player;


  public DebugActor(Player p) {
    this.player = p;
  }

  @Override
  public void update() {
    if (Game.getGame().getBoard().keyDown(KeyEvent.VK_ALT)
      && Game.getGame().getBoard().keyDown(KeyEvent.VK_N)) {
      frameCounter++;
      // The counter keeps rising past 30, so playerGoal runs on every update for as long as both
      // keys stay held.
      if (frameCounter >= 30) {
        Level.getCurrentLevel().playerGoal(player);
      }
    } else {
      // Releasing either key restarts the 30-update count.
      frameCounter = 0;
    }
    if (Game.getGame().getBoard().keyPressed(KeyEvent.VK_X)) {
      // Moves the camera's player, which need not be the player stored in this actor.
      Game.getGame().getBoard().getCamera().getPlayer().setPosition(6830.0f, 1133.0f);
    }
  }

  @Override
  public void draw(Graphics2D g) {
    if (Game.getGame().getBoard().keyDown(KeyEvent.VK_ALT)) {
      g.setColor(Color.RED);
      for (Collidable c : Game.getGame().getCollisionChecker().getAllCollidables()) {
        g.drawRect((int) c.getHitbox().getX(), (int) c.getHitbox().getY(),
          (int) c.getHitbox().getWidth(), (int) c.getHitbox().getHeight());
      }
    }
  }
}
