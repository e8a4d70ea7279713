// Stand-in for the task library's success continuation: from a result to the next task.
package async;

public interface SuccessContinuation {
    Task then(Object result) throws Exception;
}
