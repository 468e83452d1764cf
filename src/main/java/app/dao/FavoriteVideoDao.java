package app.dao;

import com.bratavio.plugin.playerplugin.logic.model.FavoriteVideo;

/**
 * Favorites are keyed by video_id alone; loadAll returns the newest add_time first.
 */
public interface FavoriteVideoDao {
    Object insert(FavoriteVideo favoriteVideo, O3.d_2 continuation);

    Object delete(FavoriteVideo favoriteVideo, O3.d_2 continuation);

    Object deleteAll(O3.d_2 continuation);

    Object loadAll(O3.d_2 continuation);

    Object findById(String videoId, O3.d_2 continuation);
}
