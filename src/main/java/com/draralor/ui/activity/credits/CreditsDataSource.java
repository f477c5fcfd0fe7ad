/*
 * Contract for fetching the user's credit balance with an access token.
 */
package com.draralor.ui.activity.credits;

import com.draralor.ui.activity.baseactivity.BaseActivityPresenter;

public interface CreditsDataSource extends BaseActivityPresenter {

    void fetchCredits(String accessToken);
}
