/*
 * Sizes the game and sets its frame rate from the configuration, then fills it through a
 * LevelLoader over three level names with the default life count. The filling happens before run
 * starts the loop.
 */
package de.torritro.siege.xghost.level;

import de.torritro.siege.model.Game;
import de.torritro.siege.ui.Board;
import de.torritro.siege.xghost.config.Configuration;

import java.io.IOException;

public class MainLevel {

    public static void main(String args[]) throws IOException {
        LevelLoader ll = new LevelLoader("reallevel1", "reallevel2", "reallevel3");

        Game game = new Game(new Board(Configuration.SCREEN_WIDTH, Configuration.SCREEN_HEIGHT));
        game.setFps(Configuration.FPS);

        ll.fillGame(game, Configuration.DEFAULT_LIFE);

        game.run();
    }

}
