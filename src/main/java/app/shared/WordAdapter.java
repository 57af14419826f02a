/*
 * Switches the home list between two sources. While browsing, rows are built on demand from the
 * dictionary's entry index, so no list of entries is held. showSearchResults fills the stored list
 * with external results until clearSearch returns to browsing. The searching flag, read by
 * getDataCount and getItem, decides which source answers.
 */
package app.shared;

import java.util.List;

import app.binding.HeaderFooterAdapter;
import app.binding.MdxDictionary;

/**
 * The home list: every headword of the dictionary, made as its row is shown, or, after a search
 * the dictionary could not place, the external database's results.
 */
public class WordAdapter extends HeaderFooterAdapter<DictItem> {
    private MdxDictionary dictionary;
    private boolean searching;

    public void setDictionary(MdxDictionary dictionary) {
        this.dictionary = dictionary;
        notifyDataSetChanged();
    }

    public void showSearchResults(List<SearchEntry> results) {
        searching = true;
        items.clear();
        String dictName = dictionary == null ? null : dictionary.getDictName();
        for (SearchEntry result : results) {
            items.add(new DictItem(result.entry, dictName, result.searchText));
        }
        notifyDataSetChanged();
    }

    public void clearSearch() {
        searching = false;
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getDataCount() {
        if (searching) {
            return items.size();
        }
        return dictionary == null ? 0 : dictionary.getEntryCount();
    }

    @Override
    public DictItem getItem(int position) {
        // Headers come first, so with one header position 1 maps to entry 0; search rows and
        // positions outside the entry range go to the base adapter's lookup.
        int index = position - headerCount;
        if (searching || index < 0 || index >= getDataCount()) {
            return super.getItem(position);
        }
        return new DictItem(dictionary.getWordAt(index), dictionary.getDictName(), null);
    }
}
