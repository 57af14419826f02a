package app.binding;

import com.jaygoo.widget.OnRangeChangedListener;

/**
 * The seek bar's change listener under the name the settings screen uses.
 */
public interface RangeChangeListener extends OnRangeChangedListener {
}
