/*
 * Empty callback type that the challenges fragment hands to its interactor.
 */
package com.draralor.fragment.challenges;

public interface ChallengesCallback {
}
