/*
 * Contract for the engine that Router forwards to. It loads plugins, starts activities and
 * services by path, looks up providers or provider methods, and preloads a plugin by repository
 * and version. Results come back through callbacks rather than return values.
 */
package tv.lanbefen.base_lib.irouter;

import android.os.Bundle;

import tv.lanbefen.base_lib.irouter.listener.IProviderCall;
import tv.lanbefen.base_lib.irouter.listener.IProviderMethodCall;
import tv.lanbefen.base_lib.irouter.listener.StartCallback;

public interface IRouterLoader {

    void loadPlugin(String plugin, StartCallback callback);
    void startActivity(String path, StartCallback callback);
    void startService(String path,  StartCallback callback);
    <T extends IProvider> void getProvider(String path,IProviderCall<T> call);
    /**
     * 获取 Provider的方法，结果通过 Bundle 返回
     */
    void getProviderMethod(String path, Bundle args, IProviderMethodCall call);
    void preLoadPlugin(String gitRepo,String version,StartCallback callback);
}
