/*
 * Holds begin and end hooks keyed by an id; both bodies do nothing.
 */
package app.binding;

public class Diagnostics {
    public static void markBegin(int id) {
    }

    public static void markEnd(int id) {
    }
}
