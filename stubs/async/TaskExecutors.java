// Stand-in for the task library's executors; the default runs commands on the calling thread.
package async;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor defaultExecutor = Runnable::run;
}
