package app.binding;

/** Stand-in for Picasso's Request (outside code, under the name that ImageRequestAction imports): its priority. */
public class wy0 {
    public ko0.u2c6 ᵔ = ko0.u2c6.NORMAL;
}
