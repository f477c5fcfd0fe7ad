/*
 * Challenges interactor contract: the base fragment lifecycle hooks plus a way to attach a
 * ChallengesCallback.
 */
package com.draralor.fragment.challenges;

import com.draralor.fragment.base.FragmentInteractor;

import org.jetbrains.annotations.NotNull;

public interface ChallengesInteractor extends FragmentInteractor {
    void attachCallback(@NotNull ChallengesCallback challengesCallback);
}
