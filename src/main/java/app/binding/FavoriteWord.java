package app.binding;

import java.io.Serializable;

/** A favourite word row (smallest form for the bindings; the data layer's entity is the full one). */
public class FavoriteWord implements Serializable {
    public String word;
    public String brief;
}
