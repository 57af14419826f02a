/*
 * Turns the "Format:" header line of an ASS events section into column positions, so later event
 * lines can be split on commas and read by index. parse records where the start, end, style and
 * text fields sit and how many fields there are. It returns null when start, end or text is
 * absent, while a missing style is allowed and stays -1.
 */
package app.binding;

import android.text.TextUtils;

public final class AssEventFormat {

    public static AssEventFormat parse(String formatLine) {
        // Callers must pass a line that begins with the "Format:" prefix, which is cut off before
        // splitting.
        Checks.checkArgument(formatLine.startsWith("Format:"));
        String[] parts = TextUtils.split(formatLine.substring("Format:".length()), ",");
        int startTimeIndex = -1;
        int endTimeIndex = -1;
        int styleIndex = -1;
        int textIndex = -1;
        for (int i = 0; i < parts.length; i++) {
            // Only recognised keys are recorded, and a repeated key keeps the index of its last
            // occurrence. For normalized keys layer, start, end, style, text the result is start
            // 1, end 2, style 3, text 4 and fieldCount 5.
            String corrKey = StringUtil.normalize(parts[i].trim());
            switch (corrKey) {
                case "start":
                    startTimeIndex = i;
                    break;
                case "end":
                    endTimeIndex = i;
                    break;
                case "style":
                    styleIndex = i;
                    break;
                case "text":
                    textIndex = i;
                    break;
            }
        }
        return (startTimeIndex == -1 || endTimeIndex == -1 || textIndex == -1)
                ? null
                : new AssEventFormat(startTimeIndex, endTimeIndex, styleIndex, textIndex, parts.length);
    }

    public final int startIndex;
    public final int endIndex;
    public final int styleIndex;
    public final int textIndex;
    /**
     * Counts every comma-separated part, recognised or not.
     */
    public final int fieldCount;

    public AssEventFormat(int startTimeIndex, int endTimeIndex, int styleIndex, int textIndex, int fieldCount) {
        this.startIndex = startTimeIndex;
        this.endIndex = endTimeIndex;
        this.styleIndex = styleIndex;
        this.textIndex = textIndex;
        this.fieldCount = fieldCount;
    }
}
