package app.binding;

import java.io.IOException;

/** Stand-in for Commons Imaging's PhotometricInterpreter (outside code): turns samples into pixels. */
public abstract class PixelFilter {
    public final int samplesPerPixel;
    public final int[] bitsPerSample;
    public final int predictor;
    public final int width;
    public final int height;

    public PixelFilter(int samplesPerPixel, int[] bitsPerSample, int predictor, int width, int height) {
        this.samplesPerPixel = samplesPerPixel;
        this.bitsPerSample = bitsPerSample;
        this.predictor = predictor;
        this.width = width;
        this.height = height;
    }

    public abstract void apply(PixelWriter writer, int[] samples, int x, int y) throws WrappedException, IOException;
}
