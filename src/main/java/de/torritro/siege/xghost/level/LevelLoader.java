/*
 * Builds a playable level from resources in three steps. tokenize decodes the level's
 * functions.png into rectangles of one color. parseJson reads mapping.json for backdrop images,
 * sprite names, texts and music. fillGame turns each rectangle into terrain, triggers, spawners,
 * doors or the player, chosen by its color. A rectangle's blue channel picks its function, while
 * red and green select sprites and texts and pair related pieces, such as doors with switches or
 * targets and teleporter entrances with exits. levelNames acts as a queue whose head is the level
 * being built, and fillGame reads that head through tokenize before removing it.
 */
package de.torritro.siege.xghost.level;

import de.torritro.siege.graphics.Sprite;
import de.torritro.siege.graphics.transformations.Scaling;
import de.torritro.siege.model.Drawer;
import de.torritro.siege.model.Game;
import de.torritro.siege.sound.Playlist;
import de.torritro.siege.sound.Sound;
import de.torritro.siege.ui.elements.Label;
import de.torritro.siege.utility.Pair;
import de.torritro.siege.xghost.MainMenu;
import de.torritro.siege.xghost.Paralax;
import de.torritro.siege.xghost.actors.Camera;
import de.torritro.siege.xghost.actors.Enemy;
import de.torritro.siege.xghost.actors.EnemySpawner;
import de.torritro.siege.xghost.actors.Individual;
import de.torritro.siege.xghost.actors.Player;
import de.torritro.siege.xghost.actors.Target;
import de.torritro.siege.xghost.actors.enemies.Blob;
import de.torritro.siege.xghost.actors.enemies.Knofensa;
import de.torritro.siege.xghost.actors.enemies.Reaper;
import de.torritro.siege.xghost.actors.enemies.Rocky;
import de.torritro.siege.xghost.actors.enemies.TutorialEnemy;
import de.torritro.siege.xghost.actors.enemies.Wisp;
import de.torritro.siege.xghost.actors.terrain.BossTarget;
import de.torritro.siege.xghost.actors.terrain.BossTrigger;
import de.torritro.siege.xghost.actors.terrain.DestroyableObject;
import de.torritro.siege.xghost.actors.terrain.Door;
import de.torritro.siege.xghost.actors.terrain.EnemyTrigger;
import de.torritro.siege.xghost.actors.terrain.EnemyZapper;
import de.torritro.siege.xghost.actors.terrain.GhostPassableTerrain;
import de.torritro.siege.xghost.actors.terrain.GhostZapper;
import de.torritro.siege.xghost.actors.terrain.JumpPad;
import de.torritro.siege.xghost.actors.terrain.SpriteTerrain;
import de.torritro.siege.xghost.actors.terrain.Switch;
import de.torritro.siege.xghost.actors.terrain.Teleporter;
import de.torritro.siege.xghost.actors.terrain.Terrain;
import de.torritro.siege.xghost.actors.terrain.TimedDoor;
import de.torritro.siege.xghost.actors.terrain.Trigger;
import de.torritro.siege.xghost.actors.ui.HealthBar;
import de.torritro.siege.xghost.actors.ui.TextScroller;
import de.torritro.siege.xghost.actors.ui.Timer;
import de.torritro.siege.xghost.config.Configuration;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

public class LevelLoader {
	/**
	 * Color(int) ignores the top byte, so all three colors are opaque. The spawn and goal colors
	 * have blue 1, which getFunction would read as TELEPORTER_ENTRANCE, so fillGame tests them
	 * before calling it.
	 */
	private static final Color NO_COLOR_FUNCTION = new Color(0xFFFFFFFF);
	private static final Color SPAWN_COLOR = new Color(0xFFFF0001);
	private static final Color GOAL_COLOR = new Color(0xFFFFFF01);

	/**
	 * Created on the first fillGame and then shared by every later level and loader; it is added
	 * again as actor and overlay on each build.
	 */
	public static Timer timer;

	/**
	 * Queue of level resource folders, with index 0 the one tokenize and fillGame build. The same
	 * list object is passed to each Level created, so popping a name here also changes the Level's
	 * list.
	 */
	private List<String> levelNames;

	/**
	 * Image size in pixels, set by tokenize; getPos indexes pixels with width, and the growth
	 * limits and the death trigger use both values.
	 */
	private int width, height;

	/**
	 * Maps a rectangle's blue channel to what fillGame builds. All codes differ, so getFunction's
	 * first match is the only one. SPAWN_* codes share the low hex digit 4 of SPAWN_WISP and
	 * TRIGGER_* codes the digit A of TRIGGER_WISP, with the high digit telling the enemies apart.
	 * UNSUPPORTED, TRIGGER_REAPER and BOSS_POSITION have no case in fillGame's switch, so
	 * rectangles with these codes create nothing.
	 */
	private enum ColorFunction {
		TERRAIN(0),
		TELEPORTER_ENTRANCE(1),
		TELEPORTER_EXIT(2),
		DEATH_TRIGGER(3),
		SPAWN_WISP(4),
		SPAWN_BLOB(0x14),
		SPAWN_KNOFENSA(0x24),
		SPAWN_TUT_ENEMY(0x34),
		SPAWN_ROCKY(0x44),
		SPAWN_REAPER(0x54),
		JUMP_PAD(5),
		DESTROYABLE_TERRAIN(6),
		DOOR(7),
		BUTTON(8),
		GHOST_ZAPPER(9),
		TRIGGER_WISP(10),
		TRIGGER_BLOB(0x1A),
		TRIGGER_KNOFENSA(0x2A),
		UNSUPPORTED(0x3A),
		TRIGGER_ROCKY(0x4A),
		TRIGGER_REAPER(0x5A),
		TARGET(11),
		TEXT_SCROLL_TRIGGER(12),
		ENEMY_ZAPPER(13),
		TIMED_DOOR(14),
		BOSS_TARGET(15),
		BOSS(0x42),
		TRIGGER_BOSS_ENTRY(18),
		GHOST_PASSABLE_TERRAIN(16),
		BOSS_POSITION(17),
		ENEMY_ATTACK_TRIGGER(19),
		TEXT_LABEL_TRIGGER(21),
		CHECKPOINT(22);

