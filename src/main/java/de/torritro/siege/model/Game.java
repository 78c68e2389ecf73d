package de.torritro.siege.model;

import de.torritro.siege.ui.Board;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The game loop. Each frame runs the work queued for it, applies the queued actor additions and
 * removals, updates every actor and checks the collisions (unless acting is stopped), draws the
 * board and ends the frame's key presses.
 */
public class Game {

  /** The most recently constructed game. **/
  private static Game game;

  private Board board;

  private CollisionChecker collisionChecker = new CollisionChecker();

  private int fps = 30;

  private boolean acting = true;

  private Set<Actor> actors = new LinkedHashSet<>();
  private Set<Actor> actorsToAdd = new LinkedHashSet<>();
  private Set<Actor> actorsToRemove = new LinkedHashSet<>();

  private List<Runnable> nextFrame = new ArrayList<>();

  /**
   * Constructs a game on the given board; it becomes the game that getGame returns.
   * @param aBoard
   *    The board to draw on and read the input from
   */
  public Game(Board aBoard) {
    board = aBoard;
    game = this;
  }

  /**
   * Get the most recently constructed game.
   * @return The current game
   */
  public static Game getGame() {
    return game;
  }

  /**
   * Runs the game loop forever at getFps() frames a second on the calling thread.
   */
  public void run() {
    while (true) {
      long start = System.nanoTime();
      frame();
      long wait = 1000000000L / fps - (System.nanoTime() - start);
      if (wait > 0) {
        try {
          Thread.sleep(wait / 1000000, (int) (wait % 1000000));
        } catch (InterruptedException e) {
          return;
        }
      }
    }
  }

  /**
   * Runs one frame of the game.
   */
  public void frame() {
    List<Runnable> queued = new ArrayList<>(nextFrame);
    nextFrame.clear();
    queued.forEach(Runnable::run);

    actors.removeAll(actorsToRemove);
    actors.addAll(actorsToAdd);
    actorsToRemove.clear();
    actorsToAdd.clear();

    if (acting) {
      for (Actor act : new ArrayList<>(actors)) {
        // An actor removed or cleared earlier in this frame is not updated again.
        if (actors.contains(act) && !actorsToRemove.contains(act)) {
          act.update();
        }
      }
      collisionChecker.check();
    }

    board.show();
    board.endFrame();
  }

  /**
   * Adds an actor; it is updated from the next frame on.
   * @param aActor
   *    The actor to add
   */
  public void addActor(Actor aActor) {
    actorsToRemove.remove(aActor);
    actorsToAdd.add(aActor);
  }

  /**
   * Removes an actor; it is not updated any more.
   * @param aActor
   *    The actor to remove
   */
  public void removeActor(Actor aActor) {
    actorsToAdd.remove(aActor);
    actorsToRemove.add(aActor);
  }

  /**
   * Drops every actor, queued ones included. Actors added after this call are kept.
   */
  public void clearActors() {
    actors.clear();
    actorsToAdd.clear();
    actorsToRemove.clear();
  }

  /**
   * Drops all actors and empties the board and the collision checker. Work queued with
   * runAtBeginningOfNextFrame still runs.
   */
  public void clear() {
    clearActors();
    board.clear();
    collisionChecker.clear();
  }

  /**
   * Runs the given work at the beginning of the next frame, before any actor is updated.
   * @param aRunnable
   *    The work to run
   */
  public void runAtBeginningOfNextFrame(Runnable aRunnable) {
    nextFrame.add(aRunnable);
  }

  /**
   * Pauses the actor updates and collision checks; drawing and input go on.
   */
  public void stopActing() {
    acting = false;
  }

  /**
   * Resumes the actor updates and collision checks.
   */
  public void act() {
    acting = true;
  }

  /**
   * Get the board of this game.
   * @return The board
   */
  public Board getBoard() {
    return board;
  }

  /**
   * Get the collision checker of this game.
   * @return The collision checker
   */
  public CollisionChecker getCollisionChecker() {
    return collisionChecker;
  }

  /**
   * Get the frames a second.
   * @return The frames a second, 30 until set
   */
  public int getFps() {
    return fps;
  }

  /**
   * Set the frames a second.
   * @param aFps
   *    The frames a second
   */
  public void setFps(int aFps) {
    fps = aFps;
  }
}
