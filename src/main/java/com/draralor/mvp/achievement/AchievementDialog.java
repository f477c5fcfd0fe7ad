/*
 * Dialog that shows an animated achievement GIF and a message chosen by the number of correct
 * answers. initView reads the count from the fragment arguments under the key answer and starts
 * the presenter. The presenter's onStart calls back into setUpViews, which loads the GIF, wires
 * the cancel button and sets the texts.
 */
package com.draralor.mvp.achievement;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.draralor.IdResources;
import com.draralor.fragment.base.BaseDialogFragment;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

final public class AchievementDialog extends BaseDialogFragment implements AchievementView {
    private HashMap cachedViews;
    /**
     * Cleared by the cancel button; while it is false, initView skips reading the arguments and
     * setting up the views.
     */
    private boolean shouldShow = true;
    private int correctAnswers;
    private final AchievementPresenter presenter = new AchievementPresenterImpl(this);

    @Override
    public void setUpViews() {
        // DiskCacheStrategy.DATA keeps the original GIF data on disk rather than decoded results.
        Glide.with(getMActivity()).asGif().load(com.garvitec.ielts.R.drawable.gif_achievement).diskCacheStrategy(DiskCacheStrategy.DATA).into((AppCompatImageView) this.getRootView().findViewById(IdResources.ivAchievementGif));
        this.getRootView().findViewById(IdResources.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // shouldShow is cleared before dismissing, so a later initView on this same
                // instance does no setup.
                shouldShow = false;
                AchievementDialog.this.dismiss();
            }
        });
        // Exactly 10 gets the kudos heading and its own credits message; any other count, such as
        // 9 or 11, keeps the layout's heading and gets the alternative message.
        if (correctAnswers == 10){
            TextView tvCongratulations = this.getRootView().findViewById(IdResources.tvCongratulations);
            Intrinsics.checkNotNullExpressionValue(tvCongratulations, "rootView.tvCongratulations");
            tvCongratulations.setText(this.getString(com.garvitec.ielts.R.string.text_kudos));
            TextView tvCreditsMsg = this.getRootView().findViewById(IdResources.tvCreditsMsg);
            Intrinsics.checkNotNullExpressionValue(tvCreditsMsg, "rootView.tvCreditsMsg");
            tvCreditsMsg.setText(this.getString(com.garvitec.ielts.R.string.achievment_msg));
        }else{
            TextView tvCreditsMsg = this.getRootView().findViewById(IdResources.tvCreditsMsg);
            Intrinsics.checkNotNullExpressionValue(tvCreditsMsg, "rootView.tvCreditsMsg");
            tvCreditsMsg.setText(this.getString(com.garvitec.ielts.R.string.text_achievement_msg));
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (shouldShow){
            Bundle bundle = getArguments();
            // Missing arguments throw NullPointerException; a bundle without the answer key yields
            // 0, which takes the else branch in setUpViews.
            if (bundle == null) {
                Intrinsics.throwNpe();
            }
            correctAnswers = bundle.getInt("answer");
            this.presenter.onStart();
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
    public void onDestroyView() {
        super.onDestroyView();
        this.clearCachedViews();
    }
}
