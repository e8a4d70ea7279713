// Stand-in for the ad code's action on an activity.
package ads;

public interface ActivityAction {
    void perform(android.app.Activity activity);
}
