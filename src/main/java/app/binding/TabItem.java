package app.binding;

import androidx.fragment.app.Fragment;

/**
 * A page of the main screen: its fragment and the tag it is known by.
 */
public class TabItem {
    public final String tag;
    public final Fragment fragment;

    public TabItem(String tag, Fragment fragment) {
        this.tag = tag;
        this.fragment = fragment;
    }
}
