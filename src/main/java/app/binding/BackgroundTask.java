package app.binding;

/** A background task without a result, under the name the floating word view uses: VoidTaskCallback. */
public abstract class BackgroundTask extends VoidTaskCallback {
}
