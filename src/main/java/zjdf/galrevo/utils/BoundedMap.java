package zjdf.galrevo.utils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map in insertion order that keeps at most the given number of entries, dropping the oldest.
 */
public class BoundedMap<K, V> extends LinkedHashMap<K, V> {

    private final int maxSize;

    public BoundedMap(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        return size() > maxSize;
    }
}
