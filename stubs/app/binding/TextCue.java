package app.binding;

/** Stand-in for ExoPlayer's Cue (outside code): one piece of subtitle text. */
public class TextCue {
    public final CharSequence text;

    public TextCue(CharSequence text) {
        this.text = text;
    }
}
