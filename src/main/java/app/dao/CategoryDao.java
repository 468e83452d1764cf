package app.dao;

import com.bratavio.plugin.playerplugin.logic.model.CategoryInfo;

/**
 * Lookups filter on type_id; inserting an existing key replaces that row.
 */
public interface CategoryDao {
    Object findByType(String type, O3.d_2 continuation);

    Object insert(CategoryInfo categoryInfo, O3.d_2 continuation);
}
