/*
 * Glide factory that hands out AppIconModelLoader instances, each given the context this factory
 * was built with; the multi-model factory argument is not used.
 */
package app.ellaro;

import android.content.Context;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public class AppIconLoaderFactory implements ModelLoaderFactory {
    
    private final Context context;

    public AppIconLoaderFactory(Context context){
        this.context = context;
    }
    
    @Override
    public void teardown() {
        
    } 

    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
        // Builds a new loader on each call.
        return new AppIconModelLoader(context);
    }       
}
