/*
 * Challenges screen view; it adds nothing to BaseFragmentView and its DialogHost operations.
 */
package com.draralor.fragment.challenges;

import com.draralor.fragment.base.BaseFragmentView;

public interface ChallengesView extends BaseFragmentView {
}
