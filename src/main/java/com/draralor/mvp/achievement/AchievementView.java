/*
 * View type for the achievement dialog, with no members beyond BaseFragmentView.
 */
package com.draralor.mvp.achievement;

import com.draralor.fragment.base.BaseFragmentView;

public interface AchievementView extends BaseFragmentView {

}
