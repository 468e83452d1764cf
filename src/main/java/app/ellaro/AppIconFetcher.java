/*
 * Loads an installed app's icon from the PackageManager as a Drawable for Glide, using the model's
 * package name and optional activity class name. When a class name is given, the icon of that
 * launcher activity is tried first. If that yields nothing, or no class name is given, the
 * application icon is used instead. The result goes to the Glide callback, any exception is
 * reported through onLoadFailed, and the data is reported as local.
 */
package app.ellaro;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

public class AppIconFetcher implements DataFetcher {

    private String packageName;
    private String className;

    private Context context;
    private PackageManager packageManager;

    /**
     * Both names are copied out of the model here, so reassigning the model's fields later does
     * not affect this fetcher.
     */
    public AppIconFetcher(Context context, AppIconModel model){
        this.context = context;
        this.packageName = model.packageName;
        this.className = model.className;
        this.packageManager = context.getPackageManager();
    }

    @Override
    public void loadData(Priority priority, DataFetcher.DataCallback callback) {
        try {
            Drawable drawable = null;
            // A null or empty class name skips the activity lookup and goes straight to the
            // application icon.
            if (!TextUtils.isEmpty(className)) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName,className));
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // If no activity resolves, resolveActivity returns null and the load falls back
                // to the application icon below.
                ResolveInfo resolveInfo = packageManager.resolveActivity(intent,1);
                if (resolveInfo != null) {
                    drawable = resolveInfo.loadIcon(packageManager);
                }
            }
            if (drawable == null) {
                // For a package that is not installed, getApplicationInfo throws
                // NameNotFoundException, which the catch turns into onLoadFailed.
                ApplicationInfo ai = packageManager.getApplicationInfo(packageName,0);
                drawable = packageManager.getApplicationIcon(ai);
            }
            callback.onDataReady(drawable);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onLoadFailed(e);
        }
    }
    
    @Override
    public void cleanup() {
       

    }
    
    @Override
    public Class getDataClass() {
        return Drawable.class;
    }
    
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
        @Override
        public void cancel() { }
}
