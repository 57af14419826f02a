package app.shared;

/**
 * A headword of the external word database found for a searched text, with its word forms
 * (comma-separated, e.g. "went,gone,going").
 */
public class SearchEntry {
    public String entry;
    public String forms;
    public String searchText;

    /**
     * The form that the keyword names: the form equal to it, else the first form it begins, else
     * an empty string.
     */
    public String matchText(String keyword) {
        if (forms == null || keyword == null || keyword.isEmpty()) {
            return "";
        }
        String[] all = forms.split(",");
        for (String form : all) {
            if (form.equals(keyword)) {
                return form;
            }
        }
        for (String form : all) {
            if (form.startsWith(keyword)) {
                return form;
            }
        }
        return "";
    }
}
