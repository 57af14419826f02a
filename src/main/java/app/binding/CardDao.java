package app.binding;

import java.util.List;

/**
 * Anki cards in anki_card (implemented by AnkiCardDao).
 */
public interface CardDao {
    void update(AnkiCard card);

    void insert(AnkiCard card);

    List<CardSummary> getAllCardSummaries();

    AnkiCard getCardById(int cid);

    AnkiCard getCardByWord(String word);

    List<String> findWordsByRefWord(String refWord);
}
