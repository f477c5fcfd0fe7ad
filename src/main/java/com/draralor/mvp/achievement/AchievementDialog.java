package com.draralor.mvp.achievement;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import b.a.a.j;

import com.draralor.IdResources;
import com.draralor.fragment.base.BaseDialogFragment;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

final public class AchievementDialog extends BaseDialogFragment implements AchievementView {
    private HashMap cachedViews;
    private boolean shouldShow = true;
    private int achievementCode;
    private final AchievementPresenter presenter3 = new AchievementPresenterImpl(this);

    @Override
    public void getAvatarPreSignedUrl() {
        ((j) b.a.a.c_2.a(getMActivity()).f().a(Integer.valueOf(com.garvitec.ielts.R.drawable.gif_achievement)).a(com.bumptech.glide.load.n.j.c)).a((AppCompatImageView) this.getRootView().findViewById(IdResources.ivAchievementGif));
        ((AppCompatImageView) this.getRootView().findViewById(IdResources.ivCancel)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                shouldShow = false;
                AchievementDialog.this.dismiss();
            }
        }));
        if (achievementCode == 10){
            TextView tvCongratulations = this.getRootView().findViewById(IdResources.tvCongratulations);
            Intrinsics.checkNotNullExpressionValue(tvCongratulations, "rootView.tvCongratulations");
            tvCongratulations.setText(this.d(com.garvitec.ielts.R.string.text_kudos));
            TextView tvCreditsMsg = this.getRootView().findViewById(IdResources.tvCreditsMsg);
            Intrinsics.checkNotNullExpressionValue(tvCreditsMsg, "rootView.tvCreditsMsg");
            tvCreditsMsg.setText(this.d(com.garvitec.ielts.R.string.achievment_msg));
        }else{
            TextView tvCreditsMsg = this.getRootView().findViewById(IdResources.tvCreditsMsg);
            Intrinsics.checkNotNullExpressionValue(tvCreditsMsg, "rootView.tvCreditsMsg");
            tvCreditsMsg.setText(this.d(com.garvitec.ielts.R.string.text_achievement_msg));
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (shouldShow){
            Bundle bundle = u();
            if (bundle == null) {
                Intrinsics.throwNpe();
            }
            achievementCode = bundle.getInt("answer");
            this.presenter3.onStart();
        }

    }

    @Override
    public void clearCachedViews() {
        HashMap views = this.cachedViews;
        if (views != null) {
            views.clear();
        }
    }

    @Override
    public int getLayoutId() {
        return com.garvitec.ielts.R.layout.layout_achievement;
    }

    @Override
    public void i0() {
        super.i0();
        this.clearCachedViews();
    }
}
