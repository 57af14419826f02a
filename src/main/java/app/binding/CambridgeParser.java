package app.binding;

import org.htmlcleaner.TagNode;

/**
 * Cambridge entries: groups of class entry-body__el with the headword (hw), part of speech (pos)
 * and pronunciations (dpron-i, classed uk or us, with an ipa and a sound link); senses (dsense)
 * with a guideword and definition blocks (def-block: def, its translation trans, and examples
 * examp with their own trans).
 */
public class CambridgeParser extends DictionaryParser {

    public CambridgeParser() {
        entryClass = "entry-body__el";
        wordClass = "hw";
        posClass = "pos";
        pronClass = "dpron-i";
        ipaClass = "ipa";
        senseClass = "dsense";
        blockClass = "def-block";
        guideClass = "guideword";
        defClass = "def";
        cnClass = "trans";
        exampleClass = "examp";
    }

    @Override
    public DictionaryResult parse(TagNode root) {
        return parseByClass(root);
    }
}
