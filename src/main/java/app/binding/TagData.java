package app.binding;

import java.io.Serializable;

/** A favourite tag (smallest form for the bindings). */
public class TagData implements Serializable {
    public String tag;
}
