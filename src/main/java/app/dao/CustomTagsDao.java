package app.dao;

import com.bratavio.plugin.playerplugin.logic.model.CustomTags;

/**
 * Tags are filtered by type_id and returned in ascending index order.
 */
public interface CustomTagsDao {
    Object findByType(String typeId, O3.d_2 continuation);

    Object insert(CustomTags categoryInfo, O3.d_2 continuation);
}
