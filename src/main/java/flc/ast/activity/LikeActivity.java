/*
 * Shows a paged list of resources fetched through StkResApi, ten per page, with pull-to-refresh
 * and load-more. The page number is shared between the callbacks and getData: refresh resets it to
 * 1, load-more raises it, and the reply handler reads it to choose whether to replace or append
 * rows and whether to finish the refresh or the load-more. Tapping a row opens its URL in a web
 * view titled with its name.
 */
package flc.ast.activity;

import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.adapter.LikeAdapter;
import flc.ast.databinding.ActivityLikeBinding;

import stark.common.api.StkApi;
import stark.common.api.StkResApi;
import stark.common.basic.base.BaseWebviewActivity;
import stark.common.basic.event.EventStatProxy;
import stark.common.bean.StkResBean;

import java.util.List;

public class LikeActivity extends BaseAc<ActivityLikeBinding> {

    /**
     * Page index starting at 1, sent with each request; the reply is handled using its value at
     * the time the reply arrives.
     */
    private int page = 1;

    /**
     * Delay in ms passed to finishRefresh and finishLoadMore.
     */
    private int refreshTime = 200;

    protected LikeAdapter likeAdapter;

    @Override
    public int onCreate() {
        return R.layout.activity_like;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.ad);
        mDataBinding.back.setOnClickListener(view -> onBackPressed());
        mDataBinding.list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        likeAdapter = new LikeAdapter();
        mDataBinding.list.setAdapter(likeAdapter);
        // Row taps go to onItemClickCallback.
        likeAdapter.setOnItemClickListener(this);
        likeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The cast assumes the adapter holds StkResBean rows.
        StkResBean item = (StkResBean) adapter.getItem(position);
        BaseWebviewActivity.open(mContext, item.getUrl(), item.getName());
    }

    @Override
    public void initData() {
        // The first request uses page 1, so its reply replaces the list.
        getData();
        mDataBinding.refresh.setRefreshHeader(new ClassicsHeader(mContext));
        mDataBinding.refresh.setRefreshFooter(new ClassicsFooter(mContext));
        SmartRefreshLayout smartRefreshLayout = mDataBinding.refresh;
        // one callback serves both refresh and load more
        LikeActivityCallback likeActivityCallback = new LikeActivityCallback(this);
        smartRefreshLayout.mRefreshListener = likeActivityCallback;
        smartRefreshLayout.mLoadMoreListener = likeActivityCallback;
        // Load-more stays on if it already is, and is turned on unless it was set manually.
        smartRefreshLayout.mEnableLoadMore = smartRefreshLayout.mEnableLoadMore || !smartRefreshLayout.mManualLoadMore;
    }

    private void getData() {
        // Each call gets a new LikeActivityCallback, not the one assigned in initData.
        StkResApi.getTagResourceList(null, "http://resapi.example/api/tag/getTagResourceList/" + "m6CzCfd2opS", StkApi.createParamMap(page, 10), false, new LikeActivityCallback(this));
    }

    /** The list's refresh and load-more listener, and the API's reply callback. */
    static class LikeActivityCallback implements SmartRefreshLayout.OnRefreshListener, SmartRefreshLayout.OnLoadMoreListener, StkResApi.Callback {
        private final LikeActivity act;

        LikeActivityCallback(LikeActivity act) {
            this.act = act;
        }

        @Override
        public void onRefresh(SmartRefreshLayout layout) {
            act.page = 1;
            // Page 1 makes the reply replace the list rather than append to it.
            act.getData();
        }

        @Override
        public void onLoadMore(SmartRefreshLayout layout) {
            // Advances to the next page before requesting it.
            act.page++;
            act.getData();
        }

        @Override
        public void onResult(boolean success, String message, List<StkResBean> rows) {
            // On failure the message is toasted and the list is left unchanged, but the refresh or
            // load-more indicator is still finished below.
            if (!success) {
                Toast.makeText(act, message, Toast.LENGTH_SHORT).show();
            } else if (act.page == 1) {
                act.likeAdapter.setList(rows);
            } else {
                act.likeAdapter.addData(rows);
            }
            // For example, after two load-mores page is 3, so rows are appended and finishLoadMore
            // runs.
            if (act.page == 1) {
                act.mDataBinding.refresh.finishRefresh(act.refreshTime);
            } else {
                act.mDataBinding.refresh.finishLoadMore(act.refreshTime);
            }
        }
    }
}
