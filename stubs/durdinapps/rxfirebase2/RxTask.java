/* Part of the RxFirebase stand-in (see RxFirestore): a Task as a Maybe, completed on the thread that completes the task. */
package durdinapps.rxfirebase2;

import com.google.android.gms.tasks.Task;

import io.reactivex.Maybe;

final class RxTask {
    static <T> Maybe<T> maybe(Task<T> task) {
        return Maybe.create(emitter -> task.addOnCompleteListener(Runnable::run, done -> {
            if (!done.isSuccessful()) emitter.onError(done.getException());
            else if (done.getResult() == null) emitter.onComplete();
            else emitter.onSuccess(done.getResult());
        }));
    }
}
