package app.binding;

import org.htmlcleaner.TagNode;

/**
 * Longman (LDOCE) entries: groups of class ldoceEntry with the headword (HWD), part of speech
 * (POS), pronunciation (PronCodes with PRON) and speaker links (brefile, amefile); senses (Sense)
 * with a SIGNPOST, the definition DEF, its Chinese cn_txt and EXAMPLE sentences.
 */
public class LdoceParser extends DictionaryParser {

    public LdoceParser() {
        entryClass = "ldoceEntry";
        wordClass = "HWD";
        posClass = "POS";
        pronClass = "PronCodes";
        ipaClass = "PRON";
        senseClass = "Sense";
        guideClass = "SIGNPOST";
        defClass = "DEF";
        cnClass = "cn_txt";
        exampleClass = "EXAMPLE";
    }

    @Override
    public DictionaryResult parse(TagNode root) {
        return parseByClass(root);
    }
}
