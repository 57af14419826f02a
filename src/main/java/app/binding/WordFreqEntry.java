package app.binding;

import java.io.Serializable;
import java.util.Date;

/**
 * A word_freq row as the recite list shows it; entry is the lemma.
 */
public class WordFreqEntry implements Serializable {
    public Integer rowId;
    public String entry;
    public int recite;
    public int times;
    public Date date;
    public String disp;
}
