/*
 * Keeps the state of the level being played: spawn point, remaining lives, spirit energy, this
 * level's name, the names queued after it, and a static reference to the Level built most
 * recently. Both respawn and playerGoal clear the game, build a LevelLoader over nextLevels and
 * put off filling the game until the start of the next frame. Before that, respawn puts this level
 * back at the front of the queue so it is reloaded at the stored spawn point. individualDead sends
 * player deaths through the life counter.
 */
package de.torritro.siege.xghost.level;

import de.torritro.siege.model.Collidable;
import de.torritro.siege.model.Game;
import de.torritro.siege.sound.Playlist;
import de.torritro.siege.xghost.actors.Individual;
import de.torritro.siege.xghost.actors.Player;
import de.torritro.siege.xghost.config.Configuration;

import java.io.IOException;
import java.util.List;

public class Level {

    public static Playlist playlist;

    public static String playlistName;

    private int spawnX, spawnY;

    private Game game;

    private int lives;

    private List<String> nextLevels;

    private String thisLevel;

    private int spiritEnergy;

    private static Level currentLevel;

    public static Level getCurrentLevel() {
        return currentLevel;
    }

    public Level(Game game, int lives, String thisLevel, List<String> nextLevels) {
        // Every construction replaces the static current level, so getCurrentLevel returns
        // whichever Level was built last.
        currentLevel = this;
        this.game = game;
        this.lives = lives;
        this.nextLevels = nextLevels;
        this.thisLevel = thisLevel;
        this.spiritEnergy = Configuration.DEFAULT_SPIRIT_ENERGY;
    }

    public Level(Game game, int lives, String thisLevel, List<String> nextLevels, int spawnX, int spawnY) {
        this(game, lives, thisLevel, nextLevels);

        this.spawnX = spawnX;
        this.spawnY = spawnY;
    }

    public void setSpawn(int x, int y) {
        this.spawnX = x;
        this.spawnY = y;
    }

    public int getSpawnX() {
        return spawnX;
    }

    public int getSpawnY() {
        return spawnY;
    }

    public int getSpiritEnergy() {
        return spiritEnergy;
    }

    public void setSpiritEnergy(int spiritEnergy) {
        this.spiritEnergy = spiritEnergy;
    }

    public void decSpiritEnergy() {
        spiritEnergy--;
    }

    /**
     * Needs nextLevels to be a mutable list, because this inserts into it.
     */
    public void respawn() {
        // reload the current level first, followed by the remaining levels
        nextLevels.add(0, thisLevel);

        LevelLoader ll = new LevelLoader(nextLevels);

        game.clear();

        // Filling waits until the frame after clear, and an IOException while loading ends the
        // process.
        game.runAtBeginningOfNextFrame(() -> {
            try {
                ll.fillGame(game, lives, true, spawnX, spawnY);
            } catch (IOException e) {
                e.printStackTrace();
                System.exit(-1);
            }
        });


    }

    public void individualDead(Individual ent) {
        if (ent instanceof Player) {
            ent.onDeath();

            // The life is taken before the check. With lives at 1, the first death leaves 0 and
            // respawns; the next leaves -1, so there is no respawn and lives is set to 5.
            if (--lives >= 0) {
                respawn();
            } else {
                lives = 5;
            }
        } else {
            ent.onDeath();
            ent.unregister();
        }
    }

    public void playerGoal(Collidable ent) {
        if (ent instanceof Player) {
            //clear the game
            game.clear();

            //load next level
            LevelLoader ll = new LevelLoader(nextLevels);

            game.runAtBeginningOfNextFrame(() -> {
                try {
                    ll.fillGame(game, lives);
                } catch (IOException e) {
                    e.printStackTrace();
                    System.exit(1);
                }
            });

        }
    }

    public int getLives() {
        return lives;
    }
}
