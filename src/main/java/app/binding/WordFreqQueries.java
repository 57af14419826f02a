package app.binding;

import java.util.List;

/**
 * Word frequencies in word_freq (implemented by WordFreqDao).
 */
public interface WordFreqQueries {
    List<WordFreqEntry> findByLemma(String lemma);

    void update(WordFreq wordFreq);

    void insertAll(List<WordFreq> list);

    List<WordFreqEntry> getAll();

    WordFreq findByRowId(int rowId);
}
