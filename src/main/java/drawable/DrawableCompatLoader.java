/*
 * Loads a drawable resource id, trying AppCompat first and falling back to the framework loader
 * through ResourcesCompat. The static enabled flag is shared by all callers, and once AppCompat
 * classes are found missing it switches AppCompat off for the rest of the process. load uses one
 * context for both roles, while loadFromContext reads resources from a second context whose theme
 * the fallback then uses.
 */
package drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

public abstract class DrawableCompatLoader {
    private static volatile boolean enabled = true;

    public static Drawable load(Context context, int id, Resources.Theme theme) {
        return loadInternal(context, context, id, theme);
    }

    public static Drawable loadFromContext(Context callerContext, Context resourceContext, int id) {
        return loadInternal(callerContext, resourceContext, id, null);
    }

    private static Drawable loadInternal(Context callerContext, Context resourceContext, int id, Resources.Theme theme) {
        try {
            if (enabled) {
                return loadWithAppCompat(resourceContext, id, theme);
            }
        } catch (NoClassDefFoundError error) {
            // AppCompat is not available, stop trying it
            enabled = false;
        } catch (IllegalStateException e) {
            // For load both contexts are the same, so the exception is always rethrown. Only a
            // context from another package is retried through ContextCompat.
            if (callerContext.getPackageName().equals(resourceContext.getPackageName())) {
                throw e;
            }
            return ContextCompat.getDrawable(resourceContext, id);
        } catch (Resources.NotFoundException e) {
            // fall through to the framework loader
        }
        return loadWithTheme(resourceContext, id, theme == null ? resourceContext.getTheme() : theme);
    }

    private static Drawable loadWithTheme(Context context, int id, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(context.getResources(), id, theme);
    }

    private static Drawable loadWithAppCompat(Context context, int id, Resources.Theme theme) {
        // A non-null theme is applied by wrapping the context in a ContextThemeWrapper; otherwise
        // the context's own theme applies.
        return AppCompatResources.getDrawable(theme != null ? new ContextThemeWrapper(context, theme) : context, id);
    }
}
