/*
 * Lazily created singleton that calls named methods on a content provider of the caller's own
 * package through ContentResolver.call and returns the result Bundle. The two-argument call starts
 * from a fresh Bundle.
 */
package tv.lanbefen.base_lib.irouter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class RouterAgent {

    public static final String TAG = RouterAgent.class.getSimpleName();

    private static volatile RouterAgent INSTANCE;
    private final String provider_url = "content://%s.contentprovider.authority.dynamic/%2s";

    private RouterAgent() {
    }

    public static RouterAgent getInstance() {
        // Double-checked locking on the volatile field creates the instance once, even when
        // threads race.
        if (INSTANCE == null) {
            synchronized (RouterAgent.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RouterAgent();
                }
            }
        }
        return INSTANCE;
    }

    public Bundle call(Context context, String path, String method) {
        return call(context, path, method, null);
    }

    public Bundle call(Context context, String path, String method, Bundle extras) {
        String authority = String.format(provider_url, context.getPackageName(), path);
        if (extras == null) {
            extras = new Bundle();
        }
        // The full URI is also stored in the extras under this key, so a Bundle passed by the
        // caller is changed in place.
        extras.putString("shadow_cp_bundle_key", authority);
        Uri uri = Uri.parse(authority);
        Bundle result = context.getContentResolver().call(uri, method, path, extras);
        if (result == null) {
            Log.e(TAG, "get " + path + " method " + method + " failed");
        }
        return result;
    }
}
