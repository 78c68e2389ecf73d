package de.torritro.siege.sound;

import java.util.ArrayList;
import java.util.List;

public class Playlist {
	List<Sound> songs = new ArrayList<>();
	int current = 0;

	public Playlist(Sound first) {
		songs.add(first);
	}

	public void add(Sound aSound) {
		songs.add(aSound);
	}

	public void play() {
		// When a song ends, next() starts the following one.
		songs.get(current).setStopAction(this::next);
		songs.get(current).play();
	}

	public void stop() {
		// The stop action is cleared first so this stop does not advance the playlist.
		songs.get(current).setStopAction(null);
		songs.get(current).stop();
	}

	public void next() {
		// Cleared before stopping, as in stop(), so stopping this song does not advance twice.
		songs.get(current).setStopAction(null);
		songs.get(current).stop();
		// Wraps around: with 3 songs, index 2 goes back to 0.
		current = (current + 1) % songs.size();
		play();
	}
}
