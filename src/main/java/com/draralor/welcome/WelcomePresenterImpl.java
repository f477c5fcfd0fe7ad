/*
 * Presenter that also serves as the welcome dialog's callback. Starting it makes the view build
 * its pages. getFullName joins the first and last names provided by FragmentInteractorImpl, and
 * onGetStarted saves the welcome-dismissed flag before closing the view.
 */
package com.draralor.welcome;

import com.draralor.fragment.base.FragmentInteractorImpl;

/**
 * Implementation for the presenter class of welcome dialog fragment
 */
public final class WelcomePresenterImpl extends FragmentInteractorImpl implements WelcomePresenter {

  private final WelcomeView view;

  public WelcomePresenterImpl(WelcomeView mWelcomeView) {
    super(mWelcomeView);
    view = mWelcomeView;
  }

  @Override
  public void onStart() {
    view.setUpViews();
  }

  @Override
  public String getFullName() {
    // Joined with one space. If either part is null, Java string concatenation inserts the text
    // "null" in its place.
    return getFirstName() + " " + getLastName();
  }

  @Override
  public void onGetStarted() {
    setWelcomeDialogDismissed(true);
    view.dismiss();
  }

  @Override
  public WelcomeCallback getCallback() {
    return this;
  }
}
