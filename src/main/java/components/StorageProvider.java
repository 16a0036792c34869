/*
 * Returns the one HeartBeatStorage kept in that class's static instance field, creating it with
 * this provider's context on the first call. Locking on HeartBeatStorage.class stops two threads
 * from both creating one.
 */
package components;

import android.content.Context;

import heartbeat.HeartBeatStorage;
import inject.Provider;

// The shared HeartBeatStorage, made for the first context that asks.
public class StorageProvider implements Provider<HeartBeatStorage> {
    public final Context context;

    public StorageProvider(Context context) {
        this.context = context;
    }

    @Override
    public HeartBeatStorage get() {
        synchronized (HeartBeatStorage.class) {
            if (HeartBeatStorage.instance == null) {
                HeartBeatStorage.instance = new HeartBeatStorage(context);
            }
            return HeartBeatStorage.instance;
        }
    }
}
