/*
 * Acts as the presenter of the level recommendation dialog. It passes the view to its base class,
 * and on onStart it only asks the view to fill itself, holding no other state.
 */
package com.draralor.levelrecommendation;

import com.draralor.fragment.base.FragmentInteractorImpl;

public final class LevelRecommendationPresenterImpl extends FragmentInteractorImpl implements LevelRecommendationPresenter {

    private final LevelRecommendationView view;

    public LevelRecommendationPresenterImpl(LevelRecommendationView mLevelRecommendationView) {
        super(mLevelRecommendationView);
        this.view = mLevelRecommendationView;
    }

    /**
     * fragment interface
     */
    @Override
    public void onStart() {
        view.setUpViews();
    }
}
