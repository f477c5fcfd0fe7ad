package com.draralor.fragment.challenges;

import android.os.Bundle;

import com.draralor.fragment.base.BaseFragment;
import com.garvitec.ielts.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class ChallengesFragment extends BaseFragment implements ChallengesView {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_challenges;
    }

    public final void setChallengesCallback(@NotNull ChallengesCallback challengesCallback) {
        this.interactor.attachCallback(challengesCallback);
    }

    @Override
    public void initData(@Nullable Bundle saveInstanceState) {
        this.interactor.onStart();
    }

    // The challenges tab has no views to wire.
    @Override
    public void setUpViews() {
    }

    /**
     * This runs twice per onDestroyView: once from BaseFragment and once from the override below.
     * Clearing a null or empty cache changes nothing.
     */
    @Override
    public void releaseViews() {
        // The map is emptied in place, not dropped.
        HashMap viewCache = this.cache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    private HashMap cache;

    /**
     * Built in a field initializer, so it exists before any lifecycle callback. It receives this
     * fragment before its constructor has finished.
     */
    private final ChallengesInteractor interactor = new ChallengesInteractorImpl(this);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.releaseViews();
    }

}
