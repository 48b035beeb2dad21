/*
 * Hands out one stable int per topic string from a single shared instance: a new topic takes the
 * next counter value, starting at 1, and later requests for it return that same value.
 */
package com.camera.photo.upload.rycusboss.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 通知Id
 */
public class NotificationIds {
    private static NotificationIds instance = new NotificationIds();
    private int                    counter;
    private final Map<String, Integer> map = new HashMap<>();

    public static NotificationIds getInstance() {
        return instance;
    }

    public int getUniqueIdentifier(final String topic) {
        final Integer uniqueId = map.get(topic);
        if (uniqueId != null) {
            return uniqueId;
        }

        counter++;
        map.put(topic, counter);

        return counter;
    }
}
