/*
 * Glide model loader that accepts every model as an AppIconModel, keys results by an ObjectKey of
 * the model and supplies an AppIconFetcher to do the lookup. Width, height and options play no
 * part in the result.
 */
package app.ellaro;

import android.content.Context;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

public class AppIconModelLoader implements ModelLoader {

    private final Context context;

    public AppIconModelLoader(Context context){
        this.context = context;
    }

    @Override
    public boolean handles(Object model) {
            // A model of another type throws ClassCastException here rather than returning false.
            return this.canHandle((AppIconModel) model);
    }
    
    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int width, int height, Options options) {
        return this.buildIconLoadData((AppIconModel) model, width, height, options);
    }

    public ModelLoader.LoadData buildIconLoadData (AppIconModel model, int width, int height, Options options) {
        // Cache hits depend on AppIconModel's equals and hashCode, since the key wraps the model
        // itself.
        return new ModelLoader.LoadData(new ObjectKey(model), new AppIconFetcher(context,model));
    }

    public boolean canHandle(AppIconModel model) {
        return true;
    }
}
