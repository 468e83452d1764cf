/*
 * Serializable carrier for a list and a map whose keys share the list's element type. Serializing
 * succeeds only if the contained objects are serializable too.
 */
package tv.lanbefen.base_lib.irouter.data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 *
 * 可序列化的列表与映射数据
 */
public class BundleData<T,V> implements Serializable {

    private List<T> newsList;
    private Map<T,V> newsMap;

    public List<T> getNewsList() {
        return newsList;
    }

    public Map<T, V> getNewsMap() {
        return newsMap;
    }

    public void setNewsList(List<T> newsList) {
        this.newsList = newsList;
    }

    public void setNewsMap(Map<T, V> newsMap) {
        this.newsMap = newsMap;
    }
}
