package com.draralor.profile;

/**
 * Actions of the profile screen, handed to the presenter through
 * {@link ProfilePresenter#setCallback}.
 */
public interface ProfileCallback {

    /**
     * One handler per profile action; the presenter holds it once setCallback is called.
     */
    void onCreditsClicked();

    void onSettingsClicked();

    void onTermsOfUseClicked();

    void onPrivacyPolicyClicked();

    void onChangePasswordClicked();

    void onQuizClicked();

    void onDeleteAccountClicked();

    void onEditProfileClicked();

}
