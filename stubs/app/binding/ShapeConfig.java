package app.binding;

/** Stand-in (outside code, origin unidentified): the config a ShapeTransform is built with. */
public class ShapeConfig {
}
