package app.binding;

/** Stand-in (outside code, origin unidentified): an image shape transform that keeps its config. */
public class ShapeTransform {
    public final ShapeConfig config;

    public ShapeTransform(ShapeConfig config) {
        this.config = config;
    }
}
