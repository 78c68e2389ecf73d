/*
 * STAND-IN for the sound device, not part of the game (see SilentMixerProvider): a mixer that
 * gives out SilentLines.
 */
package stubs.sound;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;

/**
 * One mixer whose source lines take signed 16-bit little-endian PCM of any rate and channels.
 */
public class SilentMixer implements Mixer {

  static final Mixer.Info INFO = new Mixer.Info("Silent mixer", "stubs", "stand-in sound device",
      "1") { };

  private static final Line.Info SOURCE = new DataLine.Info(SourceDataLine.class,
      new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, AudioSystem.NOT_SPECIFIED, 16,
          AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED,
          false));

  @Override
  public Mixer.Info getMixerInfo() {
    return INFO;
  }

  @Override
  public Line.Info[] getSourceLineInfo() {
    return new Line.Info[] {SOURCE};
  }

  @Override
  public Line.Info[] getTargetLineInfo() {
    return new Line.Info[0];
  }

  @Override
  public Line.Info[] getSourceLineInfo(Line.Info aInfo) {
    return isLineSupported(aInfo) ? getSourceLineInfo() : new Line.Info[0];
  }

  @Override
  public Line.Info[] getTargetLineInfo(Line.Info aInfo) {
    return new Line.Info[0];
  }

  @Override
  public boolean isLineSupported(Line.Info aInfo) {
    return aInfo.matches(SOURCE);
  }

  @Override
  public Line getLine(Line.Info aInfo) throws LineUnavailableException {
    if (!isLineSupported(aInfo)) {
      throw new IllegalArgumentException("Line not supported: " + aInfo);
    }
    return new SilentLine((DataLine.Info) SOURCE);
  }

  @Override
  public int getMaxLines(Line.Info aInfo) {
    return isLineSupported(aInfo) ? AudioSystem.NOT_SPECIFIED : 0;
  }

  /**
   * Always empty in this stub, whereas a real Mixer lists the source lines currently open on it.
   */
  @Override
  public Line[] getSourceLines() {
    return new Line[0];
  }

  @Override
  public Line[] getTargetLines() {
    return new Line[0];
  }

  @Override
  public void synchronize(Line[] aLines, boolean aMaintainSync) {
    throw new IllegalArgumentException("Synchronization is not supported");
  }

  @Override
  public void unsynchronize(Line[] aLines) {
    throw new IllegalArgumentException("Synchronization is not supported");
  }

  @Override
  public boolean isSynchronizationSupported(Line[] aLines, boolean aMaintainSync) {
    return false;
  }

  @Override
  public Line.Info getLineInfo() {
    return new Line.Info(Mixer.class);
  }

  @Override
  public void open() {
  }

  @Override
  public void close() {
  }

  @Override
  public boolean isOpen() {
    return true;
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
   * Listeners are ignored here, so opening or closing the mixer sends no LineEvents, unlike a real
   * Mixer.
   */
  @Override
  public void addLineListener(LineListener aListener) {
  }

  @Override
  public void removeLineListener(LineListener aListener) {
  }
}
