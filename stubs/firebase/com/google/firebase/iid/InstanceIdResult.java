/*
 * Stand-in for Firebase Instance ID (com.google.firebase.iid), which no registry serves here: the
 * id of this app instance and its push registration token.
 */
package com.google.firebase.iid;

public class InstanceIdResult {

    private final String id;
    private final String token;

    InstanceIdResult(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
