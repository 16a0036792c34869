package util.random;

import java.util.Random;

// One java.util.Random for each thread.
public class DefaultRandom extends RandomProvider {
    /**
     * Each thread makes its own Random on first use, so threads never share one.
     */
    public final ThreadLocal<Random> implStorage = ThreadLocal.withInitial(Random::new);
}
