/*
 * Names one setting whose key feeds Glide disk cache digests: a non-empty key string, a default
 * value and an updater that writes into the digest. Identity rests on the key alone, so equals and
 * hashCode ignore the value and the updater. The key's bytes are encoded on first use and reused
 * by later updateDigest calls.
 */
package app.options;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class Option {

    private final String key;

    private final Object value;

    /**
     * Volatile so one thread sees bytes encoded by another. Two threads that race may both encode,
     * which gives the same bytes.
     */
    private volatile byte[] keyBytes;

    private final Updater updater;

    public interface Updater {
        void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
    }

    private static final Updater NO_OP_UPDATER = new Updater() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
        }
    };

    public static Option of(String key, Object value, Updater updater) {
        return new Option(key, value, updater);
    }

    @SuppressWarnings("unchecked")
    private static <T> Updater defaultUpdater() {
        return (Updater) NO_OP_UPDATER;
    }

    private Option(String key, Object value, Updater updater) {
        // Preconditions rejects a null or empty key and a null updater.
        this.key = Preconditions.checkNotEmpty(key);
        this.value = value;
        this.updater = (Updater) Preconditions.checkNotNull(updater);
    }

    private byte[] getKeyBytes() {
        if (keyBytes == null) {
            keyBytes = key.getBytes(Key.CHARSET);
        }
        return keyBytes;
    }

    /**
     * These factories use the no-op updater, so their options add nothing to a cache key digest.
     */
    public static Option forKey(String key) {
        return new Option(key, null, defaultUpdater());
    }

    public static Option forKeyValue(String key, Object value) {
        return new Option(key, value, defaultUpdater());
    }

    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option that = (Option) o;
            return key.equals(that.key);
        }
        return false;
    }

    public void updateDigest(Object secondaryKey, MessageDigest messageDigest) {
        // Passes the value held by the Options map, not this option's default.
        updater.update(getKeyBytes(), secondaryKey, messageDigest);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{"
                + "key='"
                + key
                + '\''
                + '}';
    }

}
