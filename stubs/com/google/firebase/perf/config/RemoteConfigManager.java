// Stand-in for Firebase Performance's RemoteConfigManager (Google's service): the type only.
package com.google.firebase.perf.config;

public class RemoteConfigManager {
}
