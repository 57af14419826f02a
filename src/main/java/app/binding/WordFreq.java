package app.binding;

import java.util.Date;

/**
 * One row of word_freq: a lemma, its display text and how often and when it was recited.
 */
public class WordFreq {
    public Integer rowId;
    public String lemma;
    public int recite;
    public int times;
    public Date date;
    public String disp;
}
