/*
 * Settings screen. initData sets the personal-recommendation icon from MoreUiUtil's stored state
 * and hides its row unless MorePrefUtil allows the option. Taps go through onClickCallback, which
 * flips that state and swaps the icon, or opens the about screen or the feedback, privacy and
 * terms pages.
 */
package flc.ast.activity;

import android.content.Intent;
import android.view.View;

import com.stark.more.MorePrefUtil;
import com.stark.more.MoreUiUtil;
import com.stark.more.about.DefAboutActivity;

import flc.ast.BaseAc;
import flc.ast.R;
import flc.ast.databinding.ActivityMyBinding;

import stark.common.basic.base.BaseWebviewActivity;
import stark.common.basic.event.EventStatProxy;

public class MyActivity extends BaseAc<ActivityMyBinding> {

    @Override
    public int onCreate() {
        return R.layout.activity_my;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent5(this, mDataBinding.ad);
        mDataBinding.back.setOnClickListener(new BackPressClickListener(this, 3));
        // Each of these views routes to onClickCallback, which tells them apart by id.
        mDataBinding.switchIcon.setOnClickListener(this);
        mDataBinding.privacy.setOnClickListener(this);
        mDataBinding.feedback.setOnClickListener(this);
        mDataBinding.about.setOnClickListener(this);
        mDataBinding.terms.setOnClickListener(this);
    }

    @Override
    public void initData() {
        if (MoreUiUtil.isPersonalRecommendOpened()) {
            // Only initData and the switch tap below set this icon.
            mDataBinding.switchIcon.setImageResource(R.drawable.switch_on);
        } else {
            mDataBinding.switchIcon.setImageResource(R.drawable.switch_off);
        }

        // The switch row is shown only when MorePrefUtil allows the option.
        if (MorePrefUtil.showPersonalRecommend()) {
            mDataBinding.switchRow.setVisibility(View.VISIBLE);
        } else {
            mDataBinding.switchRow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.switch_icon:
                // The state is read before it is flipped, so the icon follows the new value. If
                // isOpened was true, the option is now off and gets switch_off.
                boolean isOpened = MoreUiUtil.isPersonalRecommendOpened();
                // The new value is stored before the icon changes, so the icon always shows the
                // stored state.
                MoreUiUtil.setPersonalRecommendOpened(!isOpened);
                if (isOpened) {
                    mDataBinding.switchIcon.setImageResource(R.drawable.switch_off);
                } else {
                    mDataBinding.switchIcon.setImageResource(R.drawable.switch_on);
                }
                break;
            case R.id.about:
                // Opens the about screen from the more library, with no extras passed.
                startActivity(new Intent(mContext, DefAboutActivity.class));
                break;
            case R.id.feedback:
                // Feedback, privacy and terms each open through a BaseWebviewActivity helper with
                // mContext.
                BaseWebviewActivity.openFeedback(mContext);
                break;
            case R.id.privacy:
                BaseWebviewActivity.openAssetPrivacy(mContext);
                break;
            case R.id.terms:
                BaseWebviewActivity.openAssetTerms(mContext);
                break;
        }
    }
}
