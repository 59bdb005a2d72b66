/*
 * Holds an id, push token, email and platform in private fields with no accessors.
 */
package com.garraro.adi.network.objects;

public class PushTokenObj {
    private String id;
    private String pushToken;
    private String email;
    private String platform;
}