		public int code;

		ColorFunction(int code) {
			this.code = code;
		}

	}

	/**
	 * Name-to-value table from mapping.json: image entries give a sprite file name and string
	 * entries a text. Lookups use keys built by getCompareColor, optionally with the blue digits
	 * appended. parseJson clears and refills it.
	 */
	private Map<String, String> mapping = new HashMap<>();
	/**
	 * Sprite name to its offsets object (with x and y) from mapping.json, looked up only by the
	 * six-digit red-green-blue key. parseJson adds to it without clearing, so entries from an
	 * earlier level stay unless a later one uses the same name.
	 */
	private Map<String, JSONObject> spriteOffsets = new HashMap<>();

	/**
	 * ARGB values of functions.png in row-major order, at index y * width + x.
	 */
	private int[] pixels;

	/**
	 * Copies into an ArrayList because the list from Arrays.asList is fixed-size, and fillGame's
	 * remove(0) on it would throw UnsupportedOperationException.
	 */
	public LevelLoader(String... levels) {
		this(new ArrayList<>(Arrays.asList(levels)));
	}

	/**
	 * Keeps the given list itself rather than a copy; fillGame removes from it, so the list must
	 * be modifiable and the caller sees each removal.
	 */
	public LevelLoader(List<String> levelNames) {
		this.levelNames = levelNames;
	}

	/**
	 * Reads the head level's functions.png and splits it into single-color rectangles, each paired
	 * with its color. Pixels are scanned from the bottom-right corner leftward, then upward, so
	 * the first pixel met in a block is its bottom-right one, which getPossibleRect expects.
	 * Pixels inside a rectangle already found for their color are skipped, and null results are
	 * dropped. A missing image makes ImageIO.read throw IllegalArgumentException on the null
	 * stream.
	 */
	public List<Pair<Color, Rectangle2D.Float>> tokenize() throws IOException {
		System.out.print("Loading level '" + levelNames.get(0) + "'...");
		Map<Color, List<Rectangle2D.Float>> foundRects = new HashMap<>();
		List<Pair<Color, Rectangle2D.Float>> ret = new ArrayList<>();

		BufferedImage levelImage;
		// ImageIO.read leaves the stream open, so the try closes it.
		try (InputStream in = getClass().getResourceAsStream("/level/" + levelNames.get(0) + "/functions.png")) {
			levelImage = ImageIO.read(in);
		}
		width = levelImage.getWidth();
		height = levelImage.getHeight();
		// A scansize of width gives a gap-free row-major array, matching the index getPos
		// computes.
		pixels = levelImage.getRGB(0, 0, width, height, null, 0, width);

		System.out.println("done");
		System.out.print("Parsing...");

		for (int y = height - 1; y >= 0; y--) {
			pixelLoop:
			for (int x = width - 1; x >= 0; x--) {
				Color col = new Color(getPos(x, y));

				// Opaque white and fully transparent pixels carry no function. col is always
				// opaque, so the alpha is read from the pixel's top byte.
				if (!col.equals(NO_COLOR_FUNCTION) && getPos(x, y) >>> 24 != 0) {
					// Ensures a list exists, so the coverage check below and the later add never
					// meet null.
					if (foundRects.get(col) == null) {
						foundRects.put(col, new ArrayList<>());
					}
					// skip pixels already covered by a found rectangle of the same color
					for (Rectangle2D.Float testRect : foundRects.get(col)) {
						if (testRect.contains(x, y)) {
							continue pixelLoop;
						}
					}
					Pair<Color, Rectangle2D.Float> rect = getPossibleRect(x, y);

					if (rect != null) {
						// rect.getFirst() equals col, since both are built from the same pixel
						// value, so the rectangle lands in the list that was just checked.
						foundRects.get(rect.getFirst()).add(rect.getSecond());
						ret.add(rect);
					}
				}
			}
		}
		System.out.println("done");

		return ret;
	}

