/*
 * Plays scenarios on the test level: each test starts from a fresh game with a 1024 by 786 board
 * filled by LevelLoader and advanced one frame, then places or registers actors, holds keys
 * through Input and runs frames. Outcomes are read from the level's counters, the collision
 * checker's collidables, the player and the drawables the board holds.
 */
package de.torritro.siege.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import de.torritro.siege.graphics.Drawable;
import de.torritro.siege.ui.Board;
import de.torritro.siege.xghost.actors.Grenade;
import de.torritro.siege.xghost.actors.Player;
import de.torritro.siege.xghost.actors.Projectile;
import de.torritro.siege.xghost.actors.enemies.Knofensa;
import de.torritro.siege.xghost.actors.enemies.Reaper;
import de.torritro.siege.xghost.actors.enemies.Rocky;
import de.torritro.siege.xghost.actors.enemies.Wisp;
import de.torritro.siege.xghost.actors.terrain.Door;
import de.torritro.siege.xghost.actors.terrain.Terrain;
import de.torritro.siege.xghost.actors.ui.TextScroller;
import de.torritro.siege.xghost.level.Level;
import de.torritro.siege.xghost.level.LevelLoader;
import de.torritro.siege.xghost.particle.FireParticle;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

/**
 * Switches, possession, the wisp's death, the level's triggers, the text scroller, the grenade,
 * shots and the enemies' sight and chase, on the small test level. In this package the tests can
 * see what the board draws.
 */
public class GameplayTest {

  private Game game;
  private Player player;

  @Before
  public void setUp() throws IOException {
    game = new Game(new Board(1024, 786));
    new LevelLoader("testlevel").fillGame(game, 3);
    game.frame();
    player = game.getBoard().getCamera().getPlayer();
  }

  private void press(int aKeyCode) {
    // Board.keyPressed turns true only after the endFrame that follows the key event, so actors
    // can first see the press in the second frame; releasing afterwards makes each call exactly
    // one press.
    Input.key(aKeyCode, true);
    Input.frames(game, 2);
    Input.key(aKeyCode, false);
  }

  private void terrain(float aX, float aY, float aWidth, float aHeight) {
    // Added to the collision checker only, without being added to the game's actors.
    game.getCollisionChecker().add(new Terrain(aX, aY, aWidth, aHeight), "terrain");
  }

  private int count(Iterable<? extends Drawable> aDrawables, Class<?> aType) {
    int count = 0;
    for (Drawable act : aDrawables) {
      count += aType.isInstance(act) ? 1 : 0;
    }
    return count;
  }

  @Test
  public void switchPressedTwiceLeavesItsDoorClosedAndSolid() {
    Door door = null;
    for (Collidable act : game.getCollisionChecker().getAllCollidables()) {
      door = act instanceof Door ? (Door) act : door;
    }
    Knofensa body = new Knofensa(0, 0);
    body.register();
    player.setPossessedEnemy(body);
    player.setPosition(120, 86);
    game.frame();
    press(KeyEvent.VK_E);
    assertTrue(door.isOpen());
    // Whether the door blocks is judged by its presence in the collision checker: opening takes it
    // out, closing puts it back.
    assertFalse(game.getCollisionChecker().getAllCollidables().contains(door));
    press(KeyEvent.VK_E);
    assertFalse(door.isOpen());
    assertTrue(game.getCollisionChecker().getAllCollidables().contains(door));
  }

  @Test
  public void possessionUsesOneUnitOfSpiritEnergy() {
    int energy = Level.getCurrentLevel().getSpiritEnergy();
    Knofensa body = new Knofensa(20, 86);
    body.register();
    Input.key(KeyEvent.VK_R, true);
    // Holding the key over several frames still makes a single press, so exactly one possession
    // and one unit of energy are expected.
    Input.frames(game, 4);
    Input.key(KeyEvent.VK_R, false);
    assertEquals(body, player.getPossessedEnemy());
    assertEquals(energy - 1, Level.getCurrentLevel().getSpiritEnergy());
  }

  @Test
  public void deadWispLeavesAFireBurning() {
    Wisp wisp = new Wisp(100, 86);
    wisp.register();
    Input.frames(game, 5);
    wisp.kill();
    Input.frames(game, 3);
    // Drawables present three frames after the kill are set aside, so the assertion needs fire
    // particles created during the twelve later frames.
    Set<Drawable> before = new HashSet<>(game.getBoard().drawables.get(Drawer.DEFAULT_GROUND).getAll());
    Input.frames(game, 12);
    Set<Drawable> after = new HashSet<>(game.getBoard().drawables.get(Drawer.DEFAULT_GROUND).getAll());
    after.removeAll(before);
    assertTrue(count(after, FireParticle.class) > 0);
  }

  @Test
  public void textScrollTriggerShowsOneScrollerInTheOverlayOnce() {
    player.setPosition(70, 86);
    Input.frames(game, 2);
    assertEquals(1, count(((Drawer) game.getBoard()).overlay, TextScroller.class));
    Input.frames(game, 20);
    press(KeyEvent.VK_C);
    Input.frames(game, 5);
    // The player is still on the trigger, as the next line checks, yet no new scroller appears
    // after the first is dismissed.
    assertEquals(0, count(((Drawer) game.getBoard()).overlay, TextScroller.class));
    assertEquals(70, player.getX(), 0.01);
  }

