/*
 * Turns a SettingsRequest and a JSON object into AppSettings, passing any JSONException up to the
 * caller.
 */
package settings;

import org.json.JSONException;
import org.json.JSONObject;

import config.AppSettings;
import request.SettingsRequest;

public interface SettingsSource {
    AppSettings buildFromJson(SettingsRequest request, JSONObject json) throws JSONException;
}