	/**
	 * Measures the block whose bottom-right pixel is (x, y). It returns the top-left corner with a
	 * width and height one larger than the block, and fillGame subtracts that one again. Example:
	 * a 3 by 2 block over columns 5 to 7 and rows 10 and 11 in a 20 by 20 image is first met at
	 * (7, 11). It gives runs of 2 and 1, moves to (5, 10), widens to 3, heightens to 2 and returns
	 * (5, 10, 4, 3), which fillGame turns into 3 by 2.
	 */
	private Pair<Color, Rectangle2D.Float> getPossibleRect(int x, int y) {
		int guessedColor = getPos(x, y);
		int guessedWidth = 0;
		int guessedHeight = 0;

		// Counts same-valued pixels left of (x, y), stepping back one on a mismatch, so the result
		// excludes the start pixel. Column 0 is never tested, and a start in column 0 gives 0.
		for (guessedWidth = 0; guessedWidth < x; guessedWidth++) {
			if (getPos(x - guessedWidth, y) != guessedColor) {
				guessedWidth--;
				break;
			}
		}
		// The same count upward; row 0 is never tested.
		for (guessedHeight = 0; guessedHeight < y; guessedHeight++) {
			if (getPos(x, y - guessedHeight) != guessedColor) {
				guessedHeight--;
				break;
			}
		}

		// A block one pixel wide or tall, or one starting in column 0 or row 0, has a zero run and
		// yields null, so tokenize drops it.
		if (guessedWidth != 0 && guessedHeight != 0) {
			boolean found = false;

			// The body runs once, as found is only ever set to true. It cuts the height at the
			// first mismatch in column x - (guessedWidth - 1), then the width at the first
			// mismatch in row y - (guessedHeight - 1).
			while (!found) {
				found = true;

				for (int i = 0; i < guessedHeight; i++) {
					if (getPos(x - (guessedWidth - 1), y - i) != guessedColor) {
						guessedHeight = i;
						break;
					}
				}
				for (int i = 0; i < guessedWidth; i++) {
					if (getPos(x - i, y - (guessedHeight - 1)) != guessedColor) {
						guessedWidth = i;
						break;
					}
				}
			}
			// Moves from the bottom-right corner to the top-left one; from here the growth runs
			// right and down.
			x -= guessedWidth;
			y -= guessedHeight;

			// Grows the width while column x + guessedWidth - 1 matches in every row of the
			// current height, stepping back one on a mismatch, and stops at the image's right
			// edge. In the example, columns 6 and 7 match and column 8 does not, so 2 becomes 3.
			widenLoop:
			while (guessedWidth < width - x - 1) {
				for (int i = 0; i < guessedHeight; i++) {
					if (getPos(x + (guessedWidth - 1), y + i) != guessedColor) {
						guessedWidth--;
						break widenLoop;
					}
				}
				guessedWidth++;
			}
			// The same growth downward across the grown width. In the example, rows 10 and 11
			// match and row 12 does not, so 1 becomes 2.
			heightenLoop:
			while (guessedHeight < height - y - 1) {
				for (int i = 0; i < guessedWidth; i++) {
					if (getPos(x + i, y + (guessedHeight - 1)) != guessedColor) {
						guessedHeight--;
						break heightenLoop;
					}
				}
				guessedHeight++;
			}

			Rectangle2D.Float rect = new Rectangle2D.Float(x, y, guessedWidth + 1, guessedHeight + 1);
			Color col = new Color(guessedColor);

			return new Pair<>(col, rect);
		}

		return null;
	}

	/**
	 * Row-major index into pixels; when assertions are enabled, the assert checks only the upper
	 * bound.
	 */
	private int getPos(int x, int y) {
		assert y * width + x < pixels.length;
		return pixels[y * width + x];
	}

	public int getWidth() {
		return width;
	}

	/**
	 * pixels keeps the old row length, so changing the width after tokenize makes getPos read the
	 * wrong pixels.
	 */
	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	/**
	 * Picks the function from the blue channel alone; red and green never matter here. Example:
	 * blue 0x1A gives TRIGGER_BLOB whatever the red and green. A blue value with no code, such as
	 * 0x17, throws ColorNotFoundException, which fillGame does not catch.
	 */
	public ColorFunction getFunction(Color color) {
		for (ColorFunction colorFunction : ColorFunction.values()) {
			if (color.getBlue() == colorFunction.code) {
				return colorFunction;
			}
		}

		throw new ColorNotFoundException("The color value " + color + " wasn't found!");
	}

	/**
	 * Loads the level's mapping.json, adds the background, foreground and parallax images to the
	 * board with their offsets, then fills spriteOffsets, mapping and the music. The level
	 * argument names the folder and is not read from levelNames. The keys offsets, images, songs
	 * and strings must all exist, as the org.json getters throw JSONException on a missing key.
	 */
	public void parseJson(Game aGame, String level) {
		mapping.clear();

		InputStream is = getClass().getResourceAsStream("/level/" + level + "/mapping.json");
		// Lines are joined without separators; an empty file leaves the Optional empty, and get()
		// then throws NoSuchElementException.
		String jsonString = new BufferedReader(new InputStreamReader(is)).lines().reduce((first, second) -> {return first + second;}).get();

		JSONObject jsonObject = new JSONObject(jsonString);

		JSONObject offsets = jsonObject.getJSONObject("offsets");
		JSONObject backOffset = offsets.getJSONObject("background");
		JSONObject frontOffset = offsets.getJSONObject("foreground");

		aGame.getBoard().add(
				new Sprite(
				"/level/" + level + "/background.png",
				backOffset.getInt("x"),
				backOffset.getInt("y")),
				Drawer.RenderOrder.BACKGROUND);
		aGame.getBoard().add(
				new Sprite(
				"/level/" + level + "/foreground.png",
				frontOffset.getInt("x"),
				frontOffset.getInt("y")),
				Drawer.RenderOrder.FOREGROUND);
		aGame.getBoard().add(
				new Paralax(
				"/level/" + level + "/parallax.png"),
				Drawer.RenderOrder.PARALAX);

		JSONArray spriteOffsetsArray = jsonObject.getJSONObject("offsets").getJSONArray("sprites");

		// Each entry's name keys its offsets object; a repeated name keeps the last one.
		for (int i = 0; i < spriteOffsetsArray.length(); ++i){
			spriteOffsets.put(
					spriteOffsetsArray.getJSONObject(i).getString("name"),
					spriteOffsetsArray.getJSONObject(i).getJSONObject("offsets")
			);
		}

		JSONArray imagesArray = jsonObject.getJSONArray("images");

		for (int i = 0; i < imagesArray.length(); ++i) {
			JSONObject image = imagesArray.getJSONObject(i);

			mapping.put(image.getString("name"), image.getString("picture"));
		}

		JSONArray songsArray = jsonObject.getJSONArray("songs");

		// The concatenated song names identify the playlist, so the same songs in the same order
		// keep the current music playing from one level to the next.
		String newPlaylist = "";

		for (int i = 0; i < songsArray.length(); i++){
			newPlaylist += songsArray.getString(i);
		}

		// Example: songs a and b give 'ab'. A next level listing a and b keeps the running
		// playlist, while one listing only b stops it and starts b.
		if (Level.playlistName == null || !Level.playlistName.equals(newPlaylist)) {
			System.out.print("Loading Songs...");

			if (Level.playlist != null) {
				Level.playlist.stop();
				// Forgotten with it, so a later level with these songs starts them again.
				Level.playlistName = null;
			}

			// With no songs, the old playlist stays stopped and no new one starts, though
			// Level.playlist still refers to the stopped one.
			if (songsArray.length() > 0) {
				// Song names resolve under /music/binaerpilot/; the first one creates the Playlist
				// and the rest are appended in array order.
				Level.playlist = new Playlist(new Sound("/music/binaerpilot/" + songsArray.getString(0)));

				String playlistname = songsArray.getString(0);

				for (int i = 1; i < songsArray.length(); i++) {
					Level.playlist.add(new Sound("/music/binaerpilot/" + songsArray.getString(i)));

					playlistname += songsArray.getString(i);
				}

				Level.playlistName = playlistname;
				Level.playlist.play();
				System.out.println("done");
			}
		}

		// Strings share mapping with image names and are read last, so a string named like an
		// image replaces that image entry.
		JSONArray stringsArray = jsonObject.getJSONArray("strings");

		for (int i = 0; i < stringsArray.length(); ++i) {
			JSONObject image = stringsArray.getJSONObject(i);

			mapping.put(image.getString("name"), image.getString("text"));
		}
	}

