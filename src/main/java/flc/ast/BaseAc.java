/*
 * Base activity that inflates a subclass's layout and fills a plain binding object with the
 * layout's views by reflection. It then calls initView and initData, in that order. Clicks and
 * list-item taps it receives as listener are passed on to overridable callbacks. A single progress
 * dialog is created lazily and reused by showDialog and dismissDialog.
 */
package flc.ast;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.Locale;

/**
 * Base of the screens: onCreate() gives the layout, and each field of its binding T is set to the
 * layout's view whose id is the field name in snake case, before initView and initData. Clicks go
 * to onClickCallback, list taps to onItemClickCallback.
 */
public abstract class BaseAc<T> extends Activity implements View.OnClickListener, OnItemClickListener {
    /**
     * Null until onCreate has built it, so subclasses may use it from initView onward.
     */
    public T mDataBinding;
    protected Context mContext;
    private ProgressDialog mDialog;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The int-returning onCreate overload supplies the layout id.
        View root = getLayoutInflater().inflate(onCreate(), null);
        setContentView(root);
        try {
            // Reads T from the direct superclass's type arguments, so a screen must extend
            // BaseAc<SomeBinding> itself; a subclass of a screen makes this cast to
            // ParameterizedType fail.
            Class<?> binding = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            // The binding class needs a public no-argument constructor.
            mDataBinding = (T) binding.getConstructor().newInstance();
            for (Field field : binding.getFields()) {
                // Each capital gets an underscore before it and all is lowercased: ivImage becomes
                // iv_image, colorCustomNew becomes color_custom_new.
                String id = field.getName().replaceAll("([A-Z])", "_$1").toLowerCase(Locale.ROOT);
                // Only public fields are visited; getIdentifier returns 0 for a name with no id
                // resource.
                field.set(mDataBinding, root.findViewById(getResources().getIdentifier(id, "id", getPackageName())));
            }
        } catch (ReflectiveOperationException e) {
            // Any reflection failure aborts creation rather than leaving a half-filled binding.
            throw new IllegalStateException(e);
        }
        // Runs only after every field is set, so both hooks can use the views.
        initView();
        initData();
    }

    public abstract int onCreate();

    public abstract void initView();

    public abstract void initData();

    public void onClickCallback(View v) {}

    public void onItemClickCallback(BaseQuickAdapter<?, ?> adapter, View view, int position) {}

    @Override
    public void onClick(View v) {
        onClickCallback(v);
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        onItemClickCallback(adapter, view, position);
    }

    public void showDialog(String text) {
        // Created on first use; later calls only replace the message and show it again.
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
        }
        mDialog.setMessage(text);
        mDialog.show();
    }

    public void dismissDialog() {
        // Does nothing if no dialog was ever shown.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
