package h1;

import android.os.SystemClock;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click listener that drops clicks coming within the interval after the last one taken.
 */
public final class ViewClickKt {
    private static final long DEFAULT_INTERVAL = 500L;

    private ViewClickKt() {
    }

    /** Kotlin's default-argument form: bit 1 of mask takes the default interval. */
    public static void setDebouncedClickListener$default(View view, long interval, Function1<? super View, Unit> action, int mask, Object marker) {
        long gap = (mask & 1) != 0 ? DEFAULT_INTERVAL : interval;
        view.setOnClickListener(new View.OnClickListener() {
            private long last = Long.MIN_VALUE / 2;

            @Override
            public void onClick(View v) {
                long now = SystemClock.uptimeMillis();
                if (now - last >= gap) {
                    last = now;
                    action.invoke(v);
                }
            }
        });
    }
}
