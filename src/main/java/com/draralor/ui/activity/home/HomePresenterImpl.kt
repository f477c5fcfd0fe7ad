/*
 * Keeps the home screen's state and turns view events into HomeView calls. That state is the
 * current tab id, the reselect-ignore flag, the game level name and flags for which dialogs are
 * open. Each open method stores the new tab before asking the view for its fragment, so
 * getCurrentTab, back handling and saveState follow the latest tab. saveState and restoreState
 * pass these fields through a string-keyed map; restoreState must run before onCreate, which
 * reopens dialogs recorded as open and shows the fragment for the stored tab. Dialog buttons come
 * back through onPositiveClick and onNegativeClick with ids 0 and 1.
 */
package com.draralor.ui.activity.home

import com.draralor.model.GameProgress
import com.draralor.model.Gametype
import com.draralor.model.NotificationObj
import com.draralor.ui.activity.baseactivity.BaseActivityInteractorImpl
import com.draralor.fragment.challenges.ChallengesCallback
import com.draralor.dashboard.DashboardCallback
import com.draralor.game.GameCallback
import com.draralor.profile.ProfileCallback
import com.garvitec.ielts.R
import java.util.HashMap
import java.util.Locale

class HomePresenterImpl(private val homeView: HomeView) : BaseActivityInteractorImpl(homeView),
    HomePresenter {
    /**
     * True only while the inactivity disclaimer is on screen. It is saved under
     * "isAlertDialogOpen".
     */
    private var isDisclaimerDialogOpen = false
    private var isReportDialogOpen = false
    /**
     * Starts true so that launch extras show the recommendation dialog on first creation. Once
     * cleared it stays false through later recreations.
     */
    private var isShowLevelRecommendationDialog = true
    /**
     * Holds a bottom-navigation menu item id, not a position. onCreate sends any id other than
     * home, challenges or game to the profile fragment.
     */
    private var currentFragment =R.id.nav_home
    private var ignoreSelectedItem = true
    /**
     * Passed to the game fragment in lowercase under "level_name". onGameProgress replaces it with
     * the level the game reports.
     */
    private var levelName = "beginner"

    override fun setShowLevelRecommendation(show: Boolean) {
        this.isShowLevelRecommendationDialog = show
    }

    override fun onPositiveClick(id: Int) {
        // A positive press on the report dialog only clears its flag and dismisses it, so nothing
        // is sent.
        if (id == 1) {
            isReportDialogOpen = false
            homeView.dismissAlertDialog()
        }
    }

    /**
     * id 0 is the inactivity disclaimer shown from openProfile, and id 1 is the report dialog from
     * showReportDialog. These ids are the last argument when the dialogs are shown.
     */
    override fun onNegativeClick(id: Int) {
        if (id == 0) {
            isDisclaimerDialogOpen = false
            // Clearing the open flag also stops onCreate from reopening the profile with the
            // disclaimer after a recreation.
            setProfileDisclaimerDue(false)
            homeView.dismissAlertDialog()
        }
        if (id == 1) {
            isReportDialogOpen = false
            // A negative press on the report dialog sends the logs through the view.
            homeView.sendLogs()
        }
    }

    override fun saveState(): HashMap<String, Any> {
        // Values are stored boxed as Int, Boolean and String. restoreState parses each from
        // toString(), so the round trip keeps their values.
        return hashMapOf(
            "current_fragment" to currentFragment,
            "ignore_selected_item" to ignoreSelectedItem,
            "level_name" to levelName,
            "isAlertDialogOpen" to isDisclaimerDialogOpen,
            "isShowLevelRecommendationDialog" to isShowLevelRecommendationDialog,
            "isReportDialogOpen" to isReportDialogOpen
        )
    }

    override fun onCreditsClicked() {
        homeView.openCredits()
    }

    override fun onCreate() {
        super.onCreate()
        // Reopening the profile here also sets currentFragment to nav_profile, so the when below
        // then shows the profile fragment. The flag is set only while the disclaimer is showing.
        if (isDisclaimerDialogOpen && isProfileDisclaimerDue()) {
            openProfile()
        }
        // The dialog callback is registered before setUpViews and before the report dialog is
        // shown again, so button presses reach this presenter.
        homeView.setDialogCallback(this)
        homeView.setUpViews()
        if (isReportDialogOpen) {
            showReportDialog()
        }
        // On creation the stored tab is shown without animation or a back-stack entry.
        when (currentFragment) {
            R.id.nav_challenges ->
                homeView.showChallengesFragment(this as ChallengesCallback, false, false)
            R.id.nav_game ->
                homeView.showGameFragment(this as GameCallback, hashMapOf<String, Any>("level_name" to this.levelName.lowercase(Locale.ENGLISH)), false, false)
            R.id.nav_home ->
                homeView.showDashboardFragment(this as DashboardCallback, null, false, false, false)
            else -> homeView.showProfileFragment(this as ProfileCallback, null, false, false)
        }
    }

    override fun onPrivacyPolicyClicked() {
        homeView.openWebPage(
            homeView.getStringResource(R.string.text_privacy_policy),
            homeView.getStringResource(R.string.text_url_privacy_policy)
        )
    }

    override fun onSettingsClicked() {
        homeView.openSettings()

    }

    override fun onQuizClicked() {
        homeView.openQuizIntro()

    }

    override fun onBackPressed() {
        // While the no-internet view is visible, back is passed straight to the base handling and
        // the tab is left as it is.
        if (homeView.isNoInternetShown()) {
            super.onBackPressed()
            return
        }
        if (currentFragment != R.id.nav_home) {
            // Selecting home goes through the view's listener to openDashboard. For example, back
            // on the game tab shows the dashboard, and a second back reaches super.onBackPressed.
            homeView.setTabSelected(R.id.nav_home)
        } else {
            super.onBackPressed()
        }
    }

    override fun onPromotionClicked() {
        homeView.openStorePage("com.britishcouncil.ieltsprep")
    }

    override fun onEditProfileClicked() {
        homeView.openEditProfile()
    }

    override fun onChangePasswordClicked() {
        homeView.openChangePassword()
    }

    override fun onTermsOfUseClicked() {
        homeView.openWebPage(
            homeView.getStringResource(R.string.terms_of_uses),
            homeView.getStringResource(R.string.text_url_tnc)
        )
    }

    override fun showReportDialog() {
        // Set before the dialog opens, so a recreation while it is showing reopens it from
        // onCreate.
        isReportDialogOpen = true
        homeView.showPrimaryAlertDialog(
            homeView.getStringResource(R.string.reportMessage),
            "",
            true,
            homeView.getStringResource(R.string.text_cancel),
            homeView.getStringResource(R.string.text_ok),
            1
        )
    }

    override fun openDashboard() {
        currentFragment = R.id.nav_home
        // The flags request animation with no back-stack entry and a slide in from the left.
        homeView.showDashboardFragment(this as DashboardCallback, null, false, true, true)
    }

    override fun onDeleteAccountClicked() {
        homeView.openDeleteAccount()
    }

    override fun openProfile() {
        // The disclaimer appears only for a user who is not logged in and whose disclaimer is due.
        // The profile fragment is shown beneath it in either case.
        if (!isLogin() && isProfileDisclaimerDue()) {
            isDisclaimerDialogOpen = true
            homeView.showConfirmDialog(
                homeView.getStringResource(R.string.text_disclaimer_for_account_inactivity),
                false,
                homeView.getStringResource(R.string.text_Agree),
                0
            )
        }
        currentFragment = R.id.nav_profile
        // No back-stack entry is added, so back is handled by onBackPressed switching tabs and not
        // by popping fragments.
        homeView.showProfileFragment(this as ProfileCallback, null, false, true)
    }

    override fun hideNoInternet() {
        // While true, reselecting the current tab is ignored. showNoInternet clears it when
        // llNoInternet is shown, so any tap then reloads, including the current tab.
        ignoreSelectedItem = true
        homeView.hideView(R.id.llNoInternet)
    }

    override fun openGame() {
        currentFragment = R.id.nav_game
        homeView.showGameFragment(this as GameCallback, hashMapOf<String, Any>("level_name" to this.levelName.lowercase(Locale.ENGLISH)), false, true)
    }

    override fun shouldShowLevelRecommendation(): Boolean {
        return isShowLevelRecommendationDialog
    }

    override fun isReselectIgnored(): Boolean {
        return ignoreSelectedItem
    }

    override fun getCurrentTab(): Int {
        return currentFragment
    }

    override fun openChallenges() {
        currentFragment = R.id.nav_challenges
        homeView.showChallengesFragment(this as ChallengesCallback, true, false)
    }

    override fun showNoInternet() {
        ignoreSelectedItem = false
        homeView.showView(R.id.llNoInternet)
    }

    override fun restoreState(map: HashMap<String, Any>) {
        // Each entry is parsed from its string form, so a missing boolean key reads as false.
        currentFragment = map["current_fragment"].toString().toInt()
        ignoreSelectedItem = map["ignore_selected_item"].toString().toBoolean()
        levelName = map["level_name"].toString()
        isDisclaimerDialogOpen = map["isAlertDialogOpen"].toString().toBoolean()
        isShowLevelRecommendationDialog =
            map["isShowLevelRecommendationDialog"].toString().toBoolean()
        isReportDialogOpen = map["isReportDialogOpen"].toString().toBoolean()
    }

    override fun onNotification(notificationObj: NotificationObj) {
        homeView.showShareCreditDialog(notificationObj)
    }

    override fun onGameTypeSelected(gameLevelId: Int, gametype: Gametype) {
        homeView.openGameSets(gameLevelId, gametype)
    }

    fun onItemClicked(position: Int) {
        TODO("not implemented")
    }

    /**
     * Stores the new level, then selects nav_game. The listener rebuilds the game fragment with
     * this level only when nav_game is not already current or isReselectIgnored is false.
     */
    override fun onGameProgress(gameProgress: GameProgress) {this.levelName = gameProgress.getGameLevel()
        homeView.setTabSelected(R.id.nav_game)
    }


}
