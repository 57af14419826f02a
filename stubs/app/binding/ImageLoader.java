package app.binding;

import java.lang.ref.ReferenceQueue;

/** Stand-in for Picasso's Picasso (outside code): the queue of collected targets, the priorities and where a loaded image came from. */
public class ImageLoader {
    public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();

    public enum Priority { LOW, NORMAL, HIGH }

    public enum LoadSource { MEMORY, DISK, NETWORK }
}
