package app.decode.registry;

import androidx.collection.ArrayMap;

import app.decode.key.ClassTripleKey;
import app.decode.path.TranscodePath;
import app.decode.path.TranscodeStep;
import app.decode.transcode.DefaultTranscoder;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Caches transcode paths by data, resource and transcode class.
 */
public class TranscoderRegistry {
    /**
     * Sentinel stored for a null path, so get can tell a cached miss (this value) from no entry
     * (null).
     */
    @SuppressWarnings("rawtypes")
    private static final TranscodePath<?, ?, ?> emptyResult =
            new TranscodePath(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new TranscodeStep<>(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    Collections.emptyList(),
                                    new DefaultTranscoder<>(),
                                    null)),
                    null);

    private final ArrayMap<ClassTripleKey, TranscodePath<?, ?, ?>> cache =
            new ArrayMap<>();

    /**
     * Holds one spare lookup key. getAndSet(null) hands it to a single caller, and concurrent
     * callers allocate their own.
     */
    private final AtomicReference<ClassTripleKey> reusableKey = new AtomicReference<>();

    public <Data, TResource, Transcode> TranscodePath<Data, TResource, Transcode> get(
            Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {

        TranscodePath<Data, TResource, Transcode> result;
        ClassTripleKey key = takeKey(dataClass, resourceClass, transcodeClass);

        synchronized (cache) {
            // Unchecked cast. The entry was stored under the same three classes.
            result = (TranscodePath<Data, TResource, Transcode>) cache.get(key);
        }
        // The key goes back only after the lookup, so another caller cannot change it mid-search.
        reusableKey.set(key);

        return result;
    }

    public void put(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            TranscodePath<?, ?, ?> result) {
        synchronized (cache) {
            // Stored keys are always fresh objects, because the reusable key is rewritten on every
            // lookup.
            cache.put(new ClassTripleKey(dataClass, resourceClass, transcodeClass),
                    result == null ? emptyResult : result);
        }
    }

    public boolean isEmptyResult(TranscodePath<?, ?, ?> result) {
        // True for the sentinel that put stores in place of a null path.
        return emptyResult.equals(result);
    }

    private ClassTripleKey takeKey(
            Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        ClassTripleKey key = reusableKey.getAndSet(null);
        if (key == null) {
            key = new ClassTripleKey();
        }
        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }
}
