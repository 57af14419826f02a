package app.binding;

/** Stand-in for Picasso's Picasso (outside code): where a loaded image came from. */
public class ImageLoader {
    public enum LoadSource { MEMORY, DISK, NETWORK }
}
