/*
 * Screen side of the dashboard: it prepares and fills the game level list, and shows the user's
 * name with an avatar from a pre-signed URL, the credit score and a referral code to share.
 */
package com.draralor.dashboard;

import com.draralor.fragment.base.BaseFragmentView;
import com.draralor.model.GameProgress;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

/**
 * Fragment-side dashboard view. The list, name, avatar URL, credit score and referral code arguments are non-null.
 */
public interface DashboardView extends BaseFragmentView {
    void showGameLevels(@NotNull ArrayList<GameProgress> progressArrayList);

    void setupRecyclerView();

    void showUserInfo(@NotNull String firstName, @NotNull String avatarPreSignedUrl);

    void showCreditScore(@NotNull String creditScore);

    void shareReferralCode(@NotNull String referralCode);
}
