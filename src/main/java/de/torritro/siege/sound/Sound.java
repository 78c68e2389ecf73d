package de.torritro.siege.sound;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

/**
 * A WAV or MP3 resource played on its own thread through Java Sound.
 */
public class Sound {
	private String resource;
	private Runnable stopAction;
	private volatile boolean playing = false;
	private volatile SourceDataLine line;

	/**
	 * @param aResource the class path resource, WAV or MP3
	 */
	public Sound(String aResource) {
		resource = aResource;
	}

	/**
	 * Starts playing and returns at once.
	 */
	public void play() {
		playing = true;
		Thread thread = new Thread(this::playBack, "Sound " + resource);
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Stops playing; the stop action then runs. Does nothing when the sound is not playing.
	 */
	public void stop() {
		if (playing) {
			playing = false;
			SourceDataLine current = line;
			if (current != null) {
				current.stop();
				current.flush();
			}
		}
	}

	/**
	 * @param aStopAction what runs once when playing ends, by its end or by stop; null for none
	 */
	public void setStopAction(Runnable aStopAction) {
		stopAction = aStopAction;
	}

	private void playBack() {
		try {
			InputStream in = getClass().getResourceAsStream(resource);
			if (in == null) {
				throw new FileNotFoundException(resource);
			}
			AudioInputStream source = AudioSystem.getAudioInputStream(new BufferedInputStream(in));
			AudioFormat format = source.getFormat();
			// Signed 16-bit PCM, which every line takes; MP3 is decoded to it by mp3spi.
			AudioFormat pcm = new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, format.getSampleRate(),
					16, format.getChannels(), format.getChannels() * 2, format.getSampleRate(), false);
			try (AudioInputStream data = AudioSystem.getAudioInputStream(pcm, source);
					SourceDataLine newLine = AudioSystem.getSourceDataLine(pcm)) {
				newLine.open(pcm);
				newLine.start();
				line = newLine;
				byte[] buffer = new byte[4096];
				int read;
				while (playing && (read = data.read(buffer)) != -1) {
					newLine.write(buffer, 0, read);
				}
				if (playing) {
					newLine.drain();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			playing = false;
			return;
		}
		playing = false;
		Runnable action = stopAction;
		if (action != null) {
			action.run();
		}
	}
}
