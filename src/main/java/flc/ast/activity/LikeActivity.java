package flc.ast.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.adapter.LikeAdapter;
import flc.ast.databinding.ActivityLikeBinding;

import footer.RefreshFooterListener;
import header.RefreshHeaderListener;

import stark.common.api.StkApi;
import stark.common.api.StkResApi;
import stark.common.basic.base.BaseWebviewActivity;
import stark.common.basic.event.EventStatProxy;
import stark.common.bean.StkResBean;

/**
 * Lists tagged resources. Tapping a row opens its url in a web page titled with its name.
 */
public class LikeActivity extends BaseAc<ActivityLikeBinding> {

    private int page = 1;

    private int refreshTime = 200;

    protected LikeAdapter likeAdapter;

    @Override
    public int onCreate() {
        return R.layout.activity_like;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.a);
        mDataBinding.b.setOnClickListener(view -> onBackPressed());
        mDataBinding.d.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        likeAdapter = new LikeAdapter();
        mDataBinding.d.setAdapter(likeAdapter);
        likeAdapter.setOnItemClickListener(this);
        likeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Rows are cast to StkResBean, so the adapter must hold only StkResBean items.
        StkResBean item = (StkResBean) adapter.getItem(position);
        BaseWebviewActivity.open(mContext, item.getUrl(), item.getName());
    }

    @Override
    public void initData() {
        // The first load starts before the refresh callbacks are attached, so it does not depend
        // on them.
        getData();
        mDataBinding.c.q(new RefreshHeaderListener(mContext));
        mDataBinding.c.p(new RefreshFooterListener(mContext));
        SmartRefreshLayout smartRefreshLayout = mDataBinding.c;
        // one callback serves both refresh and load more
        LikeActivityCallback likeActivityCallback = new LikeActivityCallback(this);
        smartRefreshLayout.W = likeActivityCallback;
        smartRefreshLayout.V = likeActivityCallback;
        smartRefreshLayout.B = smartRefreshLayout.B || !smartRefreshLayout.U;
    }

    private void getData() {
        // This call always sends the fixed parameters (0, 10). Each call gets a new
        // LikeActivityCallback, not the one assigned in initData.
        StkResApi.getTagResourceList(null, "http://resapi.example/api/tag/getTagResourceList/" + "m6CzCfd2opS", StkApi.createParamMap(0, 10), false, new LikeActivityCallback(this));
    }
}
