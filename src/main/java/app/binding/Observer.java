package app.binding;

/**
 * A simple callback that receives changed data.
 *
 * @param <T> The type of the parameter
 */
public interface Observer<T> {
    /**
     * Called when the data is changed.
     * @param t  The new data
     */
    void onChanged(T t);
}
