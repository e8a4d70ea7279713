/*
 * Home screen built in code as a vertical column of buttons, one per entry of the home string
 * array, where a button's index picks what it opens. Indices 0 to 2 set the drawing screen's
 * static fields before starting it, 3 asks for an image whose result starts the caricature screen,
 * and higher ones open other screens.
 */
package flc.ast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import flc.ast.activity.CaricatureActivity;
import flc.ast.activity.DrawActivity;
import flc.ast.activity.LikeActivity;
import flc.ast.activity.MyActivity;

/** Home screen: one button per screen. */
public class HomeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        String[] names = getResources().getStringArray(R.array.home);
        for (int i = 0; i < names.length; i++) {
            // Effectively final copy of i for the lambda.
            int which = i;
            Button button = new Button(this);
            button.setText(names[i]);
            button.setOnClickListener(v -> open(which));
            root.addView(button);
        }
        setContentView(root);
    }

    private void open(int which) {
        // Opens the system picker for images with request code 1; the pick comes back in
        // onActivityResult.
        if (which == 3) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
            return;
        }
        if (which > 3) {
            // 4 opens the like list; any index above 4 opens MyActivity.
            startActivity(new Intent(this, which == 4 ? LikeActivity.class : MyActivity.class));
            return;
        }
        // 0: a new canvas, 1: a template, 2: a background picture
        DrawActivity.isNew = which == 0;
        DrawActivity.type = which == 2 ? 1 : 0;
        DrawActivity.img = which == 1 ? R.drawable.template : 0;
        // Index 2, for example, gives isNew false, type 1, img 0 and the picture as background.
        DrawActivity.imgBg = which == 1 ? R.drawable.template_bg : which == 2 ? R.drawable.picture : 0;
        startActivity(new Intent(this, DrawActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any OK result with data hands its URI to the
        // caricature screen through the static field.
        if (resultCode == RESULT_OK && data != null) {
            CaricatureActivity.imgUri = data.getData();
            startActivity(new Intent(this, CaricatureActivity.class));
        }
    }
}
