/*
 * Supplies a settings value typed only as Object, so callers must cast it.
 */
package inject;

public interface SettingsProvider {
    Object get();
}
