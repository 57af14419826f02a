package app.binding;

import java.util.List;
import java.util.Map;

/**
 * The word tags in word_tag (implemented by FavoriteDaoImpl).
 */
public interface FavoriteDao {
    List<TagData> getAll();

    Map<Integer, TagData> getTagMap();
}
