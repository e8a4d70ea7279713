// Stand-in for the task library's callback: a listener, its executor and the lock it is called under.
package async;

import java.util.concurrent.Executor;

/** As a continuation's completion, handler is the continuation and listener the next task. */
public class TaskCallback implements OnSuccessListener, OnFailureListener, OnCanceledListener {
    public final Executor executor;
    public final Object handler, listener;
    /** The outcome it takes: 0 success, 1 failure, 2 cancellation, 3 any. */
    final int role;

    public TaskCallback(Executor executor, OnSuccessListener l) { this(executor, new Object(), l, 0); }

    public TaskCallback(Executor executor, OnFailureListener l) { this(executor, new Object(), l, 1); }

    public TaskCallback(Executor executor, OnCanceledListener l) { this(executor, new Object(), l, 2); }

    public TaskCallback(Executor executor, Object continuation, TaskImpl next) { this(executor, continuation, next, 3); }

    private TaskCallback(Executor executor, Object handler, Object listener, int role) {
        this.executor = executor;
        this.handler = handler;
        this.listener = listener;
        this.role = role;
    }

    public void onSuccess(Object result) { ((TaskImpl) listener).setResult(result); }

    public void onFailure(Exception e) { ((TaskImpl) listener).setException(e); }

    public void onCanceled() { ((TaskImpl) listener).cancel(); }
}
