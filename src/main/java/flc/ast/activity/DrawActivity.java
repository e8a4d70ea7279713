/*
 * Runs a drawing screen in one of two modes. The first mode has a brush colour list, a canvas
 * background list and custom pickers for both. The second mode draws over a template image and has
 * only brush colours. Button taps, list picks, size bars and the exit prompt all feed into
 * onClickCallback, onItemClickCallback and four nested listeners, which write back into the
 * activity's shared brush, width and selection fields. One PenBrush serves both pen and eraser,
 * and each keeps its own remembered width. Saving draws the canvas container into a PNG one second
 * later, behind a progress dialog.
 */
package flc.ast.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vilyever.drawingview.DrawingView;
import com.vilyever.drawingview.brush.drawing.PenBrush;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.adapter.ColorAdapter;
import flc.ast.bean.MyColorBean;
import flc.ast.databinding.ActivityDrawBinding;
import flc.ast.dialog.ColorDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import stark.common.basic.event.EventStatProxy;

/**
 * Drawing screen. The caller sets the static fields type, isNew, img and imgBg before launching.
 * If isNew or type == 1, the screen uses colorListNew and bgList, and the penSizeNew, eraserSizeNew,
 * colorPanelNew and bgPanel panels.
 * Otherwise it uses colorList, the penSize, eraserSize and colorPanel panels, and the images bgImg and template.
 */
public class DrawActivity extends BaseAc<ActivityDrawBinding> {
    /**
     * Static, so the value outlives this screen until a caller changes it; type 1 picks the
     * new-style tools, puts imgBg behind them and hides that image when saving.
     */
    public static int type = 0;
    /**
     * Static as well; true picks the new-style tools whatever type is.
     */
    public static boolean isNew = false;
    /**
     * Drawable for the template layer, applied only in the template mode.
     */
    public static int img = 0;
    /**
     * Exit prompt built in initView by tipDialog; onBackPressed shows it instead of leaving.
     */
    private Dialog myTipDialog;

    /**
     * Drawable for bgImg, applied in the template mode and also whenever type is 1.
     */
    public static int imgBg = 0;

    /**
     * Pen width remembered from the size bar and reapplied whenever the pen tool is chosen; 15
     * matches the brush size set in initPen and initPenNew.
     */
    private int paintWidth = 15;
    /**
     * Eraser width, reapplied whenever the eraser tool is chosen.
     */
    private int eraserWidth = 15;
    /**
     * Last brush colour string taken from the custom picker.
     */
    private String mSelectColor;
    /**
     * Last background colour string taken from the custom picker.
     */
    private String mSelectBgColor;

    /**
     * Shared by pen and eraser: the tools flip its eraser flag and size. It is created in initPen
     * or initPenNew, so it is null until initData has run.
     */
    private PenBrush penBrush;

    /**
     * Index of the selected list entry, cleared on the next pick; both start at 0, matching the
     * preselected first colours.
     */
    private int oldBrushColorPos = 0;
    private int oldBgColorPos = 0;
    /**
     * Created in initView in both modes; bgColorAdapter is created only in the new-style mode.
     */
    private ColorAdapter brushColorAdapter;
    private ColorAdapter bgColorAdapter;
    /**
     * Created in initData; myBgColorDialog only in the new-style mode.
     */
    private ColorDialog myColorDialog;
    private ColorDialog myBgColorDialog;
    /**
     * True while a picker colour is in use and its swatch shows; the next list pick resets it.
     */
    private boolean isSelected = false;
    /**
     * Background counterpart of isSelected, tied to bgSwatch.
     */
    private boolean isBgSelected = false;

