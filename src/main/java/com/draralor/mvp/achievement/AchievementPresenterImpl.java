/*
 * Presenter for the achievement dialog whose start step simply asks the view to build its content;
 * all other behavior comes from FragmentInteractorImpl.
 */
package com.draralor.mvp.achievement;

import com.draralor.fragment.base.FragmentInteractorImpl;

import kotlin.jvm.internal.Intrinsics;

final public class AchievementPresenterImpl extends FragmentInteractorImpl implements AchievementPresenter {
    private final AchievementView view;

    @Override
    public void onStart() {
        this.view.setUpViews();
    }

    public AchievementPresenterImpl(AchievementView mAchievementView) {
        super(mAchievementView);
        // The superclass receives the view before this null check runs.
        Intrinsics.checkNotNullParameter(mAchievementView, "mAchievementView");
        this.view = mAchievementView;
    }
}
