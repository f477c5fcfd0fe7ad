/*
 * Challenges interactor. The view passed in goes to FragmentInteractorImpl, which handles session,
 * upgrade and connectivity events through it.
 */
package com.draralor.fragment.challenges;

import com.draralor.fragment.base.FragmentInteractorImpl;

import org.jetbrains.annotations.NotNull;

public final class ChallengesInteractorImpl extends FragmentInteractorImpl implements ChallengesInteractor {

    @Override
    public void attachCallback(@NotNull ChallengesCallback challengesCallback) {
    }

    public ChallengesInteractorImpl(@NotNull ChallengesView mChallengesView) {
        super(mChallengesView);
    }
}
