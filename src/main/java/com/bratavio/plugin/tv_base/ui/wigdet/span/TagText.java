/*
 * AppCompatTextView whose every constructor creates an empty item list and records the view's text
 * size in pixels, truncated to an int. cachedTextSize is static, so all instances share it, and it
 * holds the size of whichever TagText was built last.
 */
package com.bratavio.plugin.tv_base.ui.wigdet.span;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public class TagText extends AppCompatTextView {
   private List items;
   private static int cachedTextSize;

   public TagText(Context context) {
      super(context);
      this.init();
   }

   private final void init() {
      this.items = (List)(new ArrayList());
      cachedTextSize = (int)this.getTextSize();
   }

   public TagText(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.init();
   }

   public TagText(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.init();
   }
}
