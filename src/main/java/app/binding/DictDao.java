/*
 * Declares the operations on the dict_s dictionaries: inserting and updating one or many, deleting
 * one, listing them, fetching the first and the jump dictionary, and reading the highest row and
 * sort ids.
 */
package app.binding;

import java.util.List;

/**
 * The dictionaries listed in dict_s (implemented by DictDaoImpl).
 */
public interface DictDao {
    void insert(DictEntry... dicts);

    void insertAll(List<DictEntry> dicts);

    void delete(DictEntry dict);

    void update(DictEntry... dicts);

    void updateAll(List<DictEntry> dicts);

    List<DictEntry> getAll();

    DictEntry getFirstDict();

    DictEntry getJumpDict();

    long getMaxRowId();

    long getMaxSortId();

    List<String> getAllFiles();
}
