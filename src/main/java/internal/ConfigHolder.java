/*
 * A class with no declared members, usable only as a type.
 */
package internal;

public class ConfigHolder {
}
