/*
 * Drives a Game on a real 200 by 100 Board one frame at a time, with Input feeding keys and the
 * mouse. The helper actors and boxes append their name, or their name and the other's category, to
 * one shared log before running their work, so each test checks the exact order of updates and
 * collision calls.
 */
package de.torritro.siege.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.torritro.siege.graphics.transformations.Scaling;
import de.torritro.siege.graphics.transformations.Translation;
import de.torritro.siege.ui.Board;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * The rules of the game loop, the board's input and the collision checker.
 */
public class GameTest {

  private Game game;
  private List<String> log = new ArrayList<>();

  @Before
  public void setUp() {
    game = new Game(new Board(200, 100));
  }

  private Actor actor(String aName, Runnable aDoes) {
    return () -> {
      log.add(aName);
      aDoes.run();
    };
  }

  private Collidable box(String aName, float aX, Runnable aDoes) {
    // The tests rely on boxes a few units apart in x colliding and on one at x 50 missing those
    // near 0.
    Hitbox hitbox = new Hitbox(aX, 0, 10, 10);
    return new Collidable() {
      public Hitbox getHitbox() {
        return hitbox;
      }

      public void onCollision(Collidable aOther, String aOrigin) {
        log.add(aName + "<" + aOrigin);
        aDoes.run();
      }
    };
  }

  @Test
  public void keyPressLastsOneFrameWhileKeyDownLastsUntilRelease() {
    Board board = game.getBoard();
    Input.key(KeyEvent.VK_E, true);
    // The press reaches keysPressed only at the endFrame of a frame, so it stays invisible until a
    // frame runs.
    assertFalse(board.keyPressed(KeyEvent.VK_E));
    game.frame();
    assertTrue(board.keyPressed(KeyEvent.VK_E));
    Input.key(KeyEvent.VK_E, true); // the key repeats while held: no new press
    game.frame();
    // keysDown.add fails for a key already held, so the repeat records no press and the first
    // press has expired.
    assertFalse(board.keyPressed(KeyEvent.VK_E));
    assertTrue(board.keyDown(KeyEvent.VK_E));
    Input.key(KeyEvent.VK_E, false);
    assertFalse(board.keyDown(KeyEvent.VK_E));
  }

  @Test
  public void mouseIsMappedBackThroughTheTransformations() {
    Board board = game.getBoard();
    board.addTransformation(new Scaling(2));
    board.addTransformation(new Translation(-100, 0));
    Input.mouse(java.awt.event.MouseEvent.BUTTON3, 60, 40, true);
    assertTrue(board.mouseKeyDown(java.awt.event.MouseEvent.BUTTON3));
    assertEquals(60, board.getMouseX(false), 0.01);
    // The transforms are concatenated scaling then translation, so a world point is translated
    // first and scaled second; the surface x 60 maps back to 60 / 2 + 100 = 130 and y 40 to 40 / 2
    // = 20.
    assertEquals(130, board.getMouseX(true), 0.01);
    assertEquals(20, board.getMouseY(true), 0.01);
  }

  @Test
  public void actorsRemovedOrClearedDuringAFrameAreNotUpdatedAgain() {
    Actor victim = actor("victim", () -> { });
    // The three actors join in insertion order at the start of the frame; the remover queues the
    // victim for removal, so it is skipped, and the adder's new actor waits in actorsToAdd for the
    // next frame.
    game.addActor(actor("remover", () -> game.removeActor(victim)));
    game.addActor(victim);
    game.addActor(actor("adder", () -> game.addActor(actor("added", () -> { }))));
    game.frame();
    assertEquals(List.of("remover", "adder"), log);

    game = new Game(new Board(200, 100));
    log.clear();
    Actor kept = actor("kept", () -> { });
    // clearActors empties the live set mid-frame, so other is skipped, while kept, added
    // afterwards, stays queued and is the only actor of the second frame.
    game.addActor(actor("clearer", () -> {
      game.clearActors();
      game.addActor(kept);
    }));
    game.addActor(actor("other", () -> { }));
    game.frame();
    game.frame();
    assertEquals(List.of("clearer", "kept"), log);
  }

  @Test
  public void clearEmptiesEverythingButQueuedWorkStillRuns() {
    game.addActor(actor("actor", () -> { }));
    game.getCollisionChecker().add(box("a", 0, () -> { }), "a");
    game.getCollisionChecker().add(box("b", 5, () -> { }), "b");
    game.getCollisionChecker().addCategoryPair("a", "b");
    game.getBoard().addTransformation(new Scaling(2));
    game.clear();
    game.runAtBeginningOfNextFrame(() -> log.add("queued"));
    game.frame();
    assertEquals(List.of("queued"), log);
    assertTrue(game.getCollisionChecker().getAllCollidables().isEmpty());
    assertTrue(game.getBoard().getTransformations().isEmpty());
  }

  @Test
  public void stopActingPausesUpdatesAndCollisionsUntilAct() {
    game.addActor(actor("actor", () -> { }));
    game.getCollisionChecker().add(box("a", 0, () -> { }), "a");
    game.getCollisionChecker().add(box("b", 5, () -> { }), "b");
    game.getCollisionChecker().addCategoryPair("a", "b");
    game.stopActing();
    game.frame();
    assertEquals(List.of(), log);
    game.act();
    game.frame();
    // Actors update before the check, and the first category's collidable is told first, naming
    // the other's category.
    assertEquals(List.of("actor", "a<b", "b<a"), log);
  }

  @Test
  public void collisionPairsAreCheckedInOrderAndRemovedOnesGetNoFurtherCalls() {
    CollisionChecker checker = game.getCollisionChecker();
    Collidable ghost = box("ghost", 0, () -> { });
    Collidable[] deaths = new Collidable[2];
    deaths[0] = box("death1", 2, game::clear);
    deaths[1] = box("death2", 4, game::clear);
    checker.add(ghost, "player");
    checker.add(deaths[0], "terrain");
    checker.add(deaths[1], "terrain");
    checker.add(box("far", 50, () -> { }), "terrain");
    checker.addCategoryPair("nobody", "terrain");
    checker.addCategoryPair("player", "terrain");
    // death1's game.clear empties the very sets being iterated, so ghost is no longer in its
    // category and the loop breaks before death2; this was the last pair in the copied list.
    checker.check();
    assertEquals(List.of("ghost<terrain", "death1<player"), log);

    log.clear();
    Collidable wall = box("wall", 0, () -> { });
    Collidable[] shot = new Collidable[1];
    // The shot removes itself when hit, so the later projectile and target pair finds the
    // projectile category empty although shot and target overlap.
    shot[0] = box("shot", 3, () -> checker.remove(shot[0]));
    checker.add(wall, "terrain");
    checker.add(box("target", 6, () -> { }), "target");
    checker.add(shot[0], "projectile");
    checker.addCategoryPair("terrain", "projectile");
    checker.addCategoryPair("projectile", "target");
    checker.check();
    assertEquals(List.of("wall<projectile", "shot<terrain"), log);
  }
}
