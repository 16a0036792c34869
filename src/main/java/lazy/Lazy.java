/*
 * Holds one shared instance, created when the class is initialized.
 */
package lazy;

public class Lazy {
    public static final Lazy instance = new Lazy();
}
