/*
 * Holds one summary row of anki_card: its rowid, word and dictionary name.
 */
package app.binding;

public class CardSummary extends BaseAdapterHelper {
  public Integer rowid;
  public String word;
  public String dict;
}
