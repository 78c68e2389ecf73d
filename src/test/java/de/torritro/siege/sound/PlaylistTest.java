/*
 * Checks Playlist with Sound subclasses whose play() records the resource in the shared plays list
 * before playing it. The first two tests play real resources and wait with Thread.sleep, so their
 * checks depend on wall-clock time. The third uses a fake Sound that never plays audio and runs
 * its stop action as soon as it is stopped, so it needs no waiting.
 */
package de.torritro.siege.sound;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * A playlist moves on when a song ends or by one song on next(), and not when it is stopped.
 */
public class PlaylistTest {

  /**
   * JUnit 4 creates a new test instance for each test method, so every test starts with an empty
   * list.
   */
  private List<String> plays = new ArrayList<>();

  private Sound sound(String aResource) {
    return new Sound(aResource) {
      @Override
      public void play() {
        plays.add(aResource);
        super.play();
      }
    };
  }

  @Test
  public void nextSongPlaysWhenTheFirstEndsAndStopDoesNotAdvance() throws InterruptedException {
    Playlist list = new Playlist(sound("/wav/affirmative.wav"));
    list.add(sound("/wav/gooddaytodie.wav"));
    list.play();
    Thread.sleep(600);
    assertEquals(List.of("/wav/affirmative.wav"), plays);
    // Polls every 100 ms, up to 50 times (about 5 more seconds), and ends early once the second
    // play is recorded.
    for (int i = 0; i < 50 && plays.size() < 2; i++) {
      Thread.sleep(100);
    }
    assertEquals(List.of("/wav/affirmative.wav", "/wav/gooddaytodie.wav"), plays);
    list.stop();
    // A third play during these 2.5 seconds would mean stop() had moved the list on.
    Thread.sleep(2500);
    assertEquals(2, plays.size());
  }

  @Test
  public void aMissingSongDoesNotSpinThroughTheList() throws InterruptedException {
    Playlist list = new Playlist(sound("/music/none.mp3"));
    list.add(sound("/wav/affirmative.wav"));
    list.play();
    Thread.sleep(500);
    assertEquals(List.of("/music/none.mp3"), plays);
  }

  @Test
  public void nextWhileASongPlaysMovesOnByOneSong() {
    Playlist list = new Playlist(new Sound("/wav/affirmative.wav") {
      private Runnable action;
      private boolean playing;

      @Override
      public void play() {
        plays.add("first");
        playing = true;
      }

      @Override
      public void stop() {
        // Like Sound, a playing sound runs its stop action when stopped; here at once.
        if (playing) {
          playing = false;
          if (action != null) {
            action.run();
          }
        }
      }

      @Override
      public void setStopAction(Runnable aStopAction) {
        action = aStopAction;
      }
    });
    list.add(sound("/wav/gooddaytodie.wav"));
    list.add(sound("/wav/affirmative.wav"));
    list.play();
    list.next();
    list.stop();
    assertEquals(List.of("first", "/wav/gooddaytodie.wav"), plays);
  }
}
