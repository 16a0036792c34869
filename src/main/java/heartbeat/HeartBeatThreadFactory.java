/*
 * Shared thread factory whose threads all carry the name "heartbeat-information-executor";
 * HeartBeatController passes INSTANCE to its executor.
 */
package heartbeat;

import java.util.concurrent.ThreadFactory;

public final class HeartBeatThreadFactory implements ThreadFactory {
    public static final HeartBeatThreadFactory INSTANCE = new HeartBeatThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        int flag = HeartBeatController.DEFAULT_FLAG;
        return new Thread(runnable, "heartbeat-information-executor");
    }
}
