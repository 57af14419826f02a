/*
 * Declares two tests on a view: one for a start match, one for an end match.
 */
package app.binding;

import android.view.View;

public interface ViewPredicate {
    boolean matchesStart(View view);
    boolean matchesEnd(View view);
}
