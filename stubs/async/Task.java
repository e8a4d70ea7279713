// Stand-in for the task library's task.
package async;

import java.util.concurrent.Executor;

public interface Task {
    /** Throws CancellationException if cancelled, TaskExecutionException if failed. */
    Object getResult();

    Task addOnSuccessListener(Executor executor, OnSuccessListener listener);
}
