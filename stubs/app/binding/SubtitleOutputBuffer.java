package app.binding;

/**
 * Stand-in for ExoPlayer's SubtitleOutputBuffer (outside code; the orphan's OutputBuffer, renamed because the app's
 * OutputBuffer is another thing): a decoded subtitle with its time and flags.
 */
public abstract class SubtitleOutputBuffer implements OutputListener {
    public long timeUs;
    public DecoderResult subtitle;
    public int subsampleOffsetUs;
    public int flags;

    public void populate(long timeUs, DecoderResult result, int subsampleOffsetUs) {
        this.timeUs = timeUs;
        this.subtitle = result;
        this.subsampleOffsetUs = subsampleOffsetUs;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public abstract void release();
}
