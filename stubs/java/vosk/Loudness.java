// Plain stand-in for the Vosk speech recognizer (package vosk), written from the app's calls.
// How loud a stretch of 16-bit little-endian mono PCM is: the stand-in's only "hearing".
package vosk;

/** Counts the 20 ms frames (at 16 kHz) whose level is above the silence line. */
public class Loudness {
    /** Level (dB below full scale) under which a frame counts as silence. */
    static final double SILENCE_DB = -45;
    /** Voiced frames needed before anything counts as heard (100 ms). */
    static final int HEARD_FRAMES = 5;
    private static final int FRAME_SAMPLES = 320;

    private double frameSum;
    private int frameSamples;
    private int voicedFrames;
    private int pendingByte = -1;

    public void accept(byte[] data, int length) {
        for (int i = 0; i < length; i++) {
            int b = data[i] & 0xff;
            if (pendingByte < 0) {
                pendingByte = b;
                continue;
            }
            short sample = (short) (pendingByte | (b << 8));
            pendingByte = -1;
            frameSum += (double) sample * sample;
            if (++frameSamples == FRAME_SAMPLES) {
                double rms = Math.sqrt(frameSum / FRAME_SAMPLES) / 32768.0;
                if (rms > 0 && 20 * Math.log10(rms) > SILENCE_DB) {
                    voicedFrames++;
                }
                frameSum = 0;
                frameSamples = 0;
            }
        }
    }

    public boolean heard() {
        return voicedFrames >= HEARD_FRAMES;
    }
}
