package app.binding;

import org.htmlcleaner.TagNode;

/**
 * Collins COBUILD English-Chinese entries: a group of class collins_content with the headword
 * (word_key) and pronunciation (phonetic, sound links beside it); senses (collins_en_cn) whose
 * caption holds the sense number (num), part of speech (st), definition and its chinese-text,
 * followed by examples whose Chinese is chinese-text too.
 */
public class CollinsParser extends DictionaryParser {

    public CollinsParser() {
        entryClass = "collins_content";
        wordClass = "word_key";
        posClass = "st";
        pronClass = "phonetic";
        senseClass = "collins_en_cn";
        defClass = "caption";
        cnClass = "chinese-text";
        exampleClass = "examples";
        skipClass = "num";
    }

    @Override
    public DictionaryResult parse(TagNode root) {
        return parseByClass(root);
    }
}
