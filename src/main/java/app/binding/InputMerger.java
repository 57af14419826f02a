/*
 * Base class for merging a list of WorkManager Data inputs into one.
 */
package app.binding;

import androidx.work.Data;
import androidx.work.Logger;

import java.util.List;

public abstract class InputMerger {
    public static final String TAG = Logger.tagWithPrefix("InputMerger");

    public static InputMerger createInputMerger(String className) {
        try {
            // Builds a subclass through its public no-argument constructor. Any failure, such as
            // an unknown class or wrong type, is logged and yields null, so callers must check the
            // result.
            return (InputMerger)Class.forName(className).newInstance();
        } catch (Exception exception) {
            Logger.get().error(TAG, "Trouble instantiating + " + className, exception);
            return null;
        } 
    }

    public abstract Data merge(List<Data> dataList);
}
