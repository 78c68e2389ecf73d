/*
 * Builds the title screen and a controls screen, then switches between them. The constructor
 * creates every button and label once and puts them into two overlay groups, and it starts the
 * menu music immediately. `loadMainMenu` and `loadHowTo` each reset the game's actor list to that
 * screen's buttons and swap which overlay the board shows. The Start and Extra levels actions
 * clear the game and defer level loading to the next frame, stopping the menu music there.
 */
package de.torritro.siege.xghost;

import de.torritro.siege.model.Game;
import de.torritro.siege.model.PositionedDrawableGroup;
import de.torritro.siege.sound.Playlist;
import de.torritro.siege.sound.Sound;
import de.torritro.siege.ui.Board;
import de.torritro.siege.ui.elements.Button;
import de.torritro.siege.ui.elements.Label;
import de.torritro.siege.xghost.level.Level;
import de.torritro.siege.xghost.level.LevelLoader;
import de.torritro.siege.xghost.config.Configuration;

import java.awt.Color;
import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class MainMenu {
    /**
     * Each load method removes one of these groups and adds the other, so only one screen's
     * elements are overlaid at a time.
     */
    private PositionedDrawableGroup mainMenuGroup = new PositionedDrawableGroup();
    private PositionedDrawableGroup howToGroup = new PositionedDrawableGroup();

    private Game game;

    private static int buttons = 0;
    private static int labels = 0;


    private Button quit;
    private Button backToMainMenu;
    private Button controls;
    private Button startGame;
    private Button fohlButton;
    private Button reckterButton;
    private Button lappenButton;
    private Button artsButton;
    private Button artsButton2;
    private Button extraLevelButton;

    private Playlist music;

    /**
     * The FPS is set and `loadMainMenu` is called before `run`, so the first frame already shows
     * the menu with its buttons registered.
     */
    public static void main(String[] args) {
        Game game = new Game(new Board(Configuration.SCREEN_WIDTH, Configuration.SCREEN_HEIGHT));
        game.setFps(Configuration.FPS);
        MainMenu mm = new MainMenu(game);
        mm.loadMainMenu();
        game.run();
    }

    /**
     * Nothing becomes visible or clickable here except the title, which is added straight to the
     * board; callers must call `loadMainMenu` afterwards.
     */
    public MainMenu(Game game) {
        // Stops a level playlist still playing, so it does not overlap the menu music started
        // below, and forgets its name, so that the next level starts its songs again.
        if (Level.playlist != null) {
            Level.playlist.stop();
            Level.playlistName = null;
        }
        this.game = game;

        // The music keeps playing across both screens and is stopped only inside the deferred
        // level-loading tasks.
        this.music = new Playlist(new Sound("/music/binaerpilot/goof.mp3"));
        this.music.play();

        game.getBoard().setBackgroundColor(Color.BLACK);

        // Labels take y as the top of the text. That is why the credit lines below start just
        // under 566.
        Label labelBy = new Label("made by:", 10, 566);
        labelBy.setSize(15);
        mainMenuGroup.add(labelBy);

        /// START main menu

        fohlButton = new Button(30, 576, 100, 50, "@DevAlpha", game.getBoard());
        fohlButton.setBorder(0);
        fohlButton.setColor(Color.WHITE);
        // Without browse support on the desktop, the button is shown but gets no action.
        boolean browse = Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE);
        if (browse) {
            fohlButton.setAction(() -> {
                try {
                    // Browse and URI errors are only printed, so a failed click leaves the menu as
                    // it was.
                    Desktop.getDesktop().browse(new URI("http://twitter.com/devalpha"));
                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (URISyntaxException e1) {
                    e1.printStackTrace();
                }
            });
        }
        mainMenuGroup.add(fohlButton);

        reckterButton = new Button(0, 616, 100, 50, "@devbeta", game.getBoard());
        reckterButton.setBorder(0);
        reckterButton.setColor(Color.WHITE);
        if (browse) {
            reckterButton.setAction(() -> {
                try {
                    Desktop.getDesktop().browse(new URI("http://twitter.com/devbeta"));
                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (URISyntaxException e1) {
                    e1.printStackTrace();
                }
            });
        }
        mainMenuGroup.add(reckterButton);

        lappenButton = new Button(5, 656, 100, 50, "@DevGamma", game.getBoard());
        lappenButton.setBorder(0);
        lappenButton.setColor(Color.WHITE);
        if (browse) {
            lappenButton.setAction(() -> {
                try {
                    Desktop.getDesktop().browse(new URI("http://twitter.com/devgamma"));
                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (URISyntaxException e1) {
                    e1.printStackTrace();
                }
            });
        }
        mainMenuGroup.add(lappenButton);

        artsButton = new Button(20, 696, 100, 50, "@ArtistDelta (art)", game.getBoard());
        artsButton.setBorder(0);
        artsButton.setColor(Color.WHITE);
        if (browse) {
            artsButton.setAction(() -> {
                try {
                    Desktop.getDesktop().browse(new URI("http://twitter.com/artistdelta"));
                } catch (IOException e1) {
                    e1.printStackTrace();
                } catch (URISyntaxException e1) {
                    e1.printStackTrace();
                }
            });
        }
        mainMenuGroup.add(artsButton);

        // This credit line gets no action and is never passed to `addActor`, so it is display
        // only.
        artsButton2 = new Button(50, 736, 100, 50, "Sam (emergency art)", game.getBoard());
        artsButton2.setBorder(0);
        artsButton2.setColor(Color.WHITE);
        mainMenuGroup.add(artsButton2);

        Label music = new Label("With music by binaerpilot.no", 0, 0);
        music.setColor(Color.WHITE);
        music.setSize(15);
        mainMenuGroup.add(music);

        /// END main menu

        Button hackLabel = new Button(   0,  50, 1024, 100, "The Way Home");
        hackLabel.setBorder(0);
        hackLabel.setColor(Color.WHITE);
        hackLabel.getLabel().setSize(50);
        game.getBoard().add(hackLabel);


        startGame = new Button(412, 300, 200, 50, "Start", game.getBoard());
        startGame.setBorder(1);
        startGame.setColor(Color.WHITE);
        startGame.setAction(() -> {
            // The label changes before the game is cleared. The actual loading runs later through
            // `runAtBeginningOfNextFrame`, outside this click handler.
            startGame.getLabel().setText("Loading...");
            game.clear();
            game.runAtBeginningOfNextFrame(() -> {
                this.music.stop();
                // Levels are passed in play order; the second argument to `fillGame` is passed
                // through unchanged.
                LevelLoader ll = new LevelLoader("reallevel1", "reallevel2", "reallevel3");
                try {
                    ll.fillGame(game, 10000000);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            });
        });
        mainMenuGroup.add(startGame);

        controls = new Button(412, 360, 200, 50, "Controls", game.getBoard());
        controls.setBorder(1);
        controls.setColor(Color.WHITE);
        controls.setAction(this::loadHowTo);
        mainMenuGroup.add(controls);

        extraLevelButton = new Button(412, 420, 200, 50, "Extra levels (lol)", game.getBoard());
        extraLevelButton.setBorder(1);
        extraLevelButton.setColor(Color.WHITE);
        // Follows the same clear-then-defer flow as Start, but loads a single level.
        extraLevelButton.setAction(() -> {
            extraLevelButton.getLabel().setText("Loading...");
            game.clear();
            game.runAtBeginningOfNextFrame(() -> {
                this.music.stop();
                LevelLoader ll = new LevelLoader("level2");
                try {
                    ll.fillGame(game, 10000000);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            });
        });
        mainMenuGroup.add(extraLevelButton);

        quit = new Button(412, 696, 200, 50, "Quit", game.getBoard());
        quit.setBorder(1);
        quit.setColor(Color.WHITE);
        quit.setAction(() -> {
            // Ends the JVM at once with status 0, without any shutdown step shown here.
            System.exit(0);
        });
        mainMenuGroup.add(quit);

        // The controls lines are actionless Buttons used as centered 20pt text. They step down 60
        // px, except the last, which is only 40 px below the previous one.
        hackLabel = new Button(412, 300, 200, 50, "A/D - Move");
        hackLabel.setBorder(0);
        hackLabel.setColor(Color.WHITE);
        hackLabel.getLabel().setSize(20);
        howToGroup.add(hackLabel);

        hackLabel = new Button(412, 360, 200, 50, "Spacebar - Jump");
        hackLabel.setBorder(0);
        hackLabel.setColor(Color.WHITE);
        hackLabel.getLabel().setSize(20);
        howToGroup.add(hackLabel);

        hackLabel = new Button(412, 420, 200, 50, "Left click - Fire");
        hackLabel.setBorder(0);
        hackLabel.setColor(Color.WHITE);
        hackLabel.getLabel().setSize(20);
        howToGroup.add(hackLabel);

        hackLabel = new Button(412, 480, 200, 50, "R/right mouse click - Possess enemy");
        hackLabel.setBorder(0);
        hackLabel.setColor(Color.WHITE);
        hackLabel.getLabel().setSize(20);
        howToGroup.add(hackLabel);

        hackLabel = new Button(412, 540, 200, 50, "E - Use");
        hackLabel.setBorder(0);
        hackLabel.setColor(Color.WHITE);
        hackLabel.getLabel().setSize(20);
        howToGroup.add(hackLabel);

        hackLabel = new Button(412, 580, 200, 50, "Backspace - Reset");
        hackLabel.setBorder(0);
        hackLabel.setColor(Color.WHITE);
        hackLabel.getLabel().setSize(20);
        howToGroup.add(hackLabel);

        // The only button with an action on the controls screen, and the only actor `loadHowTo`
        // registers.
        backToMainMenu = new Button(212, 660, 600, 50, "<- Back to main menu", game.getBoard());
        backToMainMenu.setBorder(1);
        backToMainMenu.setColor(Color.WHITE);
        backToMainMenu.setAction(this::loadMainMenu);
        howToGroup.add(backToMainMenu);
    }


    /**
     * Clearing actors first removes the main-menu buttons from the game's actor list before the
     * back button is added.
     */
    public void loadHowTo() {
        game.clearActors();
        game.addActor(backToMainMenu);

        game.getBoard().removeOverlay(mainMenuGroup);
        game.getBoard().addOverlay(howToGroup);
    }

    /**
     * Clearing first keeps each button in the actor list only once when this runs again from the
     * back button. `artsButton2` is left out because it has no action.
     */
    public void loadMainMenu() {
        game.clearActors();

        game.addActor(quit);
        game.addActor(controls);
        game.addActor(startGame);
        game.addActor(fohlButton);
        game.addActor(reckterButton);
        game.addActor(lappenButton);
        game.addActor(artsButton);
        game.addActor(extraLevelButton);


        game.getBoard().removeOverlay(howToGroup);
        game.getBoard().addOverlay(mainMenuGroup);
    }


}
