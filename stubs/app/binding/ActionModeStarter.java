package app.binding;

/** Stand-in for AppCompat's ActionMode (outside code), with its Callback. */
public abstract class ActionModeStarter {
    public interface Callback {
    }
}