    @Override
    public int onCreate() {
        return R.layout.activity_draw;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.ad);
        mDataBinding.back.setOnClickListener(new BackPressClickListener(this, 2));
        // Buttons of both toolbars are wired, including the hidden one, and all route to
        // onClickCallback by view id.
        mDataBinding.penNew.setOnClickListener(this);
        mDataBinding.eraserNew.setOnClickListener(this);
        mDataBinding.toolColorNew.setOnClickListener(this);
        mDataBinding.toolBg.setOnClickListener(this);
        mDataBinding.pen.setOnClickListener(this);
        mDataBinding.eraser.setOnClickListener(this);
        mDataBinding.toolColor.setOnClickListener(this);
        mDataBinding.redo.setOnClickListener(this);
        mDataBinding.undo.setOnClickListener(this);
        mDataBinding.clear.setOnClickListener(this);
        mDataBinding.save.setOnClickListener(this);
        mDataBinding.colorCustomNew.setOnClickListener(this);
        mDataBinding.colorCustom.setOnClickListener(this);
        mDataBinding.bgCustom.setOnClickListener(this);
        // Keeps the undo and redo buttons enabled or disabled in step with the drawing history.
        mDataBinding.drawing.setUndoRedoStateDelegate(new DrawUndoRedoListener(this));
        // Both colour lists scroll horizontally; the background list is set up only in this
        // branch.
        if (isNew || type == 1) {
            mDataBinding.colorListNew.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            brushColorAdapter = new ColorAdapter();
            mDataBinding.colorListNew.setAdapter(brushColorAdapter);
            // The activity handles taps for both adapters and tells them apart by reference in
            // onItemClickCallback.
            brushColorAdapter.setOnItemClickListener(this);
            mDataBinding.bgList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            bgColorAdapter = new ColorAdapter();
            mDataBinding.bgList.setAdapter(bgColorAdapter);
            bgColorAdapter.setOnItemClickListener(this);
        } else {
            mDataBinding.colorList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            brushColorAdapter = new ColorAdapter();
            mDataBinding.colorList.setAdapter(brushColorAdapter);
            brushColorAdapter.setOnItemClickListener(this);
        }

