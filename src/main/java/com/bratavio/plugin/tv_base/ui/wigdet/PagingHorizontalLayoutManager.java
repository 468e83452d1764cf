/*
 * LinearLayoutManager for paged rows. Focus-driven scrolls go through the parent class without its
 * check on whether the focused child stays visible. Smooth scrolls run at a fixed 10 ms per inch
 * of travel.
 */
package com.bratavio.plugin.tv_base.ui.wigdet;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class PagingHorizontalLayoutManager extends LinearLayoutManager {
   private int spanCount;

   protected PagingHorizontalLayoutManager() {
      super(null);
   }

   @Override
   public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
      // With spanCount 7, position 16 gives 16 / 7 * 7 = 14, the page start. With spanCount 0 the
      // position is kept as it is.
      int position = this.getPosition(child);
      // first position of the page that holds the child
      int targetPosition = this.spanCount > 0 ? position / this.spanCount * this.spanCount : position;
      Log.d("requestChildRectangle", "position:" + position + " targetPosition:" + targetPosition);
      this.findViewByPosition(targetPosition);
      // Passing false for focusedChildVisible makes the super method scroll the rect into view
      // without first checking whether the focused child would stay visible after scrolling.
      return super.requestChildRectangleOnScreen(parent, child, rect, immediate, false);
   }

   @Override
   public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
      LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
         @Override
         protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel. At 320 dpi this is 10 / 320 = 0.03125 ms, which is 10 ms per
            // inch on any density and quicker than the default of 25 ms per inch.
            return 10.0F / (float)displayMetrics.densityDpi;
         }
      };
      scroller.setTargetPosition(position);
      this.startSmoothScroll(scroller);
   }
}
