// Stand-in for Firebase's instance-id result: the id and the token made for this device.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