	/**
	 * Builds the head level with the spawn rectangle's position and pops it from the queue.
	 */
	public Level fillGame(Game aGame, int lives) throws IOException {
		return fillGame(aGame, lives, true, -1, -1);
	}

	/**
	 * Two-digit lowercase hex of one channel value from 0 to 255; for example 10 gives '0a' and
	 * 200 gives 'c8'.
	 */
	protected String getHexString(int i) {
		String ret = Integer.toHexString(i);

		if (ret.length() == 1){
			ret = "0" + ret;
		}

		return ret;
	}

	/**
	 * Red and green as four hex digits; for example red 0x12 and green 3 give '1203'. This string
	 * keys replacements and pairs doors, switches and targets.
	 */
	protected String getCompareColor(Color color) {
		return getHexString(color.getRed()) + "" + getHexString(color.getGreen());
	}

	/**
	 * True when mapping holds either the six-digit key with blue appended or the four-digit
	 * red-green key.
	 */
	protected boolean hasReplacementSprite(Color color) {
		String tmp = getCompareColor(color) + getHexString(color.getBlue());
		return hasReplacementSprite(tmp) || hasReplacementSprite(getCompareColor(color));
	}

	protected boolean hasReplacementSprite(String color) {
		return mapping.containsKey(color);
	}

	/**
	 * Prefers the six-digit key, such as '120307', over '1203', and returns null when neither
	 * exists.
	 */
	protected String getReplacement(Color color) {
		String tmp = getCompareColor(color) + getHexString(color.getBlue());
		if (hasReplacementSprite(tmp)) {
			return mapping.get(tmp);
		} else {
			return mapping.get(getCompareColor(color));
		}
	}

