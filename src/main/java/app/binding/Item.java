package app.binding;

/** A list row: its view type is the layout it is bound to. */
public interface Item {
    int getLayoutId();
}
