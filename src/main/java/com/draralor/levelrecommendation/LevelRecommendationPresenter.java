package com.draralor.levelrecommendation;

import com.draralor.fragment.base.FragmentInteractor;

/**
 * Presenter of the level recommendation dialog.
 */
public interface LevelRecommendationPresenter extends FragmentInteractor {
}
