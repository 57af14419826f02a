package app.binding;

import java.nio.ByteBuffer;

/** Stand-in for ExoPlayer's SubtitleInputBuffer (outside code): encoded bytes, their time and flags. */
public class InputBuffer {
    public ByteBuffer data;
    public long timeUs;
    public int flags;
}
