/*
 * Declares synchronous lookups, inserts and deletes of cached entries keyed by a string.
 */
package app.dao;

import entity.CacheEntry;

public interface VideoApiCacheDao {
    void deleteAll();

    void deleteByApiKey(String str);

    CacheEntry findByApiKey(String str);

    void insert(CacheEntry cacheEntry);
}
