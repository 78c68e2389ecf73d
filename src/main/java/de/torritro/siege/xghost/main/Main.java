/*
 * Builds a fixed test scene by hand rather than through a LevelLoader: a registered player at (50,
 * 200), two rectangles, a collision setup, and a two-sound playlist that starts before game.run.
 * Each rectangle is added twice: as a Box on the board for drawing, and as a Terrain in the
 * collision checker with the same four numbers. Changing one without the other makes what is seen
 * differ from what is hit.
 */
package de.torritro.siege.xghost.main;

import de.torritro.siege.model.CollisionChecker;
import de.torritro.siege.model.Game;
import de.torritro.siege.sound.Playlist;
import de.torritro.siege.sound.Sound;
import de.torritro.siege.ui.Board;
import de.torritro.siege.ui.elements.Box;
import de.torritro.siege.xghost.actors.Player;
import de.torritro.siege.xghost.actors.terrain.Terrain;
import de.torritro.siege.xghost.config.Configuration;

public class Main {

    public static void main(String[] args) {
        Game game = new Game(new Board(Configuration.SCREEN_WIDTH, Configuration.SCREEN_HEIGHT));

        game.setFps(Configuration.FPS);

        CollisionChecker collider = game.getCollisionChecker();
        Board board = game.getBoard();

        Player player = new Player(50, 200);
        player.register();

        board.add(new Box(1, 300,1022, 667));

        board.add(new Box(400, 220, 200, 85));
        collider.add(new Terrain(400, 220, 200, 85), "terrain");
        collider.add(new Terrain(1, 300, 1022, 667), "terrain");

        // Lets objects in the player category collide with those in terrain.
        collider.addCategoryPair("player", "terrain");
        // The feet and head collide as "ignore_terrain": without this pair the ghost never lands
        // and falls faster until it slips through the floor.
        collider.addCategoryPair("terrain", "ignore_terrain");

        Sound test = new Sound("/wav/affirmative.wav");
        Sound ter = new Sound("/wav/gooddaytodie.wav");

        Playlist list = new Playlist(test);
        list.add(ter);
        list.play();

        game.run();
    }
}
