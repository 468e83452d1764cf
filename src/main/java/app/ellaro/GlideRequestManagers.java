/*
 * Casts Glide.with(context) to GlideRequestManager; this throws ClassCastException unless Glide is
 * set up to create that subclass.
 */
package app.ellaro;

import android.content.Context;

import com.bumptech.glide.Glide;

public abstract class GlideRequestManagers {
    public static GlideRequestManager getRequestManager(Context context) {
        return (GlideRequestManager) Glide.with(context);
    }
}
