// Stand-in for Firebase Cloud Messaging (push messaging needs Google's servers): it keeps the
// topics the app subscribes to.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {

    public static FirebaseMessaging instance;
    public final Set<String> topics = new LinkedHashSet<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * Unlike Firebase, this returns no Task.
     */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
