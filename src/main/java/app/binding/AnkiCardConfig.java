package app.binding;

import java.util.Collections;
import java.util.Set;

/** The note model the app adds to AnkiDroid: the word on the front, a link back into the app on the back. */
public final class AnkiCardConfig {
    public static final String[] FIELDS = {"Front", "Back"};
    public static final String[] CARD_NAMES = {"Card 1"};
    public static final String[] QUESTION_TEMPLATES = {"{{Front}}"};
    public static final String[] ANSWER_TEMPLATES = {"{{FrontSide}}<hr id=answer><a href=\"{{Back}}\">{{Front}}</a>"};
    public static final Set<String> TAGS = Collections.singleton("OneDict");

    private AnkiCardConfig() {
    }
}
