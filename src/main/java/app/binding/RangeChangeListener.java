package app.binding;

import com.jaygoo.widget.OnRangeChangedListener;

/** The range seek bar's listener under the name the settings screen uses. */
public interface RangeChangeListener extends OnRangeChangedListener {
}
