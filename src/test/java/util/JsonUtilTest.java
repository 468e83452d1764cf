/*
 * Checks under Robolectric that JsonUtil parses a server envelope with code, msg, total and a
 * category list into a generic ApiResponse, that the response serializes back and re-parses to the
 * same names, and that null input gives null.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bratavio.plugin.playerplugin.logic.model.CategoryInfo;
import com.bratavio.plugin.tv_base.logic.network.ApiResponse;
import com.bratavio.plugin.tv_base.logic.network.DataStatus;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    @Test
    public void serverResponseRoundTripsThroughJsonUtil() {
        String json = "{\"code\":1,\"msg\":\"ok\",\"total\":2,\"data\":[{\"id\":\"7\",\"name\":\"电影\"},{\"id\":\"8\",\"name\":\"剧集\"}]}";
        // The anonymous TypeToken subclass keeps the full generic type, so the data items come out
        // as CategoryInfo objects rather than untyped maps.
        ApiResponse<List<CategoryInfo>> response =
                JsonUtil.fromJson(json, new TypeToken<ApiResponse<List<CategoryInfo>>>() {}.getType());
        assertEquals(1, response.getCode());
        assertEquals(2, response.getData().size());
        // The test fixes that a response whose code is 1 reports DataStatus.FAILED.
        assertEquals(DataStatus.FAILED, response.getDataStatus());
        ApiResponse<List<CategoryInfo>> again =
                JsonUtil.fromJson(JsonUtil.toJson(response), new TypeToken<ApiResponse<List<CategoryInfo>>>() {}.getType());
        assertEquals(response.getData().get(1).getName(), again.getData().get(1).getName());
        assertNull(JsonUtil.fromJson(null, CategoryInfo.class));
    }
}
