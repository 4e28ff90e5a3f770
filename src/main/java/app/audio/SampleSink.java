/*
 * Receives timestamped float sample arrays, plus a separate flush signal.
 */
package app.audio;

public interface SampleSink {
    void onSamples(long presentationUs, float[] samples);

    void flush();
}
