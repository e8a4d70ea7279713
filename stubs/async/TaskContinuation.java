// Stand-in for the task library's continuation: from a finished task to the next task.
package async;

public interface TaskContinuation {
    Object then(Task task) throws Exception;
}
