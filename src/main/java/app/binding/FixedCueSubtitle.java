/*
 * Wraps a fixed list of text cues as a decoder result that returns those same cues for every
 * timestamp.
 */
package app.binding;

import java.util.List;

public final class FixedCueSubtitle implements DecoderResult {

    public final List<TextCue> cues;

    public FixedCueSubtitle(List<TextCue> cues) {
        this.cues = cues;
    }

    @Override
    public int getNextEventIndex(long timeUs) {
        // -1 means no later event exists; the single event time is always zero.
        return -1;
    }

    @Override
    public int getEventTimeCount() {
        return 1;
    }

    @Override
    public long getEventTime(int index) {
        return 0;
    }

    @Override
    public List<TextCue> getCues(long timeUs) {
        return cues;
    }
}
