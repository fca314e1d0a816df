// Stand-in for WorkManager's Data: a worker's input values by key.
package androidx.work;

import java.util.Map;

public final class Data {
    private final Map<String, String> values;

    public Data(Map<String, String> values) {
        this.values = values;
    }

    /** The string stored under key, or null. */
    public String getString(String key) {
        return values.get(key);
    }
}
