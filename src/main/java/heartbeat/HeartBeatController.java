/*
 * Reports for a key whether this is its first record today and whether it is the first record of
 * any key today. Both answers come from HeartBeatStorage, one under the key and one under
 * "fire-global", and the code returned combines them. The storage is reached through the
 * LazyProvider set up in the constructor.
 */
package heartbeat;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import components.LazyProvider;
import components.StorageProvider;
import inject.Provider;

public class HeartBeatController implements HeartBeatInfo {
    /**
     * Read by HeartBeatThreadFactory when it creates a thread.
     */
    public static final int DEFAULT_FLAG = 0;
    public Provider<HeartBeatStorage> storageProvider;

    public HeartBeatController(Context context, Set<HeartBeatConsumer> set) {
        LazyProvider lazyStorage = new LazyProvider<>(new StorageProvider(context));
        new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue(), HeartBeatThreadFactory.INSTANCE);
        this.storageProvider = lazyStorage;
    }

    // 4: new day for both the key and the global entry, 3: global only, 2: key only, 1: neither
    @Override
    public int getHeartBeatCode(String str) {
        // One timestamp serves both records, so they are judged against the same moment.
        long currentTimeMillis = System.currentTimeMillis();
        boolean recordIfNewDay = this.storageProvider.get().recordIfNewDay(str, currentTimeMillis);
        HeartBeatStorage heartBeatStorage = this.storageProvider.get();
        boolean globalRecorded;
        synchronized (heartBeatStorage) {
            // Example: the first call ever for "a" returns 4, a second call for "a" that day gives
            // 1, and a first call for "b" that same day gives 2.
            globalRecorded = heartBeatStorage.recordIfNewDay("fire-global", currentTimeMillis);
        }
        if (recordIfNewDay && globalRecorded) {
            return 4;
        }
        if (globalRecorded) {
            return 3;
        }
        return recordIfNewDay ? 2 : 1;
    }
}
