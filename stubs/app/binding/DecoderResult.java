package app.binding;

import java.util.List;

/** Stand-in for ExoPlayer's Subtitle (outside code): cues by time, with the times at which they change. */
public interface DecoderResult {
    int getNextEventIndex(long timeUs);

    int getEventTimeCount();

    long getEventTime(int index);

    List<TextCue> getCues(long timeUs);
}
