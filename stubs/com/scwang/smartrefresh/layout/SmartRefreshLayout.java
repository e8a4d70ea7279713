// Stand-in for the refresh library's layout: a pull down on the content at its top refreshes, a pull
// up at its end loads more when that is enabled. The header or footer shows until the finish call.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.*;
import android.widget.LinearLayout;

public class SmartRefreshLayout extends LinearLayout {
    public OnRefreshListener mRefreshListener;
    public OnLoadMoreListener mLoadMoreListener;
    public boolean mEnableLoadMore, mManualLoadMore;
    private View content, header, footer;
    private boolean working;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
    }

    public void setRefreshHeader(View header) {
        header.setVisibility(GONE);
        addView(this.header = header, 0);
    }

    public void setRefreshFooter(View footer) {
        footer.setVisibility(GONE);
        addView(this.footer = footer);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !working) {
            float dy = ev.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // In this stub a refresh or load more starts as soon as a move passes the touch slop;
            // in the library the content must be pulled past a trigger distance and then released.
            if (dy > slop && mRefreshListener != null && !content.canScrollVertically(-1)) {
                start(header);
                mRefreshListener.onRefresh(this);
            } else if (dy < -slop && mEnableLoadMore && mLoadMoreListener != null && !content.canScrollVertically(1)) {
                start(footer);
                mLoadMoreListener.onLoadMore(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void start(View indicator) {
        working = true;
        indicator.setVisibility(VISIBLE);
    }

    public void finishRefresh(int delayed) {
        finish(header, delayed);
    }

    public void finishLoadMore(int delayed) {
        finish(footer, delayed);
    }

    private void finish(View indicator, int delayed) {
        postDelayed(() -> {
            working = false;
            indicator.setVisibility(GONE);
        }, delayed);
    }

    public interface OnRefreshListener {
        void onRefresh(SmartRefreshLayout layout);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(SmartRefreshLayout layout);
    }
}
