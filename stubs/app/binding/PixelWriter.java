package app.binding;

/** Stand-in for Commons Imaging's ImageBuilder (outside code): takes one ARGB pixel at a time. */
public interface PixelWriter {
    void writePixel(int x, int y, int argb);
}
