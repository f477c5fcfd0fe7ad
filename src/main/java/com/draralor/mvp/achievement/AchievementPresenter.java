package com.draralor.mvp.achievement;

import com.draralor.fragment.base.FragmentInteractor;

/**
 * Presenter type for the achievement dialog; it adds no members to FragmentInteractor.
 */
public interface AchievementPresenter extends FragmentInteractor {

}
