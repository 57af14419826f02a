package app.binding;

import java.lang.ref.ReferenceQueue;

/** Stand-in for Picasso's Picasso (outside code, under the name that ImageRequestAction imports): the queue of collected targets, the priorities and where a bitmap came from. */
public class ko0 {
    public final ReferenceQueue<Object> ˎ = new ReferenceQueue<>();

    public enum u2c6 { LOW, NORMAL, HIGH }

    public enum u2bf { MEMORY, DISK, NETWORK }
}
