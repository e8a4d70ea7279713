// Stand-in for the task library's success listener.
package async;

public interface OnSuccessListener {
    void onSuccess(Object result);
}
