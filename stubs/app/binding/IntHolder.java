package app.binding;

/** Stand-in for lzo-java's lzo_uintp (outside code): an int passed by reference. */
public class IntHolder {
    public int value;
}
