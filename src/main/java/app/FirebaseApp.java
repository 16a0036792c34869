/*
 * Keeps one app object per process, created on the first getInstance call, together with a
 * class-keyed map of registered components and a deleted flag. Callers use ensureNotDeleted to
 * refuse work after deletion.
 */
package app;

import java.util.HashMap;
import java.util.Map;

// The default app and the components registered in it, one per class.
public class FirebaseApp {

    public static class Components {
        public final Map<Class<?>, Object> registered = new HashMap<>();

        public <T> T get(Class<T> type) {
            // Returns null when nothing is registered under the type, and throws
            // ClassCastException if the stored object is not an instance of it.
            return type.cast(registered.get(type));
        }
    }

    public static FirebaseApp instance;
    public final Components components = new Components();
    public boolean deleted;

    /**
     * Synchronized so that two threads calling it first cannot each create their own instance.
     */
    public static synchronized FirebaseApp getInstance() {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }

    public void ensureNotDeleted() {
        if (deleted) {
            throw new IllegalStateException("FirebaseApp was deleted");
        }
    }
}
