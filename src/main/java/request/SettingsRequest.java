/*
 * A class with no members; SettingsSource takes one when it builds settings.
 */
package request;

public class SettingsRequest {
}
