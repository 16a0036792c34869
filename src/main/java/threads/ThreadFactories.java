/*
 * Shares the JDK's default thread factory as one static field.
 */
package threads;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ThreadFactories {
    public static final ThreadFactory factory = Executors.defaultThreadFactory();
}
