/*
 * Caches Glide LoadPath objects keyed by a data, resource and transcode class triple. get returns
 * whatever put stored, or null if put was never called for that triple. put stores a null path as
 * a shared sentinel, so callers can tell "looked up, no path exists" (isEmptyResult is true) from
 * "never looked up" (null). All map access is synchronized on the map itself, and lookups reuse
 * one MultiClassKey so a cache hit does not allocate a key.
 */
package app.decode.registry;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Caches transcode paths by data, resource and transcode class.
 */
public class TranscoderRegistry {
    /**
     * Sentinel stored in place of a null path: Object classes throughout, one DecodePath with no
     * decoders and a UnitTranscoder. It is compared by equals in isEmptyResult.
     */
    @SuppressWarnings("rawtypes")
    private static final LoadPath<?, ?, ?> emptyResult =
            new LoadPath(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new DecodePath<>(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    Collections.emptyList(),
                                    new UnitTranscoder<>(),
                                    null)),
                    null);

    /**
     * All reads and writes hold this map's monitor.
     */
    private final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache =
            new ArrayMap<>();

    /**
     * Holds a spare lookup key between get calls. getAndSet(null) in takeKey hands it to a single
     * caller at a time; a caller that finds it empty builds a new key.
     */
    private final AtomicReference<MultiClassKey> reusableKey = new AtomicReference<>();

    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(
            Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {

        LoadPath<Data, TResource, Transcode> result;
        // The key is only used to probe the map, never stored in it, so it is safe to reuse.
        MultiClassKey key = takeKey(dataClass, resourceClass, transcodeClass);

        synchronized (cache) {
            result = (LoadPath<Data, TResource, Transcode>) cache.get(key);
        }
        // Returns the key for the next get. If two calls overlap, the last one to finish leaves
        // its key here.
        reusableKey.set(key);

        // Null means no put for this triple; the sentinel means a put with a null path.
        return result;
    }

    public void put(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            LoadPath<?, ?, ?> result) {
        synchronized (cache) {
            // A fresh key is built because the stored key must never change, while the reusable
            // key is reset on every get.
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass),
                    result == null ? emptyResult : result);
        }
    }

    /**
     * Is true only for the sentinel that put stores for a null path.
     */
    public boolean isEmptyResult(LoadPath<?, ?, ?> result) {
        return emptyResult.equals(result);
    }

    private MultiClassKey takeKey(
            Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        // Taking the key and clearing the slot in one atomic step keeps two threads from filling
        // the same key at once.
        MultiClassKey key = reusableKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }
}
