/*
 * ShapeTransform built from a ShapeConfig, passed straight to the superclass constructor.
 */
package app.binding;

public class ConfiguredShapeTransform extends ShapeTransform {

    public ConfiguredShapeTransform(ShapeConfig config) {
        super(config);
    }
}
