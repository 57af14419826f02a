/*
 * Eases in cubically: halfway through d, it gives b + c/8.
 */
package app.binding;

public class CubicEaseIn extends BaseInterpolator {

	@Override
	public Float ease(float t, float b, float c, float d) {
		return c * (t /= d) * t * t + b;
	}

}
