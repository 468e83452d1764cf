package app.dao;

import com.bratavio.plugin.playerplugin.logic.model.HistoryVideo;

/**
 * Unlike the favorite lookup, findByVideoAndType needs both a video id and a type id.
 */
public interface HistoryVideoDao {
    Object insert(HistoryVideo video, O3.d_2 continuation);

    Object delete(HistoryVideo video, O3.d_2 continuation);

    Object loadAll(O3.d_2 continuation);

    Object deleteAll(O3.d_2 continuation);

    Object findByVideoAndType(String videoId, String typeId, O3.d_2 continuation);
}
