package app.binding;

/** The button of a dialog that was pressed. */
public enum DialogButton {
    POSITIVE, NEGATIVE
}
