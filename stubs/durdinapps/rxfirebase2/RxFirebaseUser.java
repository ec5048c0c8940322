/* Part of the RxFirebase stand-in (see RxFirestore): the id token as a Maybe. */
package durdinapps.rxfirebase2;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import io.reactivex.Maybe;

public class RxFirebaseUser {
    public static Maybe<GetTokenResult> getIdToken(FirebaseUser user, boolean forceRefresh) {
        return RxTask.maybe(user.getIdToken(forceRefresh));
    }
}
