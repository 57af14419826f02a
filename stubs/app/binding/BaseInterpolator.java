package app.binding;

/** Stand-in for an easing library's base method (outside code): value at time t from b by c over d. */
public abstract class BaseInterpolator {
    public abstract Float ease(float t, float b, float c, float d);
}
