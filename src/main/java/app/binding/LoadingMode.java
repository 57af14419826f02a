package app.binding;

/** How the modal loading indicator shows: DEFAULT cannot be cancelled, CANCELABLE closes on back. */
public enum LoadingMode {
    DEFAULT, CANCELABLE
}
