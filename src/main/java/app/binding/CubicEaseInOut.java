package app.binding;

public class CubicEaseInOut extends BaseInterpolator {

    // t: elapsed time, b: start value, c: change in value, d: duration
    @Override
    public Float ease(float t, float b, float c, float d) {
        if ((t = t / (d / 2)) < 1) return c / 2 * t * t * t + b;
        return c / 2 * ((t -= 2) * t * t + 2) + b;
    }
}
