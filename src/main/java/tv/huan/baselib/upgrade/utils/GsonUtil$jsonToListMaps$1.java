/*
 * TypeToken capturing List<? extends Map<String, Object>> at runtime so Gson can parse a JSON
 * array into maps.
 */
package tv.huan.baselib.upgrade.utils;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * Description:Json 解析为 List<Map> 时使用的类型
 */

public final class GsonUtil$jsonToListMaps$1 extends TypeToken<List<? extends Map<String, Object>>> {
    GsonUtil$jsonToListMaps$1() {
    }
}
