/*
 * A class with no members; PerfController keeps one as a field.
 */
package config;

public class ConfigResolver {
}
