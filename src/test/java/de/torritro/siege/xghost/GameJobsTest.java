/*
 * Runs Game one frame at a time, feeding synthetic keys and clicks through Input, and checks the
 * outcome by player position or by rendering the board and testing single pixels for white. setUp
 * gives each test a new Game on a 1024 by 786 Board. The tests cover a player on hand-built
 * terrain, the main menu's buttons, moving through three levels by reaching each goal, and
 * LevelLoader building a level from its colour maps.
 */
package de.torritro.siege.xghost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import de.torritro.siege.model.Collidable;
import de.torritro.siege.model.Game;
import de.torritro.siege.model.Hitbox;
import de.torritro.siege.model.Input;
import de.torritro.siege.ui.Board;
import de.torritro.siege.xghost.actors.Player;
import de.torritro.siege.xghost.actors.terrain.Door;
import de.torritro.siege.xghost.actors.terrain.Terrain;
import de.torritro.siege.xghost.level.ColorNotFoundException;
import de.torritro.siege.xghost.level.Level;
import de.torritro.siege.xghost.level.LevelLoader;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;

/**
 * The three starts' jobs: the test bed, the main menu and the levels one after the other.
 */
public class GameJobsTest {

  private Game game;

  @Before
  public void setUp() {
    game = new Game(new Board(1024, 786));
  }

  /**
   * Draws the whole board into an image of the board's own size, so (aX, aY) is a board
   * coordinate; each call renders afresh and so reflects the latest frame.
   */
  private boolean white(int aX, int aY) {
    BufferedImage image = new BufferedImage(1024, 786, BufferedImage.TYPE_INT_RGB);
    game.getBoard().render(image.createGraphics());
    return new Color(image.getRGB(aX, aY)).equals(Color.WHITE);
  }

  @Test
  public void testBedGhostStandsOnTheFloorAndTheBlockStopsIt() {
    Player player = new Player(50, 200);
    player.register();
    game.getCollisionChecker().add(new Terrain(400, 220, 200, 85), "terrain");
    game.getCollisionChecker().add(new Terrain(1, 300, 1022, 667), "terrain");
    game.getCollisionChecker().addCategoryPair("player", "terrain");
    game.getCollisionChecker().addCategoryPair("terrain", "ignore_terrain");
    Input.frames(game, 90);
    assertEquals(236, player.getY(), 0.01);
    Input.key(KeyEvent.VK_D, true);
    Input.frames(game, 60);
    Input.key(KeyEvent.VK_D, false);
    // The block's left edge is at x 400; after 60 frames of D the player ends 33 units short of it
    // at the same height, so the block stopped it sideways.
    assertEquals(400 - 33, player.getX(), 0.01);
    assertEquals(236, player.getY(), 0.01);
  }

  @Test
  public void menuControlsBackAndStartLoadTheFirstLevel() {
    new MainMenu(game).loadMainMenu();
    Input.frames(game, 2);
    assertTrue(white(412, 310));
    // This click is expected to switch to a screen that is white at (212, 685) and no longer at
    // (412, 310); the click at (512, 685) then brings that menu pixel back.
    Input.click(game, 512, 385);
    game.frame();
    assertTrue(white(212, 685));
    assertTrue(!white(412, 310));
    Input.click(game, 512, 685);
    game.frame();
    assertTrue(white(412, 310));
    Input.click(game, 512, 325);
    Input.frames(game, 3);
    assertEquals(700, game.getBoard().getCamera().getPlayer().getX(), 0.01);
    assertEquals(700, Level.getCurrentLevel().getSpawnX());
  }

  @Test
  public void eachGoalLoadsTheNextLevelAndTheLastOneTheMenu() throws IOException {
    new LevelLoader("reallevel1", "reallevel2", "reallevel3").fillGame(game, 5);
    for (int i = 0; i < 3; i++) {
      Level level = Level.getCurrentLevel();
      game.frame();
      level.playerGoal(game.getBoard().getCamera().getPlayer());
      Input.frames(game, 2);
      // For the first two goals a different level must be current; i == 2 skips that check, and
      // the menu pixel tested after the loop shows the last goal led to the menu.
      assertTrue(i == 2 || Level.getCurrentLevel() != level);
    }
    assertTrue(white(412, 310));
  }

  @Test
  public void fillGameBuildsTheLevelsPartsFromItsColourMap() throws IOException {
    Level level = new LevelLoader("testlevel").fillGame(game, 3);
    Input.frames(game, 20);
    Player player = game.getBoard().getCamera().getPlayer();
    assertEquals(20, player.getX(), 0.01);
    assertEquals(150 - 64, player.getY(), 0.01);
    assertEquals(20, level.getSpawnX());
    boolean pairedDoor = false;
    boolean transparentCornerIsEmpty = true;
    for (Collidable act : game.getCollisionChecker().getAllCollidables()) {
      pairedDoor |= act instanceof Door && ((Door) act).getSwitch() != null;
      // Door pairing is ORed and emptiness ANDed over every collidable: one Door with a switch
      // suffices, while any hitbox overlapping the 30 by 10 area at (355, 5) fails the check.
      transparentCornerIsEmpty &= !act.getHitbox().collides(new Hitbox(355, 5, 30, 10));
    }
    assertTrue(pairedDoor);
    assertTrue(transparentCornerIsEmpty);
    assertThrows(ColorNotFoundException.class, () -> new LevelLoader("badlevel").fillGame(game, 3));
  }
}
