// Stand-in for the task library's task, finished once by setResult, setException or cancel.
package async;

import app.tasks.ActionTask;
import java.util.Queue;
import java.util.concurrent.*;

public class TaskImpl implements Task {
    public final Queue<TaskCallback> listenerQueue = new ConcurrentLinkedQueue<>();
    private volatile boolean complete;
    private boolean canceled;
    private Object result;
    private Exception exception;

    public void setResult(Object result) { finish(result, null, false); }

    public void setException(Exception e) { finish(null, e, false); }

    public void cancel() { finish(null, null, true); }

    private void finish(Object result, Exception e, boolean canceled) {
        synchronized (this) {
            if (complete) throw new IllegalStateException("Already complete");
            this.result = result;
            exception = e;
            this.canceled = canceled;
            complete = true;
        }
        notifyListeners();
    }

    public Object getResult() {
        if (!complete) throw new IllegalStateException("Not complete");
        if (canceled) throw new CancellationException();
        if (exception != null) throw new TaskExecutionException(exception);
        return result;
    }

    public Task addOnSuccessListener(Executor executor, OnSuccessListener listener) {
        listenerQueue.add(new TaskCallback(executor, listener));
        notifyListeners();
        return this;
    }

    public void notifyListeners() {
        if (!complete) return;
        for (TaskCallback c; (c = listenerQueue.poll()) != null; ) {
            Object l = c.listener;
            if (c.role == 0 && !canceled && exception == null) c.executor.execute(new ActionTask(5, c, this));
            if (c.role == 1 && exception != null) c.executor.execute(() -> ((OnFailureListener) l).onFailure(exception));
            if (c.role == 2 && canceled) c.executor.execute(((OnCanceledListener) l)::onCanceled);
        }
    }
}
