package app.binding;

import java.io.Serializable;

/**
 * One favourite word of fav_w. tag holds the word's tag ids, each written as "__id__".
 */
public class FavoriteWord implements Serializable {
    public Integer rowid;
    public String word;
    public String brief;
    public String tag;
    public String dict;
    public String path;
}
