/*
 * STAND-IN for the sound device, not part of the game (see SilentMixerProvider): a line that
 * takes PCM at the format's byte rate and discards it.
 */
package stubs.sound;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.SourceDataLine;

/**
 * write() takes as long as the bytes would play, so a 3-second sound lasts about 3 seconds.
 */
public class SilentLine implements SourceDataLine {

  private final DataLine.Info info;
  private AudioFormat format;
  private boolean open;
  private boolean running;
  private long framesWritten;

  SilentLine(DataLine.Info aInfo) {
    info = aInfo;
  }

  @Override
  public void open(AudioFormat aFormat, int aBufferSize) {
    open(aFormat);
  }

  @Override
  public synchronized void open(AudioFormat aFormat) {
    format = aFormat;
    open = true;
    System.err.println("Silent sound device: line opened for " + aFormat);
  }

  @Override
  public synchronized int write(byte[] aData, int aOffset, int aLength) {
    long end = System.nanoTime()
        + (long) (aLength / (double) (format.getFrameSize() * format.getFrameRate()) * 1e9);
    long left;
    while (running && (left = end - System.nanoTime()) > 0) {
      try {
        wait(left / 1000000, (int) (left % 1000000));
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
        break;
      }
    }
    framesWritten += aLength / format.getFrameSize();
    return aLength;
  }

  /**
   * Returns at once in this stub, whereas a real SourceDataLine's drain blocks until its queued
   * data has played; here write already waits out the playing time.
   */
  @Override
  public void drain() {
  }

  @Override
  public synchronized void flush() {
    notifyAll();
  }

  @Override
  public synchronized void start() {
    running = true;
  }

  @Override
  public synchronized void stop() {
    running = false;
    notifyAll();
  }

  @Override
  public synchronized void close() {
    running = false;
    open = false;
    notifyAll();
  }

  @Override
  public boolean isRunning() {
    return running;
  }

  @Override
  public boolean isActive() {
    return running;
  }

  @Override
  public AudioFormat getFormat() {
    return format;
  }

  @Override
  public int getBufferSize() {
    return (int) (format.getFrameRate() * format.getFrameSize() / 2);
  }

  @Override
  public int available() {
    return getBufferSize();
  }

  @Override
  public int getFramePosition() {
    return (int) framesWritten;
  }

  @Override
  public long getLongFramePosition() {
    return framesWritten;
  }

  @Override
  public long getMicrosecondPosition() {
    return (long) (framesWritten / format.getFrameRate() * 1e6);
  }

  @Override
  public float getLevel() {
    return 0;
  }

  @Override
  public Line.Info getLineInfo() {
    return info;
  }

  @Override
  public void open() {
    throw new IllegalStateException("open(AudioFormat) is needed");
  }

  @Override
  public boolean isOpen() {
    return open;
  }

  @Override
  public Control[] getControls() {
    return new Control[0];
  }

  @Override
  public boolean isControlSupported(Control.Type aControl) {
    return false;
  }

  @Override
  public Control getControl(Control.Type aControl) {
    throw new IllegalArgumentException("No controls");
  }

  /**
   * Listeners are ignored in this stub, so no OPEN, START, STOP or CLOSE LineEvents are sent,
   * unlike a real line.
   */
  @Override
  public void addLineListener(LineListener aListener) {
  }

  @Override
  public void removeLineListener(LineListener aListener) {
  }
}
