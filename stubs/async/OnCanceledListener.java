// Stand-in for the task library's cancellation listener.
package async;

public interface OnCanceledListener {
    void onCanceled();
}
