/*
 * TextView that appends text colored by ForegroundColorSpans. spanText stores the text and
 * computes an 8 dip gap, a 10 dip text size and the text's width at that size, then returns a
 * SpanBuilder. The color and addSpan calls queue spans, and build applies each one over the whole
 * text and appends the result after whatever the view already shows.
 */
package com.bratavio.plugin.tv_base.ui.wigdet.span;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@SuppressLint({"AppCompatCustomView"})
public class SpanTextView extends TextView {
   private int gap = 0;
   private int textSize = 0;
   private CharSequence text;
   private int textWidth = 0;

   public SpanTextView(Context context) {
      super(context);
   }

   public SpanTextView(Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
   }

   public SpanTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
   }

   private int dipToPx(int dip) {
      // The cast truncates, so 8 dip at density 1.5 gives 12 px, and 10 dip at 1.33 gives 13 px.
      return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float)dip, this.getResources().getDisplayMetrics());
   }

   // Sums each character's width rounded up to a whole pixel, so two widths of 5.2 give 6 + 6 = 12
   // rather than 10.4. Null or empty text gives 0.
   public static int measureTextWidth(Paint paint, @Nullable String text) {
      int width = 0;
      if (text != null && text.length() > 0) {
         int length = text.length();
         float[] widths = new float[length];
         paint.getTextWidths(text, widths);

         for(int i = 0; i < length; ++i) {
            width += (int)Math.ceil((double)widths[i]);
         }
      }

      return width;
   }

   // The text must not be null, since toString is called on it. Width is measured with a fresh
   // default Paint at 10 dip, not this view's own paint, so the view's typeface and size play no
   // part.
   public SpanBuilder spanText(CharSequence text) {
      this.text = text;
      this.gap = this.dipToPx(8);
      this.textSize = this.dipToPx(10);
      Paint paint = new Paint();
      paint.setTextSize((float)this.textSize);
      this.textWidth = measureTextWidth(paint, this.text.toString());
      return new SpanBuilder(text);
   }

   // Spans are keyed by newly created span objects, so each call adds an entry, even for a color
   // already added. Because the map is a HashMap, the spans are applied in no fixed order.
   public final class SpanBuilder {
      private final Map spans;
      private int spanFlags;
      CharSequence text;
      SpannableStringBuilder builder;

      SpanBuilder(CharSequence text) {
         this.spans = (Map)(new HashMap());
         this.spanFlags = -1;
         this.text = text;
         this.builder = new SpannableStringBuilder(text);
      }

      public SpanTextView.SpanBuilder color(int color) {
         // Text inserted at either end of the span stays uncolored.
         return this.addSpan(color, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      public SpanTextView.SpanBuilder addSpan(int color, int spanFlags) {
         this.spans.put(new ForegroundColorSpan(color), spanFlags);
         return this;
      }

      public TextView build() {
         Set entries = this.spans.entrySet();
         Iterator iterator = entries.iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            Object span = entry.getKey();
            // Each span covers the builder from 0 to its full length, using the flags stored with
            // it.
            this.builder.setSpan(span, 0, this.builder.length(), (Integer)entry.getValue());
         }

         SpanTextView view = SpanTextView.this;
         // append adds to the existing text instead of replacing it, so calling build twice shows
         // the text twice.
         view.append((CharSequence)this.builder);
         return (TextView)SpanTextView.this;
      }
   }
}
