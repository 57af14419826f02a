package app.binding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for protobuf's LazyStringArrayList (outside code): an array-backed LazyStringList. */
public class LazyStringArrayList extends ArrayList<String> implements LazyStringList {
    public LazyStringArrayList(int capacity) {
        super(capacity);
    }

    @Override
    public List<String> getUnmodifiableView() {
        return Collections.unmodifiableList(this);
    }
}
