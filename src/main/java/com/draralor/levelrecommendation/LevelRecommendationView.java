package com.draralor.levelrecommendation;

import com.draralor.fragment.base.BaseFragmentView;

/**
 * LevelRecommendationFragment specific view to be implemented.
 */
public interface LevelRecommendationView extends BaseFragmentView {
}
