/*
 * Maps Option keys to chosen values for one request and serves as a Glide cache Key.
 * updateDiskCacheKey lets each option write its key bytes and stored value into the digest.
 * Lookups fall back to the option's own default when no value was set.
 */
package app.options;

import androidx.collection.SimpleArrayMap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {

    /**
     * CachedHashCodeArrayMap keeps its hash code between changes, so repeated hashCode calls for
     * cache lookups stay cheap.
     */
    private final SimpleArrayMap values = new CachedHashCodeArrayMap();

    private static void updateOne(Option option, Object o, MessageDigest messageDigest) {
        option.updateDigest(o, messageDigest);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0, count = values.size(); i < count; i++) {
            Option option = (Option) values.keyAt(i);
            Object value = values.valueAt(i);
            updateOne(option, value, messageDigest);
        }
    }

    @SuppressWarnings("unchecked")
    public Object getValue(Option option) {
        Object value;
        // containsKey lets an explicit null win over the default. For example, set(opt, null)
        // makes getValue return null even if opt defaults to true.
        if (values.containsKey(option)) {
            value = values.get(option);
        } else {
            value = option.getValue();
        }
        return value;
    }

    public void putAll(Options options) {
        values.putAll(options.values);
    }

    public Options set(Option option, Object value) {
        values.put(option, value);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }

}
