package app.binding;

/** Stand-in for ExoPlayer's ExtractorsFactory (outside code). */
public interface ExtractorProvider {
}
