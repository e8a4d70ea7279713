// Stand-in for the task library's wrapper of the exception a task failed with.
package async;

public class TaskExecutionException extends RuntimeException {
    public TaskExecutionException(Throwable cause) { super(cause); }
}
