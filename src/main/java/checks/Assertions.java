/*
 * Returns the value unchanged, or throws NullPointerException naming it when null.
 */
package checks;

public class Assertions {
    public static <T> T checkNotNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
        return value;
    }
}
