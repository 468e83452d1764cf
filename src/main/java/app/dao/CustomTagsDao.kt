/*
 * Suspending lookup of custom tags by type id, and insertion of one.
 */
package app.dao

import com.bratavio.plugin.playerplugin.logic.model.CustomTags

interface CustomTagsDao {
    suspend fun findByType(typeId: String?): List<CustomTags>

    suspend fun insert(categoryInfo: CustomTags)
}
