package tv.lanbefen.base_lib.irouter.listener;

import tv.lanbefen.base_lib.irouter.IProvider;

/** Result callback for getProvider: the provider instance or an exception. */
public interface IProviderCall<T extends IProvider> {

    void onEndLoad(T provider);

    void onError(Exception error);
}
