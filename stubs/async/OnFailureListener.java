// Stand-in for the task library's failure listener.
package async;

public interface OnFailureListener {
    void onFailure(Exception e);
}
