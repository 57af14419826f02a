package app.binding;

/** Stand-in (outside code, origin unidentified): the checked error of FlagMasks' readers. */
public class CapabilityException extends Exception {
}