        // Built here so the prompt exists before any back press or exit tap.
        tipDialog();
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // oldBrushColorPos and oldBgColorPos start at 0, which matches the first entry in each list
        // being marked selected. The old entry is cleared before the new one is set, so exactly
        // one entry is selected. Tapping the selected entry leaves it selected.
        if (adapter == brushColorAdapter) {
            // A list pick replaces any custom picker colour, so its swatch is hidden and the flag
            // reset.
            if (isSelected) {
                isSelected = false;
                if (isNew || type == 1) {
                    mDataBinding.swatchNew.setVisibility(View.GONE);
                } else {
                    mDataBinding.swatch.setVisibility(View.GONE);
                }
            }
            brushColorAdapter.getItem(oldBrushColorPos).setSelect(false);
            oldBrushColorPos = position;
            brushColorAdapter.getItem(position).setSelect(true);
            brushColorAdapter.notifyDataSetChanged();
            // List colours are #RRGGBB strings, which Color.parseColor accepts.
            penBrush.setColor(Color.parseColor(brushColorAdapter.getItem(position).getColor()));
        } else {
            if (isBgSelected) {
                isBgSelected = false;
                mDataBinding.bgSwatch.setVisibility(View.GONE);
            }
            // For example, with entry 0 selected, tapping entry 3 clears 0, marks 3 and stores 3
            // for the next tap.
            bgColorAdapter.getItem(oldBgColorPos).setSelect(false);
            oldBgColorPos = position;
            bgColorAdapter.getItem(position).setSelect(true);
            bgColorAdapter.notifyDataSetChanged();
            // The colour goes on the canvas container, so SaveBitmapRunnable draws it into the
            // saved image.
            mDataBinding.canvas.setBackgroundColor(Color.parseColor(bgColorAdapter.getItem(position).getColor()));
        }
    }

    @Override
    public void initData() {
        // Twelve brush colours, the first (#333333) preselected to match oldBrushColorPos = 0 and
        // the pen's starting colour.
        List<MyColorBean> myColorBeans = new ArrayList<>();
        myColorBeans.add(new MyColorBean("#333333", true));
        myColorBeans.add(new MyColorBean("#D8D8D8", false));
        myColorBeans.add(new MyColorBean("#D0B5A4", false));
        myColorBeans.add(new MyColorBean("#F5C6BF", false));
        myColorBeans.add(new MyColorBean("#FA8EA5", false));
        myColorBeans.add(new MyColorBean("#B17DD2", false));
        myColorBeans.add(new MyColorBean("#A5201B", false));
        myColorBeans.add(new MyColorBean("#5FBC8F", false));
        myColorBeans.add(new MyColorBean("#3F68BC", false));
        myColorBeans.add(new MyColorBean("#9F45F1", false));
        myColorBeans.add(new MyColorBean("#E85C90", false));
        myColorBeans.add(new MyColorBean("#C0C0C0", false));

        // setList replaces the adapter's data; this needs brushColorAdapter from initView, so
        // initView must have run first.
        brushColorAdapter.setList(myColorBeans);

        // A single picker serves brush colours in both modes.
        myColorDialog = new ColorDialog(mContext);
        if (isNew || type == 1) {
            // Creates penBrush and the new-style size bars before the background list is filled.
            initPenNew();
            List<MyColorBean> myBgColorBeans = new ArrayList<>();
            // White is preselected to match oldBgColorPos = 0.
            myBgColorBeans.add(new MyColorBean("#FFFFFF", true));
            myBgColorBeans.add(new MyColorBean("#D8D8D8", false));
            myBgColorBeans.add(new MyColorBean("#D0B5A4", false));
            myBgColorBeans.add(new MyColorBean("#F5C6BF", false));
            myBgColorBeans.add(new MyColorBean("#FA8EA5", false));
            myBgColorBeans.add(new MyColorBean("#B17DD2", false));
            myBgColorBeans.add(new MyColorBean("#A5201B", false));
            myBgColorBeans.add(new MyColorBean("#5FBC8F", false));
            myBgColorBeans.add(new MyColorBean("#3F68BC", false));
            myBgColorBeans.add(new MyColorBean("#9F45F1", false));
            myBgColorBeans.add(new MyColorBean("#E85C90", false));
            myBgColorBeans.add(new MyColorBean("#C0C0C0", false));

            bgColorAdapter.setList(myBgColorBeans);

            // A separate picker, so background picks get their own listener.
            myBgColorDialog = new ColorDialog(mContext);
        } else {
            initPen();
            // Shows the template toolbar and hides the new-style one.
            mDataBinding.toolsNew.setVisibility(View.GONE);
            mDataBinding.tools.setVisibility(View.VISIBLE);
            // The background and template images come from the static fields set by the caller.
            mDataBinding.bgImg.setImageResource(imgBg);
            mDataBinding.template.setImageResource(img);
        }

        // type 1 takes the new-style branch above, which never sets bgImg, so it is set here.
        if (type == 1) {
            mDataBinding.bgImg.setImageResource(imgBg);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish the screen here; the prompt's buttons decide whether to stay, leave
        // or save.
        myTipDialog.show();
    }

    private void initPen() {
        // The brush starts dark grey at size 15, matching the first list colour and paintWidth.
        penBrush = PenBrush.defaultBrush();
        penBrush.setColor(Color.parseColor("#333333"));

        penBrush.setSize(15.0F);
        mDataBinding.drawing.setBrush(penBrush);

        // Both bars range from 0 to 50 and start at 5; the listener is attached after setProgress,
        // so that start value is not copied into the width fields.
        mDataBinding.penSize.setMax(50);
        mDataBinding.penSize.setProgress(5);
        // Kinds 2 and 3 tag the template-mode pen and eraser bars; BrushSizeSeekListener only
        // checks whether the kind is odd or even.
        mDataBinding.penSize.setOnSeekBarChangeListener(new BrushSizeSeekListener(this, 2));

        mDataBinding.eraserSize.setMax(50);
        mDataBinding.eraserSize.setProgress(5);
        mDataBinding.eraserSize.setOnSeekBarChangeListener(new BrushSizeSeekListener(this, 3));
    }

    private void initPenNew() {
        penBrush = PenBrush.defaultBrush();
        penBrush.setColor(Color.parseColor("#333333"));

        penBrush.setSize(15.0F);
        mDataBinding.drawing.setBrush(penBrush);

        mDataBinding.penSizeNew.setMax(50);
        mDataBinding.penSizeNew.setProgress(5);
        // Kinds 0 and 1 tag the new-style pen and eraser bars.
        mDataBinding.penSizeNew.setOnSeekBarChangeListener(new BrushSizeSeekListener(this, 0));

        mDataBinding.eraserSizeNew.setMax(50);
        mDataBinding.eraserSizeNew.setProgress(5);
        mDataBinding.eraserSizeNew.setOnSeekBarChangeListener(new BrushSizeSeekListener(this, 1));
    }


    /**
     * Hides every panel in the colorList layout so that only the next panel shown stays visible.
     */
    private void clearSelection() {
        mDataBinding.penSize.setVisibility(View.GONE);
        mDataBinding.eraserSize.setVisibility(View.GONE);
        mDataBinding.colorPanel.setVisibility(View.GONE);
    }

    /**
     * New-style counterpart that also hides the background panel, so opening one tool panel closes
     * the others.
     */
    private void clearSelectionNew() {
        mDataBinding.penSizeNew.setVisibility(View.GONE);
        mDataBinding.eraserSizeNew.setVisibility(View.GONE);
        mDataBinding.colorPanelNew.setVisibility(View.GONE);
        mDataBinding.bgPanel.setVisibility(View.GONE);
    }

    @Override
    public void onClickCallback(View v) {
        // Handles buttons from both toolbars and the three buttons inside the exit prompt's
        // layout.
        switch (v.getId()) {
            case R.id.pen:
                // The brush is shared, so choosing a tool restores its mode and width; for
                // example, with pen 20 and eraser 40, eraser sets size 40 and pen sets it back to
                // 20.
                penBrush.setIsEraser(false);
                penBrush.setSize(paintWidth);
                clearSelection();
                mDataBinding.penSize.setVisibility(View.VISIBLE);
                break;
            case R.id.pen_new:
                penBrush.setIsEraser(false);
                penBrush.setSize(paintWidth);
                clearSelectionNew();
                mDataBinding.penSizeNew.setVisibility(View.VISIBLE);
                break;
            case R.id.eraser:
                penBrush.setIsEraser(true);
                penBrush.setSize(eraserWidth);
                clearSelection();
                mDataBinding.eraserSize.setVisibility(View.VISIBLE);
                break;
            case R.id.eraser_new:
                penBrush.setIsEraser(true);
                penBrush.setSize(eraserWidth);
                clearSelectionNew();
                mDataBinding.eraserSizeNew.setVisibility(View.VISIBLE);
                break;
            case R.id.clear:
                // Clear, undo and redo act on the drawing view's own history.
                mDataBinding.drawing.clear();
                break;
            case R.id.undo:
                mDataBinding.drawing.undo();
                break;
            case R.id.redo:
                mDataBinding.drawing.redo();
                break;
            case R.id.color_custom:
            case R.id.color_custom_new:
                // The listener is set again on each tap; kind 0 sends the picked colour to the
                // brush.
                myColorDialog.show();
                myColorDialog.setListener(new DrawColorPickListener(this, 0));
                break;
            case R.id.bg_custom:
                // Kind 1 sends the picked colour to the canvas background.
                myBgColorDialog.show();
                myBgColorDialog.setListener(new DrawColorPickListener(this, 1));
                break;
            case R.id.tool_color:
                clearSelection();
                mDataBinding.colorPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.tool_color_new:
                clearSelectionNew();
                mDataBinding.colorPanelNew.setVisibility(View.VISIBLE);
                break;
            case R.id.save:
                saveImg();
                break;
            case R.id.tool_bg:
                clearSelectionNew();
                mDataBinding.bgPanel.setVisibility(View.VISIBLE);
                break;
            // iv_11 closes the prompt and stays; iv_12 leaves without saving; iv_13 starts a save
            // and stays.
            case R.id.iv_11:
                myTipDialog.dismiss();
                break;
            case R.id.iv_12:
                myTipDialog.dismiss();
                finish();
                break;
            case R.id.iv_13:
                // saveImg only schedules the save, so the prompt closes before the file is
                // written.
                saveImg();
                myTipDialog.dismiss();
                break;
        }
    }

    private void saveImg() {
        // The progress dialog stays up until SaveBitmapRunnable dismisses it.
        showDialog(getString(R.string.saving));
        if (type == 1) {
            // bgImg is hidden before the delayed save runs, so the save sees it hidden.
            mDataBinding.bgImg.setVisibility(View.GONE);
        }

        // 延迟保存图片
        new Handler().postDelayed(new SaveBitmapRunnable(this), 1000);
    }

    private void tipDialog() {
        // BottomDialogStyle is applied, but gravity TOP with y = 200 places the prompt 200 px
        // below the top edge.
        myTipDialog = new Dialog(mContext, R.style.BottomDialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_tip_draw, null);
        myTipDialog.setContentView(inflate);
        // Cancelable, so back closes the prompt without taking any of its actions.
        myTipDialog.setCancelable(true);
        Window window = myTipDialog.getWindow();
        window.setGravity(Gravity.TOP);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // 90% of the screen width; for example, 972 px on a 1080 px wide display.
        params.width = (int) (dm.widthPixels * 0.9);
        params.y = 200;
        window.setAttributes(params);
        // All three buttons go to onClickCallback, which tells them apart by id.
        inflate.findViewById(R.id.iv_13).setOnClickListener(this);
        inflate.findViewById(R.id.iv_12).setOnClickListener(this);
        inflate.findViewById(R.id.iv_11).setOnClickListener(this);
    }

    /** Undo and redo are enabled as the drawing view reports. */
    static class DrawUndoRedoListener implements DrawingView.UndoRedoStateDelegate {
        private final DrawActivity act;

        DrawUndoRedoListener(DrawActivity act) {
            this.act = act;
        }

        @Override
        public void onUndoRedoStateChange(DrawingView drawingView, boolean canUndo, boolean canRedo) {
            act.mDataBinding.undo.setEnabled(canUndo);
            act.mDataBinding.redo.setEnabled(canRedo);
        }
    }

    /** Bars 0 and 2 set the pen width, 1 and 3 the eraser width, which the brush takes while in use. */
    static class BrushSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
        private final DrawActivity act;
        private final int kind;

        BrushSizeSeekListener(DrawActivity act, int kind) {
            this.act = act;
            this.kind = kind;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser is not checked, so any progress change updates the stored width.
            boolean eraser = kind % 2 == 1;
            if (eraser) {
                act.eraserWidth = progress;
            } else {
                act.paintWidth = progress;
            }
            // The size applies at once only if the brush is in the matching mode; for example,
            // moving the eraser bar to 30 while drawing stores eraserWidth = 30 and leaves the pen
            // size alone until eraser is tapped.
            if (act.penBrush.isEraser() == eraser) {
                act.penBrush.setSize(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {}

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {}
    }

    /** The dialog's colour becomes the brush colour (kind 0) or the canvas colour (kind 1). */
    static class DrawColorPickListener implements ColorDialog.IListener {
        private final DrawActivity act;
        private final int kind;

        DrawColorPickListener(DrawActivity act, int kind) {
            this.act = act;
            this.kind = kind;
        }

        @Override
        public void onColor(String color) {
            // Throws IllegalArgumentException if the dialog returns a string parseColor cannot
            // read.
            int value = Color.parseColor(color);
            View swatch;
            if (kind == 0) {
                act.mSelectColor = color;
                act.isSelected = true;
                act.penBrush.setColor(value);
                // The swatch is chosen from the static mode fields and shows the custom colour
                // until a list pick hides it.
                swatch = isNew || type == 1 ? act.mDataBinding.swatchNew : act.mDataBinding.swatch;
            } else {
                act.mSelectBgColor = color;
                act.isBgSelected = true;
                // The background changes at once, and the list selection is left as it was.
                act.mDataBinding.canvas.setBackgroundColor(value);
                swatch = act.mDataBinding.bgSwatch;
            }
            swatch.setBackgroundColor(value);
            swatch.setVisibility(View.VISIBLE);
        }
    }

    /** Draws the canvas container into a PNG in the pictures folder, then says where it went. */
    static class SaveBitmapRunnable implements Runnable {
        private final DrawActivity act;

        SaveBitmapRunnable(DrawActivity act) {
            this.act = act;
        }

        @Override
        public void run() {
            View canvas = act.mDataBinding.canvas;
            // The bitmap matches the canvas's current size; a width or height of 0 makes
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            // draw renders the container, its background and its children onto the bitmap.
            canvas.draw(new Canvas(bitmap));
            // The file goes in the app-specific pictures folder and is named from the current time
            // in milliseconds.
            File file = new File(act.getExternalFilesDir(Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + ".png");
            String message;
            // try-with-resources closes the stream either way; on IOException the exception's
            // message replaces the saved-path text.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                message = act.getString(R.string.saved, file.getPath());
            } catch (IOException e) {
                message = e.getMessage();
            }
            // The progress dialog closes before the toast shows either the saved path or the
            // error.
            act.dismissDialog();
            Toast.makeText(act, message, Toast.LENGTH_SHORT).show();
        }
    }
}
