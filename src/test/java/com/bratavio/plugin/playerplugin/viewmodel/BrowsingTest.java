package com.bratavio.plugin.playerplugin.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.SingleListRow;

import app.network.AppContextHolder;
import app.player.presenter.VideoDetailPresenterSelector;

import com.bratavio.plugin.playerplugin.db.XCVideoDataBase;
import com.bratavio.plugin.playerplugin.logic.model.CategoryInfo;
import com.bratavio.plugin.playerplugin.logic.model.CustomTags;
import com.bratavio.plugin.playerplugin.logic.model.SimpleVideoInfo;
import com.bratavio.plugin.playerplugin.presenter.model.SectionTitleModel;

import config.ImageConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;
import ui.binding.BindCallbacks;
import ui.binding.BindingViewHolder;

/** The browsing view models (content page rows, category list, search) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrowsingTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication(), null);
        server = new StandInServer();
        ImageConfig.setServerUrl(server.start(0));
    }

    @After
    public void tearDown() {
        server.stop();
        ImageConfig.setServerUrl(null);
        if (XCVideoDataBase.getInstance() != null) XCVideoDataBase.getInstance().close();
        XCVideoDataBase.setInstance(null);
    }

    /** Runs the main looper (view-model coroutines, LiveData) until the value is there. */
    static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.get();
            if (v != null) return v;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private static List<String> ids(Object row) {
        ObjectAdapter a = ((ListRow) row).getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) ids.add(((SimpleVideoInfo) a.get(i)).getId());
        return ids;
    }

    @Test
    public void contentPageShowsSlidesTagsAndOneBlockPerCategory() throws Exception {
        ContentViewModel vm = new ContentViewModel();
        vm.loadVideos("3", new VideoDetailPresenterSelector(new BindCallbacks() {
            @SuppressWarnings("rawtypes") @Override public void onBind(BindingViewHolder vh, Object item, List payloads) { }
            @Override public void onUnbind(BindingViewHolder vh) { }
        }, null));
        List<Object> rows = await(() -> {
            List<Object> r = vm.getVideoList().getValue();
            return r != null && r.stream().anyMatch(o -> o instanceof SectionTitleModel && "全部电影".equals(((SectionTitleModel) o).getTitle())) ? r : null;
        });

        // tab 3 ("big-small"): its 10 slides as rows of 2, 4 and 3, then the custom-tag row
        assertEquals(List.of(ListRow.class, ListRow.class, ListRow.class, SingleListRow.class),
                rows.subList(0, 4).stream().map(Object::getClass).toList());
        assertEquals(List.of("m01", "m02"), ids(rows.get(0)));
        assertEquals(List.of("m07", "m08", "m09"), ids(rows.get(2)));
        assertEquals("华语电影", ((CustomTags) ((ListRow) rows.get(3)).getAdapter().get(1)).getTitle());
        // one titled block per category: 动作电影 (template 2, rows of 4), 全部电影 (template 3, one grid row)
        assertEquals("动作电影", ((SectionTitleModel) rows.get(4)).getTitle());
        assertEquals(List.of("m01", "m04", "m07", "m10"), ids(rows.get(5)));
        ObjectAdapter block = ((ListRow) rows.get(5)).getAdapter();
        assertEquals("301", ((SimpleVideoInfo) block.get(block.size() - 1)).getCategoryId()); // what the block's "more" opens
        assertEquals(10, ((ListRow) rows.get(rows.size() - 1)).getAdapter().size());

        // the category list's tabs come from what the content page saved
        CategoryVideosViewModel category = new CategoryVideosViewModel();
        category.loadCategories("3");
        category.loadSecondaryCategories("3");
        List<CategoryInfo> tabs = await(() -> category.getCategoryListLiveData().getValue());
        assertEquals(List.of("动作电影", "全部电影"), tabs.stream().map(CategoryInfo::getName).toList());
        assertEquals(3, await(() -> category.getSecondaryCategoryListLiveData().getValue()).size());
    }

    @Test
    public void categoryListFiltersAndPages() throws Exception {
        CategoryVideosViewModel vm = new CategoryVideosViewModel();
        vm.loadVideoOptions("3");
        assertEquals(List.of("area", "year", "genre"), await(() -> vm.getVideoOptionsLiveData().getValue()).stream().map(o -> o.getKey()).toList());

        vm.loadCategoryVideos("/videos/category?cate=&area=大陆", "1", true);
        assertEquals(12, await(() -> vm.getVideoListLiveData().getValue()).size());
        assertEquals("loadMore", vm.getLoadMoreStatus().getValue());
        vm.loadCategoryVideos("/videos/category?cate=&area=大陆", "1", false);
        List<SimpleVideoInfo> page2 = await(() -> vm.getVideoListLiveData().getValue().size() != 12 ? vm.getVideoListLiveData().getValue() : null);
        assertEquals(7, page2.size()); // 19 videos from 大陆: 12 + 7
        assertEquals("noMore", vm.getLoadMoreStatus().getValue());
    }

    @Test
    public void searchCountsAndPagesItsResults() throws Exception {
        SearchViewModel vm = new SearchViewModel();
        vm.search("A", true);
        assertEquals(List.of("m04", "m08", "s03", "s05"), await(() -> vm.getLoadingState().getValue()).stream().map(SimpleVideoInfo::getId).sorted().toList());
        assertEquals("搜索到: 4 条结果", vm.getToastState().getValue());
        assertEquals("noMore", vm.getPagingState().getValue());

        server.stop(); // the same page again within the cache's lifetime needs no server
        vm.getLoadingState().setValue(null);
        vm.search("A", true);
        assertEquals(4, await(() -> vm.getLoadingState().getValue()).size());
    }
}
