/*
 * Holds a process-wide RandomProvider, created in the static initializer after requiring
 * Platform.current to be non-null, and a FloatRandomProvider that draws floats from it. nextFloat2
 * reads the Random stored in the DefaultRandom's implStorage on every call, so it depends on
 * INSTANCE being a DefaultRandom.
 */
package util.random;

import internal.ConfigHolder;

import platform.Platform;

import checks.Assertions;

import java.util.Objects;
import java.util.Random;

public abstract class RandomProvider {

    public static final RandomProvider INSTANCE;

    /**
     * Static fields initialize in textual order, so DEFAULT is built before INSTANCE is assigned.
     */
    public static final FloatRandomProvider DEFAULT = new FloatRandomProvider(null);

    static {
        Objects.requireNonNull(Platform.current);
        INSTANCE = new DefaultRandom();
    }


    public static final class FloatRandomProvider extends RandomProvider {

        public FloatRandomProvider(ConfigHolder marker) {
        }

        public float nextFloat2() {

            RandomProvider randomProvider = INSTANCE;
            if (randomProvider == null) {
                throw new NullPointerException();
            }
            Object random = ((DefaultRandom) randomProvider).implStorage.get();
            Assertions.checkNotNull(random, "implStorage.get()");
            return ((Random) random).nextFloat();

        }
    }

}
