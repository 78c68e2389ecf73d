/*
 * STAND-IN for the sound device, not part of the game: these machines have no sound card.
 * Registered through stubs/resources/META-INF/services, it offers one mixer whose lines take
 * signed 16-bit PCM at the format's byte rate and discard it. It is on the class path only for
 * the README's start commands and the tests; on a machine with a sound card the real device
 * plays.
 */
package stubs.sound;

import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Hands out the one silent mixer.
 */
public class SilentMixerProvider extends MixerProvider {

  private static final SilentMixer MIXER = new SilentMixer();

  @Override
  public Mixer.Info[] getMixerInfo() {
    return new Mixer.Info[] {SilentMixer.INFO};
  }

  @Override
  public Mixer getMixer(Mixer.Info aInfo) {
    if (aInfo == null || aInfo.equals(SilentMixer.INFO)) {
      return MIXER;
    }
    throw new IllegalArgumentException("Not a silent mixer: " + aInfo);
  }
}
