package com.bratavio.plugin.playerplugin.ui;

import static com.bratavio.plugin.playerplugin.ui.SettingsActivityTest.await;
import static com.bratavio.plugin.playerplugin.ui.SettingsActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.content.HistoryFragment;

import com.bratavio.plugin.playerplugin.R;
import com.bratavio.plugin.playerplugin.db.XCVideoDataBase;
import com.bratavio.plugin.playerplugin.logic.model.HistoryVideo;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The History page (tab 历史): the watch history is listed and the clear button empties the screen. */
@RunWith(RobolectricTestRunner.class)
public class HistoryPageTest {

    @Test
    public void historyIsListedAndClearingEmptiesTheScreen() throws Exception {
        HistoryVideo v = new HistoryVideo();
        v.videoId = "m01";
        v.title = "星际远航";
        v.typeId = "1";
        v.setEpisodeTitle("1");
        v.setAddTime(1000L);
        BuildersKt.runBlocking(Dispatchers.getIO(), (s, c) -> XCVideoDataBase.getDatabase().getHistoryVideoDao().insert(v, c));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HistoryFragment()).commitNow();
        await(host, "星际远航");
        RecyclerView list = host.findViewById(R.id.gridView);
        assertEquals(1, list.getAdapter().getItemCount());

        host.findViewById(R.id.containerLayout).performClick();
        for (int i = 0; i < 250 && list.getAdapter().getItemCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(0, list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, find(host.getWindow().getDecorView(), "星际远航"));
    }
}
