package app.binding;

import java.util.List;

import app.base.WordInfo;
import app.shared.SearchEntry;

/**
 * The external word database (implemented by ExtDictDaoImpl).
 */
public interface ExtDictDao {
    List<SearchEntry> search(String keyword);

    WordInfo findByWord(String word);
}
