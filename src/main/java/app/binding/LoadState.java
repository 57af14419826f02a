package app.binding;

/** Where a page's loading stands. */
public enum LoadState {
    LOADING, SUCCESS, EMPTY, ERROR
}
