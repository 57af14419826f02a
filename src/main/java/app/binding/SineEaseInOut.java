/*
 * Sine ease-in-out curve: it returns startValue at time 0, startValue + changeInValue / 2 at
 * duration / 2, and startValue + changeInValue at duration.
 */
package app.binding;

public class SineEaseInOut extends BaseInterpolator {
    @Override
    public Float ease(float currentTime, float startValue, float changeInValue, float duration) {
        return -changeInValue / 2.0f * ((float) Math.cos((Math.PI * currentTime) / duration)
                - 1.0f) + startValue;
    }
}
