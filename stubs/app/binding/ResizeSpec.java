package app.binding;

/** Stand-in (outside code, origin unidentified): the spec that FlagMasks reads and ResourceKey holds. */
public class ResizeSpec {
}
