/* Part of the RxFirebase stand-in (see RxFirestore): sign-in as a Maybe. */
package durdinapps.rxfirebase2;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;

import io.reactivex.Maybe;

public class RxFirebaseAuth {
    public static Maybe<AuthResult> signInWithCredential(FirebaseAuth firebaseAuth, PhoneAuthCredential credential) {
        return RxTask.maybe(firebaseAuth.signInWithCredential(credential));
    }
}
