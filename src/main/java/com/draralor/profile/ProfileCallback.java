package com.draralor.profile;

/**
 * Actions of the profile screen, handed to the presenter through
 * {@link ProfilePresenter#setCallback}.
 */
public interface ProfileCallback {

    /**
     * One handler per profile action; the presenter holds it once setCallback is called.
     */
    void onAvatarClick();

    void onNameClick();

    void onEmailClick();

    void onPhoneClick();

    void onLogoutClick();

    void onDeleteAccountClick();

    void onHelpClick();

    void onFeedbackClick();

}
