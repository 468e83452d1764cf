/*
 * Attaches a suppressed exception to its cause, choosing by the Android SDK level read once by
 * reflection. From level 19, or when no level can be read, it calls Throwable.addSuppressed
 * directly; otherwise it defers to the inherited PlatformImplementations version.
 */
package app.compat;

import kotlin.internal.PlatformImplementations;

import java.lang.reflect.Field;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SuppressionCompat extends PlatformImplementations {
    /**
     * An unknown SDK level counts as new enough, so on a plain JVM without android.os.Build the
     * check passes for any level.
     */
    private final boolean isSdkAtLeast(int level) {
        Integer sdkVersion = SdkVersionHolder.sdkInt;
        return sdkVersion == null || sdkVersion >= level;
    }

    @Override
    public void addSuppressed(@NotNull Throwable cause, @NotNull Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception);
        } else {
            super.addSuppressed(cause, exception);
        }
    }

    /**
     * Nested holder so that sdkInt is computed once, when this class is first initialised during
     * the first isSdkAtLeast call, and then shared by all later calls.
     */
    private static final class SdkVersionHolder {
        @NotNull
        public static final SuppressionCompat.SdkVersionHolder INSTANCE = new SuppressionCompat.SdkVersionHolder();
        @Nullable
        public static final Integer sdkInt = detectSdkVersion();

        private SdkVersionHolder() {
        }

        // 通过反射读取 Build.VERSION.SDK_INT，读取失败或取值不大于 0 时返回 null
        private static Integer detectSdkVersion() {
            Integer version;
            try {
                Class buildVersionClass = Class.forName("android.os.Build$VERSION");
                Field sdkIntField = buildVersionClass.getField("SDK_INT");
                Object value = sdkIntField.get((Object) null);
                if (value instanceof Integer) {
                    version = (Integer) value;
                } else {
                    version = null;
                }
            } catch (Throwable e) {
                version = null;
            }

            return version != null && version > 0 ? version : null;
        }
    }
}
