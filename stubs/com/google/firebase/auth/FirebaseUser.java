/* Stand-in for Firebase Authentication's user (see FirebaseAuth): one stable uid per phone number. */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseUser {
    private final String phoneNumber;
    private final String uid;
    private long tokenIssued;

    FirebaseUser(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        this.uid = UUID.nameUUIDFromBytes(phoneNumber.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "").substring(0, 28);
        this.tokenIssued = System.currentTimeMillis();
    }

    public String getUid() {
        return uid;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /** The id token names the user, the phone number and when it was issued; a forced refresh issues a new one. */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        if (forceRefresh) tokenIssued = System.currentTimeMillis();
        return Tasks.forResult(new GetTokenResult(uid + "." + phoneNumber + "." + tokenIssued));
    }
}
