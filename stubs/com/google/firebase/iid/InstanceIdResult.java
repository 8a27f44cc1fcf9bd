// Stand-in for Firebase Instance ID, which is not served: the result FirebaseInstanceId hands back.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();
}
