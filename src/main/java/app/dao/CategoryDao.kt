/*
 * Suspending lookup of category entries by type, and insertion of one.
 */
package app.dao

import com.bratavio.plugin.playerplugin.logic.model.CategoryInfo

interface CategoryDao {
    suspend fun findByType(type: String?): List<CategoryInfo>

    suspend fun insert(categoryInfo: CategoryInfo)
}
