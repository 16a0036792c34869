/*
 * Exposes one shared instance as current, created at class initialization.
 */
package platform;

public class Platform {
    public static final Platform current = new Platform();
}