	/**
	 * Builds the head level into aGame and returns its Level, or opens the main menu and returns
	 * null when no names remain. With popGame false the name stays at the head, so the next call
	 * reads the same level. spawnX and spawnY of -1 use the spawn rectangle; other values place
	 * the player there. Order matters: tokenize reads index 0 and sets the width and height before
	 * the pop and before the death trigger is sized.
	 */
	public Level fillGame(Game aGame, int lives, boolean popGame, int spawnX, int spawnY) throws IOException {
		if (levelNames.size() == 0) {
			MainMenu mm = new MainMenu(aGame);

			mm.loadMainMenu();
			return null;
		}

		aGame.getBoard().addTransformation(new Scaling(1));

		List<Pair<Color, Rectangle2D.Float>> rects = tokenize();
		aGame.getBoard().setBackgroundColor(Color.white);

		List<Teleporter> teleporters = new ArrayList<>();
		List<Pair<Color, Rectangle2D.Float>> teleDestinations = new ArrayList<>();
		Map<String, Door> doors = new HashMap<>();
		Map<String, Switch> switches = new HashMap<>();
		Map<String, Target> targets = new HashMap<>();

		SpriteTerrain boss = null;
		Rectangle2D.Float bossTarget = null;

		String thisLevel = levelNames.get(0);

		// Popped after tokenize and thisLevel have read index 0, so the Level below receives the
		// list without this level.
		if (popGame) {
			levelNames.remove(0);
		}

		// Must run before the rectangle loop, which reads mapping and spriteOffsets.
		parseJson(aGame, thisLevel);

		System.out.print("Populating the world...");

		boolean setSpawn = false;

		final Level level;

		// Both values must differ from -1 to force a spawn; a single -1 falls back to the spawn
		// rectangle.
		if (spawnX != -1 && spawnY != -1) {
			level = new Level(aGame, lives, thisLevel, levelNames, spawnX, spawnY);
			setSpawn = true;
		} else {
			level = new Level(aGame, lives, thisLevel, levelNames);
		}

		// Category pairs for the collision checker. The category name given to each add below
		// decides which pairs an object takes part in; among these pairs, 'check point' meets only
		// 'player' and 'ezapper' only 'enemies'.
		aGame.getCollisionChecker().addCategoryPair(new Pair<String, String>("player", "terrain"));
		aGame.getCollisionChecker().addCategoryPair(new Pair<String, String>("player", "trigger"));
		aGame.getCollisionChecker().addCategoryPair(new Pair<String, String>("terrain", "ignore_terrain"));
		aGame.getCollisionChecker().addCategoryPair(new Pair<String, String>("player", "projectile"));
		aGame.getCollisionChecker().addCategoryPair(new Pair<String, String>("terrain", "projectile"));
		aGame.getCollisionChecker().addCategoryPair(new Pair<String, String>("player", "enemies"));
		aGame.getCollisionChecker().addCategoryPair(new Pair<String, String>("terrain", "enemies"));
		aGame.getCollisionChecker().addCategoryPair(new Pair<String, String>("terrain", "trigger"));
		aGame.getCollisionChecker().addCategoryPair(new Pair<String, String>("projectile", "enemies"));
		aGame.getCollisionChecker().addCategoryPair(new Pair<String, String>("projectile", "target"));
		aGame.getCollisionChecker().addCategoryPair(new Pair<String, String>("reaper", "player"));
		aGame.getCollisionChecker().addCategoryPair(new Pair<String, String>("reaper", "terrain"));
		aGame.getCollisionChecker().addCategoryPair(new Pair<String, String>("ezapper", "enemies"));
		aGame.getCollisionChecker().addCategoryPair(new Pair<String, String>("player", "check point"));

		// Kill zone below the map: it starts 300 pixels below the image's bottom, is 1000 tall and
		// reaches 3000 pixels past each side, so any Individual that falls out is passed to
		// level.individualDead.
		Trigger death = new Trigger(-3000, height + 300, width + 6000, 1000);

		death.setAction(collider -> {
			if (collider instanceof Individual) {
				level.individualDead((Individual) collider);
			}
		});
		aGame.getCollisionChecker().add(death, "trigger");

		// The timer is made once and reused, so its state carries over between levels; it is added
		// as actor and overlay on each build.
		if (LevelLoader.timer == null) {
			Timer timer = new Timer();
			aGame.addActor(timer);
			aGame.getBoard().addOverlay(timer);
			LevelLoader.timer = timer;
		} else {
			aGame.addActor(LevelLoader.timer);
			aGame.getBoard().addOverlay(LevelLoader.timer);
		}

		for (Pair<Color, Rectangle2D.Float> act : rects) {
			Color actColor = act.getFirst();
			Rectangle2D.Float actRect = act.getSecond();
			// Undoes the extra pixel getPossibleRect adds, giving the block's true size. The GOAL
			// and DEATH_TRIGGER cases read the same object through act.getSecond(), so they see
			// the reduced size too.
			actRect.width -= 1;
			actRect.height -= 1;

			if (actColor.equals(SPAWN_COLOR)) {
				Player player;
				// A forced spawn places the player there, but the level's spawn is still taken
				// from the rectangle.
				if(setSpawn) {
					player = new Player(spawnX, spawnY);
				} else {
					player = new Player((int)actRect.getX(), (int)actRect.getY());
				}
				player.register();
				level.setSpawn((int) actRect.getX(), (int) actRect.getY());
				HealthBar hb = new HealthBar(player);

				aGame.getBoard().addOverlay(hb);

				Camera c = new Camera(aGame.getBoard(), player);
				aGame.addActor(c);
			} else if (actColor.equals(GOAL_COLOR)) {
				Trigger goal = new Trigger(act.getSecond());

				goal.setAction(level::playerGoal);

				aGame.getCollisionChecker().add(goal, "trigger");
			} else {
				boolean respawn;
				String colorString;
				boolean left;
				boolean right;

				// Green carries options. Green 1 makes spawners respawn. For enemy triggers, 0
				// spawns on both sides of the player, 1 only on the left, 2 only on the right, and
				// any other value on neither side.
				respawn = actColor.getGreen() == 1;
				// The padded hex of getCompareColor, so that no two red-green values share it; used
				// here only as the key pairing doors, switches and targets of one red-green value.
				colorString = getCompareColor(actColor);

				left = actColor.getGreen() == 1 || actColor.getGreen() == 0;
				right = actColor.getGreen() == 2 || actColor.getGreen() == 0;

				switch (getFunction(actColor)) {
					case TERRAIN: {
						Terrain terrain = new Terrain(actRect);
						aGame.getCollisionChecker().add(terrain, "terrain");
						aGame.getBoard().add(terrain);
					}
					break;
					// Entrances and exits pair by equal red and green, and whichever is met first
					// waits in its list. Only a paired entrance is added to the collision checker:
					// one whose exit never appears stays inactive, and an exit with no entrance
					// does nothing.
					case TELEPORTER_ENTRANCE: {
						Teleporter teleporter = new Teleporter(actRect);
						teleporter.setColor(actColor);

						boolean found = false;

						Color compareColor = new Color(
								actColor.getRed(),
								actColor.getGreen(),
								ColorFunction.TELEPORTER_EXIT.code
						);

						// Exits met earlier; each match sets that exit's top-left as the
						// destination.
						for (Pair<Color, Rectangle2D.Float> teleDest : teleDestinations) {
							if (teleDest.getFirst().equals(compareColor)) {
								found = true;

								teleporter.setTeleportPosition(
										(int) teleDest.getSecond().getX(),
										(int) teleDest.getSecond().getY()
								);

								aGame.getCollisionChecker().add(teleporter, "trigger");
							}
						}

						if (!found) {
							teleporters.add(teleporter);
						}
					}
					break;
					case TELEPORTER_EXIT: {
						boolean found = false;

						Color compareColor = new Color(
								actColor.getRed(),
								actColor.getGreen(),
								ColorFunction.TELEPORTER_ENTRANCE.code
						);

						for (Teleporter actTeleporter : teleporters) {
							if (actTeleporter.getColor().equals(compareColor)) {
								found = true;

								actTeleporter.setTeleportPosition(
										(int) actRect.getX(),
										(int) actRect.getY()
								);

								aGame.getCollisionChecker().add(actTeleporter, "trigger");
							}
						}

						if (!found) {
							teleDestinations.add(new Pair<>(actColor, actRect));
						}
					}
					break;
					case DEATH_TRIGGER: {
						Trigger deathTrigger = new Trigger(act.getSecond());

						deathTrigger.setAction(collider -> {
							if (collider instanceof Individual) {
								level.individualDead((Individual) collider);
							}
						});
						// Registered as 'terrain' rather than 'trigger', so it meets what terrain
						// meets here: players, enemies, projectiles, reapers and triggers.
						aGame.getCollisionChecker().add(deathTrigger, "terrain");
					}
					break;
					case JUMP_PAD: {
						// Green sets the strength around 0x80. Green 0x80 gives the base speed,
						// 0x90 adds 16 times the multiplier, and 0x70 subtracts 16 times it.
						final float JUMP_FORCE = Configuration.JUMP_PAD_MULTILPLIKATIOR_SPEED * (actColor.getGreen() - 0x80)
								+ Configuration.JUMP_PAD_BASE_SPEED;

						JumpPad jumpPad = new JumpPad(actRect, JUMP_FORCE);

						aGame.getCollisionChecker().add(jumpPad, "trigger");
					}
					break;
					case SPAWN_WISP:
						// The spawner sits at the rectangle's top-left, its factory builds enemies
						// at (0, 0), and green 1 makes it respawn.
						EnemySpawner spawner = new EnemySpawner(actRect.x, actRect.y,() -> {
							return new Wisp(0, 0);
						}, respawn);
						spawner.register();
						break;
					case SPAWN_BLOB:
						EnemySpawner blobSpawner = new EnemySpawner(actRect.x, actRect.y,() -> {
							return new Blob(0, 0);
						}, respawn);
						blobSpawner.register();
						break;
					case SPAWN_KNOFENSA:
						EnemySpawner knofensaSpawner = new EnemySpawner(actRect.x, actRect.y,() -> {
							return new Knofensa(0, 0);
						}, respawn);
						knofensaSpawner.register();
						break;
					case SPAWN_TUT_ENEMY:
						EnemySpawner tutSpawner = new EnemySpawner(actRect.x, actRect.y,() -> {
							return new TutorialEnemy(0, 0);
						}, respawn);
						tutSpawner.register();
						break;
					case SPAWN_ROCKY:
					EnemySpawner rockySpawner = new EnemySpawner(actRect.x, actRect.y,() -> {
						return new Rocky(0, 0);
					}, respawn);
					rockySpawner.register();
						break;
					case SPAWN_REAPER:
						EnemySpawner reaperSpawner = new EnemySpawner(actRect.x, actRect.y,() -> {
							return new Reaper(0, 0);
						}, respawn);
						reaperSpawner.register();
						break;
					case TRIGGER_BOSS_ENTRY: {
						Game.getGame().getCollisionChecker().add(new BossTrigger(actRect), "trigger");
					}
					break;
					case TRIGGER_WISP: {
						Trigger triggerWisp = new Trigger(actRect);

						// On player contact, an enemy appears two hitbox widths left of the
						// player, three widths right of it, or both, 2 pixels higher. The removal
						// sits outside the Player check, so any colliding object uses the trigger
						// up.
						triggerWisp.setAction(
								collider -> {
									if (collider instanceof Player) {
										if (left) {
											Enemy en = new Wisp(collider.getX() - collider.getHitbox().getWidth() * 2, collider.getY() - 2);
											en.register();
										}
										if (right) {
											Enemy en = new Wisp(collider.getX() + collider.getHitbox().getWidth() * 3, collider.getY() - 2);
											en.register();
										}
									}

									Game.getGame().getCollisionChecker().remove(triggerWisp);
						});
						 aGame.getCollisionChecker().add(triggerWisp, "trigger");
					}
					break;
					case TRIGGER_BLOB: {
						Trigger triggerBlob = new Trigger(actRect);

						triggerBlob.setAction(
								collider -> {
									if (collider instanceof Player) {
										if (left) {
											Enemy en = new Blob(collider.getX() - collider.getHitbox().getWidth() * 2, collider.getY() - 2);
											en.register();
										}
										if (right) {
											Enemy en = new Blob(collider.getX() + collider.getHitbox().getWidth() * 3, collider.getY() - 2);
											en.register();
										}
									}

									Game.getGame().getCollisionChecker().remove(triggerBlob);
								});
						 aGame.getCollisionChecker().add(triggerBlob, "trigger");
					}
					break;
					case TRIGGER_KNOFENSA: {
						Trigger triggerKnofensa = new Trigger(actRect);

						// Unlike the Wisp, Blob and Rocky triggers, the removal sits inside the
						// Player check, so only the player's contact ends this trigger.
						triggerKnofensa.setAction(
								collider -> {
									if (collider instanceof Player) {
										if (left) {
											Enemy en = new Knofensa(collider.getX() - collider.getHitbox().getWidth() * 2, collider.getY() - 2);
											en.register();
										}
										if (right) {
											Enemy en = new Knofensa(collider.getX() + collider.getHitbox().getWidth() * 3, collider.getY() - 2);
											en.register();
										}

										Game.getGame().getCollisionChecker().remove(triggerKnofensa);
									}
						});
						 aGame.getCollisionChecker().add(triggerKnofensa, "trigger");
					}
					break;
					case BOSS: {
						// The boss and its target pair in either order, and whichever comes later
						// builds the BossTarget. Only one waiting target is kept, so a second
						// BOSS_TARGET met before the boss replaces the first.
						SpriteTerrain spriteTerrain = new SpriteTerrain(actRect, "/level/reallevel3/terrain/boss.png");
						boss = spriteTerrain;

						if (bossTarget != null) {
							BossTarget bt = new BossTarget(bossTarget, boss);
							Game.getGame().addActor(bt);
							Game.getGame().getCollisionChecker().add(bt, "target");
						}
						Game.getGame().getBoard().add(spriteTerrain, Drawer.RenderOrder.LABELS);
						Game.getGame().getBoard().remove(spriteTerrain.getSprite());
						Game.getGame().getCollisionChecker().add(spriteTerrain, "terrain");
					}
					break;
					case BOSS_TARGET: {
						if (boss != null) {
							BossTarget bt = new BossTarget(actRect, boss);
							Game.getGame().addActor(bt);
							Game.getGame().getCollisionChecker().add(bt, "target");
						} else {
							bossTarget = actRect;
						}
					}
					break;
					case TIMED_DOOR: {
						TimedDoor timedDoor;

						// The replacement sprite comes from mapping, under this level's terrain
						// folder. Its offset is found only under the six-digit key, so a sprite
						// matched by the four-digit fallback is not moved.
						if (hasReplacementSprite(actColor)) {
							timedDoor = new TimedDoor(actRect, "/level/" + thisLevel + "/terrain/" + getReplacement(actColor));
							if (spriteOffsets.containsKey(getCompareColor(actColor) + getHexString(actColor.getBlue()))) {
								JSONObject offsets = spriteOffsets.get(getCompareColor(actColor) + getHexString(actColor.getBlue()));

								timedDoor.getSprite().move(offsets.getInt("x"), offsets.getInt("y"));
							}
						} else {
							timedDoor = new TimedDoor(actRect);
						}

						aGame.addActor(timedDoor);

						// Pairs first with a waiting switch, then with a waiting target, keyed by
						// red and green; otherwise it waits in doors. Only the switch pairing adds
						// the timed door to the board here, and in each pairing the door joins
						// collision as terrain only once its partner is found.
						if (switches.containsKey(colorString)) {
							timedDoor.addSwitch(switches.get(colorString));
							aGame.getCollisionChecker().add(switches.get(colorString), "trigger");
							aGame.getCollisionChecker().add(timedDoor, "terrain");
							aGame.getBoard().add(timedDoor, Drawer.RenderOrder.FOREGROUND);
							switches.remove(colorString);
						} else if (targets
								.containsKey(colorString)) {
							Target t = targets.get(colorString);
							t.setAction(actor -> {timedDoor.open();});
							targets.remove(colorString);

							aGame.getCollisionChecker().add(t, "target");
							aGame.getCollisionChecker().add(timedDoor, "terrain");
						} else {
							doors.put(colorString, timedDoor);
						}
					}
					break;
					case TRIGGER_ROCKY: {
						Trigger triggerRocky = new Trigger(actRect);

						triggerRocky.setAction(
								collider -> {
									if (collider instanceof Player) {
										if (left) {
											Enemy en = new Rocky(collider.getX() - collider.getHitbox().getWidth() * 2, collider.getY() - 2);
											en.register();
										}
										if (right) {
											Enemy en = new Rocky(collider.getX() + collider.getHitbox().getWidth() * 3, collider.getY() - 2);
											en.register();
										}
									}

									Game.getGame().getCollisionChecker().remove(triggerRocky);
								});
						 aGame.getCollisionChecker().add(triggerRocky, "trigger");
					}
						break;
					case DESTROYABLE_TERRAIN: {
						DestroyableObject object;

						if (hasReplacementSprite(actColor)) {
							object = new DestroyableObject(actRect, "/level/" + thisLevel + "/terrain/" + getReplacement(actColor));
							if (spriteOffsets.containsKey(getCompareColor(actColor) + getHexString(actColor.getBlue()))) {
								JSONObject offsets = spriteOffsets.get(getCompareColor(actColor) + getHexString(actColor.getBlue()));

								object.getSprite().move(offsets.getInt("x"), offsets.getInt("y"));
							}
						} else {
							object = new DestroyableObject(actRect);
						}

						Game.getGame().getBoard().add(object);
						Game.getGame().getCollisionChecker().add(object, "terrain");
					}
						break;
					case GHOST_ZAPPER: {
						GhostZapper gz = new GhostZapper(actRect);

						Game.getGame().getCollisionChecker().add(gz, "trigger");
					}
						break;
					case ENEMY_ZAPPER: {
						EnemyZapper zap = new EnemyZapper(actRect);

						Game.getGame().getCollisionChecker().add(zap, "ezapper");
					}
					break;
					case GHOST_PASSABLE_TERRAIN: {
						GhostPassableTerrain obj = new GhostPassableTerrain(actRect);
						Game.getGame().getBoard().add(obj);
						Game.getGame().getCollisionChecker().add(obj, "terrain");
					}
					break;
					case TARGET: {
						// A waiting door gets opened by this target; otherwise the target waits
						// for a door or timed door of the same red and green. A later target with
						// the same key replaces a waiting one.
						if (doors.containsKey(colorString)) {
							Door d = doors.get(colorString);

							Target target = new Target(actRect, actor -> {
								d.open();
							});

							aGame.getCollisionChecker().add(target, "target");
							aGame.getCollisionChecker().add(d, "terrain");
							doors.remove(colorString);
						} else {
							targets.put(colorString, new Target(actRect));
						}
					}
					break;
					case DOOR: {
						Door door;

						if (hasReplacementSprite(actColor)) {
							door = new Door(actRect, "/level/" + thisLevel + "/terrain/" + getReplacement(actColor));
							if (spriteOffsets.containsKey(getCompareColor(actColor) + getHexString(actColor.getBlue()))) {
								JSONObject offsets = spriteOffsets.get(getCompareColor(actColor) + getHexString(actColor.getBlue()));

								door.getSprite().move(offsets.getInt("x"), offsets.getInt("y"));
							}
						} else {
							door = new Door(actRect);
						}

						// The same pairing as TIMED_DOOR, without the board add and actor
						// registration.
						if (switches.containsKey(colorString)) {
							door.addSwitch(switches.get(colorString));
							aGame.getCollisionChecker().add(switches.get(colorString), "trigger");
							aGame.getCollisionChecker().add(door, "terrain");
							switches.remove(colorString);
						} else if (targets
								.containsKey(colorString)) {
							Target t = targets.get(colorString);
							t.setAction(actor -> {door.open();});
							targets.remove(colorString);

							aGame.getCollisionChecker().add(t, "target");
							aGame.getCollisionChecker().add(door, "terrain");
						} else {
							doors.put(colorString, door);
						}
					}
					break;
					case BUTTON: {
						// A switch pairs only with a waiting door and does not check waiting
						// targets; one met before its door waits in switches.
						colorString = getCompareColor(actColor);

						Switch aSwitch;

						if (hasReplacementSprite(actColor)) {
							aSwitch = new Switch(actRect, "/level/" + thisLevel + "/terrain/" + getReplacement(actColor));
							if (spriteOffsets.containsKey(getCompareColor(actColor) + getHexString(actColor.getBlue()))) {
								JSONObject offsets = spriteOffsets.get(getCompareColor(actColor) + getHexString(actColor.getBlue()));

								aSwitch.getSprite().move(offsets.getInt("x"), offsets.getInt("y"));
							}
						} else {
							aSwitch = new Switch(actRect);
						}

						if (!doors.containsKey(colorString)) {
							switches.put(colorString, aSwitch);
						} else {
							doors.get(colorString).addSwitch(aSwitch);
							aGame.getCollisionChecker().add(doors.get(colorString), "terrain");
							aGame.getCollisionChecker().add(aSwitch, "trigger");
							doors.remove(colorString);
						}
					}
					break;
					case TEXT_SCROLL_TRIGGER: {
						// Text is looked up in mapping by color, like sprites; a missing text
						// stops loading with an exception.
						final String str = getReplacement(actColor);

						if (str == null) {
							throw new RuntimeException("Didn't find a String for the color: " + getCompareColor(actColor));
						}

						Trigger textTrigger = new Trigger(actRect);

						// The scroller is an overlay; the trigger leaves at its first contact.
						textTrigger.setAction(collider -> {
							TextScroller ts = new TextScroller(212, 100, 600, 5);

							ts.setText(str);

							aGame.getBoard().addOverlay(ts);

							aGame.getCollisionChecker().remove(textTrigger);
						});

						aGame.getCollisionChecker().add(textTrigger, "trigger");
					}
					break;
					case TEXT_LABEL_TRIGGER: {
						final String str = getReplacement(actColor);

						if (str == null) {
							throw new RuntimeException("Didn't find a String for the color: " + getCompareColor(actColor));
						}

						Trigger textTrigger = new Trigger(actRect);

						textTrigger.setAction(collider -> {
							// The label appears at the trigger's top-left, drawn at LABELS order;
							// like the scroller, it fires once for any collider.
							Label label = new Label(str, (int)actRect.getX(), (int)actRect.getY());


							aGame.getBoard().add(label, Drawer.RenderOrder.LABELS);

							aGame.getCollisionChecker().remove(textTrigger);
						});

						aGame.getCollisionChecker().add(textTrigger, "trigger");
					}
					break;
					case ENEMY_ATTACK_TRIGGER: {
						// Among the pairs registered here ezapper meets only enemies, hence the
						// cast; the enemy attacks from its hitbox's middle toward the camera player's.
						EnemyTrigger enemyTrigger = new EnemyTrigger(actRect, partner -> {
							((Enemy) partner).attack(Game.getGame().getBoard().getCamera().getPlayer().getHitbox().getMiddleX() - partner.getHitbox().getMiddleX(), Game.getGame().getBoard().getCamera().getPlayer().getHitbox().getMiddleY() - partner.getHitbox().getMiddleY());
						});

						aGame.getCollisionChecker().add(enemyTrigger, "ezapper");
					}
					break;
					case CHECKPOINT: {
						Trigger trigger = new Trigger(actRect);

						// The action sets the spawn on Level.getCurrentLevel() to the rectangle's
						// top-left, and only a Player's contact does so.
						trigger.setAction(collider -> {
							if (collider instanceof Player) {
								Level.getCurrentLevel().setSpawn((int)actRect.x, (int)actRect.y);
							}
						});

						aGame.getCollisionChecker().add(trigger, "check point");
					}
					break;
				}
			}
		}

		// Doors, switches, targets and teleporters still waiting at this point never reach the
		// collision checker.
		System.out.println("done");

		return level;
	}
}
