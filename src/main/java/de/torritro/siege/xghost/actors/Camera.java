/*
 * Keeps the board's view on a player. Each update works out the top-left corner of the view, hands
 * its negation to a Translation that the board applies when drawing, and moves a camera-sized
 * hitbox to that corner. Normally the corner centres the player's hitbox. With manual control on,
 * it comes from the x and y set through setX and setY. The constructor registers the translation
 * and the camera with the board, so creating one is enough to activate it.
 */
package de.torritro.siege.xghost.actors;

import de.torritro.siege.graphics.transformations.Translation;
import de.torritro.siege.model.Actor;
import de.torritro.siege.model.Hitbox;
import de.torritro.siege.ui.Board;
import de.torritro.siege.xghost.config.Configuration;

public class Camera implements Actor {

  /**
   * Player character for whom the camera works.
   */
  private Player player;

  private Board board;

  private Translation translation;

  private Hitbox hitbox;

  private boolean manualControl;

  private float x;
  private float y;

  public Camera(Board board, Player player) {
    this.player = player;
    this.board = board;
    this.translation = new Translation();
    // The view box has the camera size that the centering in update uses.
    this.hitbox = new Hitbox(0, 0, Configuration.CAM_WIDTH, Configuration.CAM_HEIGHT);
    board.addTransformation(translation);
    board.registerCamera(this);
    this.manualControl = false;
  }

  @Override
  public void update() {
    // Start from the manual coordinates; they are only kept when manual control is on.
    float ax = x;
    float ay = y;

    if (!manualControl) {
      // Center Camera on player
      ax = player.getX() + player.getHitbox().getWidth() / 2 - Configuration.CAM_WIDTH / 2;
      ay = player.getY() + player.getHitbox().getHeight() / 2 - Configuration.CAM_HEIGHT / 2;
    }
    // Negated so that the world point at the view corner is drawn at screen origin 0,0.
    translation.setXTranslation(-ax);
    translation.setYTranslation(-ay);
    hitbox.setPosition(ax, ay);
  }

  public boolean isManualControl() {
    return manualControl;
  }

  public float getY() {
    return y;
  }

  public void setY(float y) {
    this.y = y;
    hitbox.setY(y);
  }

  public float getX() {
    return x;
  }

  public void setX(float x) {
    this.x = x;
    hitbox.setX(x);
  }

  public void setManualControl(boolean manualControl) {
    this.manualControl = manualControl;
  }

  public Hitbox getHitbox() {
    return hitbox;
  }

  public Translation getTranslation() {
    return translation;
  }

  public Player getPlayer() {
    return player;
  }
}
