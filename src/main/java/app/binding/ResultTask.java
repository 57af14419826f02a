package app.binding;

/** A background task with a result, under the name the floating word view uses: TaskCallback. */
public abstract class ResultTask<T> extends TaskCallback<T> {
}
