/*
 * Keeps two static concurrent registries keyed by plugin part key: one router per key, and for
 * each key a map of named providers wrapped in ProviderMeta.
 */
package tv.lanbefen.base_lib.irouter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The route tables and providers of the loaded plugins, by plugin part key. */
public final class RouterManager {

    private static final Map<String, IRouter> IMPLS = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, ProviderMeta>> PROVIDERS = new ConcurrentHashMap<>();

    private RouterManager() {
    }

    public static void register(String partKey, IRouter impl) {
        // Re-registering a part key replaces its router.
        IMPLS.put(partKey, impl);
    }

    public static void addProvider(String partKey, String name, IProvider provider) {
        // The inner map is created on first use for each part key; a repeated name replaces its
        // provider.
        PROVIDERS.computeIfAbsent(partKey, k -> new ConcurrentHashMap<>()).put(name, new ProviderMeta(provider));
    }

    public static IRouter getImpl(String partKey) {
        return IMPLS.get(partKey);
    }

    public static Map<String, Map<String, ProviderMeta>> getCacheProviders() {
        // Returns the live map itself, so callers see later additions.
        return PROVIDERS;
    }

    public static final class ProviderMeta {
        private final IProvider iProvider;

        ProviderMeta(IProvider iProvider) {
            this.iProvider = iProvider;
        }

        public IProvider getIProvider() {
            return iProvider;
        }
    }
}
