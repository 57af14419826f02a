/*
 * Declares lookups of favourite words by word text or by tag, plus the delete, insert and update
 * of a single word.
 */
package app.binding;

import java.util.List;

/**
 * Favourite words in fav_w (implemented by FavoriteWordDao).
 */
public interface WordDao {
    List<FavoriteWord> searchByWord(String query);

    FavoriteWord findByWord(String word);

    List<FavoriteWord> searchByTag(String tag);

    void deleteWord(FavoriteWord word);

    void insertWord(FavoriteWord word);

    void updateWord(FavoriteWord word);
}