  @Test
  public void enemyOnAnAttackTriggerFiresLevelTowardThePlayerOnItsFloor() {
    Projectile shot = null;
    Input.frames(game, 30);
    // Polls up to 30 more frames for any projectile; if none appears, shot stays null and the
    // assertion below throws.
    for (int i = 0; i < 30 && shot == null; i++) {
      game.frame();
      for (Collidable act : game.getCollisionChecker().getAllCollidables()) {
        shot = act instanceof Projectile ? (Projectile) act : shot;
      }
    }
    assertTrue(shot.getSpeedX() < 0);
    assertEquals(0, shot.getSpeedY(), 0.01);
  }

  @Test
  public void cHeldAsAOneLineTextEndsFinishesTheScrollerAndTheGameActsAgain() {
    TextScroller scroller = new TextScroller(212, 100, 600, 5);
    scroller.setText("Hi");
    game.getBoard().addOverlay(scroller);
    player.setPosition(20, 40);
    Input.key(KeyEvent.VK_C, true);
    Input.frames(game, 10);
    Input.key(KeyEvent.VK_C, false);
    Input.frames(game, 30);
    assertEquals(0, count(((Drawer) game.getBoard()).overlay, TextScroller.class));
    // Ending at 86 rather than the y 40 it was placed at shows the player was updated again after
    // the scroller closed.
    assertEquals(86, player.getY(), 0.01);
  }

  @Test
  public void aScrollerResetForANewTextShowsItsTwoPagesOneAfterTheOther() {
    TextScroller scroller = new TextScroller(212, 100, 200, 1);
    scroller.setText("One");
    game.getBoard().addOverlay(scroller);
    Input.frames(game, 10);
    press(KeyEvent.VK_C);
    // The same scroller is reused: after reset it takes a new text and is added to the overlay
    // again.
    scroller.reset();
    scroller.setText("mmmmmm mmmmmm");
    game.getBoard().addOverlay(scroller);
    Input.frames(game, 20);
    press(KeyEvent.VK_C);
    Input.frames(game, 20);
    // After one dismissal the second page is still showing; only the next press removes the
    // scroller.
    assertEquals(1, count(((Drawer) game.getBoard()).overlay, TextScroller.class));
    press(KeyEvent.VK_C);
    assertEquals(0, count(((Drawer) game.getBoard()).overlay, TextScroller.class));
  }

  @Test(timeout = 10000)
  public void aWordTooWideForALineAfterTheFirstBreakIsRefused() {
    TextScroller scroller = new TextScroller(212, 100, 100, 5);
    scroller.setText("Hi " + "x".repeat(60));
    BufferedImage image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
    // The first word fits but the long one fits no line, and drawing throws; the timeout makes
    // line breaking that never ends fail the test instead of hanging it.
    assertThrows(IllegalStateException.class, () -> scroller.draw(image.createGraphics()));
  }

  @Test
  public void grenadeExplodesAfterItsFuseAndKillsAPlayerInReach() {
    int lives = Level.getCurrentLevel().getLives();
    new Grenade(player, 70, 100, 0, 0, 1000).register();
    Input.frames(game, 170);
    assertEquals(lives - 1, Level.getCurrentLevel().getLives());
  }

  @Test
  public void patrollingReaperMovesItsSpeedPerSecond() {
    Reaper reaper = new Reaper(300, 86);
    reaper.register();
    Input.frames(game, 2);
    float x = reaper.getX();
    Input.frames(game, game.getFps() / 2);
    // Fifteen frames at 30 fps is half a second, so a speed of 100 a second, as the sight test
    // below expects, gives a move of 50.
    assertEquals(50, Math.abs(reaper.getX() - x), 4);
  }

  @Test(timeout = 10000)
  public void aShotWithoutSpeedIsSpawnedOverItsShooter() {
    Projectile.spawnProjectile(player, 0, 0, 30, 1, null);
    int shots = 0;
    for (Collidable act : game.getCollisionChecker().getAllCollidables()) {
      // Counted right after the spawn with no frame run, so the projectile must be in the checker
      // at once and overlap the player's hitbox.
      shots += act instanceof Projectile && act.getHitbox().collides(player.getHitbox()) ? 1 : 0;
    }
    assertEquals(1, shots);
  }

  @Test
  public void aReaperFacingLeftDoesNotSeeTheGhostBehindTheNearerOfTwoWalls() {
    terrain(0, -500, 1500, 50);
    terrain(500, -600, 20, 100);
    terrain(900, -600, 20, 100);
    // The ghost stands between the walls at x 500 and 900 and the reaper right of the 900 wall,
    // which lies between them, so the reaper keeps moving left at 100.
    player.setPosition(700, -564);
    Reaper reaper = new Reaper(1000, -564);
    reaper.register();
    Input.frames(game, 5);
    assertEquals(-100, reaper.getSpeedX(), 0.01);
  }

  @Test
  public void anEnemyThatGaveUpAChaseChasesAnewForItsFullTime() {
    terrain(0, -500, 1500, 50);
    player.setPossessedEnemy(new Rocky(0, 0));
    player.setPosition(600, -564);
    Rocky rocky = new Rocky(1000, -564);
    rocky.register();
    Input.frames(game, 100);
    // After 100 frames, over three seconds at 30 fps, the rocky is still moving left toward the
    // player at 60.
    assertEquals(-60, rocky.getSpeedX(), 0.01);
  }
}
