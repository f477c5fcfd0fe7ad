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

/**
 * Holds tab and dialog state for HomeActivity. Every field is written in saveState and read in
 * restoreState, so new state must be added to both.
 */
class HomePresenterImpl(private val homeView: HomeView) : BaseActivityInteractorImpl(homeView),
    HomePresenter {
    private var isAlertDialogOpen = false
    private var isReportDialogOpen = false
    private var isShowLevelRecommendationDialog = true
    /**
     * Tabs are tracked by menu item id, not position, and compared directly with the navigation
     * view's item ids. nav_home shows the dashboard and nav_game the game fragment.
     */
    private var currentFragment =R.id.nav_home
    private var ignoreSelectedItem = true
    private var levelName = "beginner"

    override fun setSoundEnabled2(isSoundEnabled: Boolean) {
        this.isShowLevelRecommendationDialog = isSoundEnabled
    }

    override fun onPositiveClick(id: Int) {
        if (id == 1) {
            isReportDialogOpen = false
            homeView.dismissAlertDialog()
        }
    }

    /**
     * id 0 is the inactivity disclaimer shown from openProfile, and id 1 is the report dialog from
     * openChallenges. These ids are the last argument when the dialogs are shown.
     */
    override fun onNegativeClick(id: Int) {
        if (id == 0) {
            isAlertDialogOpen = false
            setProfileDisclaimerDue(false)
            homeView.dismissAlertDialog()
        }
        if (id == 1) {
            isReportDialogOpen = false
            homeView.clearBackStack()
        }
    }

    override fun saveState(): HashMap<String, Any> {
        return hashMapOf(
            "current_fragment" to currentFragment,
            "ignore_selected_item" to ignoreSelectedItem,
            "level_name" to levelName,
            "isAlertDialogOpen" to isAlertDialogOpen,
            "isShowLevelRecommendationDialog" to isShowLevelRecommendationDialog,
            "isReportDialogOpen" to isReportDialogOpen
        )
    }

    override fun onCreditsClicked() {
        homeView.refreshProfile()
    }

    override fun onCreate() {
        super.onCreate()
        // Reopening the profile here also sets currentFragment to nav_profile, so the when below
        // then shows the profile fragment. The flag is set only while the disclaimer is showing.
        if (isAlertDialogOpen && isProfileDisclaimerDue()) {
            openProfile()
        }
        homeView.setDialogCallback(this)
        homeView.setUpViews()
        if (isReportDialogOpen) {
            openChallenges()
        }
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
        homeView.showAlert(
            homeView.getStringResource(R.string.text_privacy_policy),
            homeView.getStringResource(R.string.text_url_privacy_policy)
        )
    }

    override fun onSettingsClicked() {
        homeView.hideLoading3()

    }

    override fun onQuizClicked() {
        homeView.showLoading4()

    }

    /**
     * While llNoInternet is visible, base handling runs. Otherwise any other tab first returns to
     * nav_home through setTabSelected, which fires the navigation listener, and only the dashboard
     * tab falls through to base handling.
     */
    override fun onBackPressed() {
        if (homeView.isLoggedIn()) {
            super.onBackPressed()
            return
        }
        if (currentFragment != R.id.nav_home) {
            homeView.setTabSelected(R.id.nav_home)
        } else {
            super.onBackPressed()
        }
    }

    override fun onFinish() {
        homeView.showToast("com.britishcouncil.ieltsprep")
    }

    override fun onEditProfileClicked() {
        homeView.showRateDialog()
    }

    override fun onChangePasswordClicked() {
        homeView.showTutorial()
    }

    override fun onTermsOfUseClicked() {
        homeView.showAlert(
            homeView.getStringResource(R.string.terms_of_uses),
            homeView.getStringResource(R.string.text_url_tnc)
        )
    }

    override fun openChallenges() {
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

    override fun openGame() {
        currentFragment = R.id.nav_home
        homeView.showDashboardFragment(this as DashboardCallback, null, false, true, true)
    }

    override fun onDeleteAccountClicked() {
        homeView.showEmptyState()
    }

    override fun openProfile() {
        // The disclaimer appears only when it was not accepted and the account is inactive. The
        // profile fragment is shown behind it either way.
        if (!isLogin() && isProfileDisclaimerDue()) {
            isAlertDialogOpen = true
            homeView.showConfirmDialog(
                homeView.getStringResource(R.string.text_disclaimer_for_account_inactivity),
                false,
                homeView.getStringResource(R.string.text_Agree),
                0
            )
        }
        currentFragment = R.id.nav_profile
        homeView.showProfileFragment(this as ProfileCallback, null, false, true)
    }

    override fun showProgress() {
        // While true, reselecting the current tab is ignored. hideProgress clears it when
        // llNoInternet is shown, so any tap then reloads, including the current tab.
        ignoreSelectedItem = true
        homeView.hideView(R.id.llNoInternet)
    }

    override fun openDashboard() {
        currentFragment = R.id.nav_game
        homeView.showGameFragment(this as GameCallback, hashMapOf<String, Any>("level_name" to this.levelName.lowercase(Locale.ENGLISH)), false, true)
    }

    override fun isSoundOn(): Boolean {
        return isShowLevelRecommendationDialog
    }

    override fun isMusicOn(): Boolean {
        return ignoreSelectedItem
    }

    override fun getCurrentTab(): Int {
        return currentFragment
    }

    override fun resetProgress() {
        currentFragment = R.id.nav_challenges
        homeView.showChallengesFragment(this as ChallengesCallback, true, false)
    }

    override fun hideProgress() {
        ignoreSelectedItem = false
        homeView.showView(R.id.llNoInternet)
    }

    override fun restoreState(map: HashMap<String, Any>) {
        // Values are parsed from toString so both Int/Boolean and their string forms work. A
        // missing key yields "null", which toInt rejects with NumberFormatException and toBoolean
        // reads as false.
        currentFragment = map["current_fragment"].toString().toInt()
        ignoreSelectedItem = map["ignore_selected_item"].toString().toBoolean()
        levelName = map["level_name"].toString()
        isAlertDialogOpen = map["isAlertDialogOpen"].toString().toBoolean()
        isShowLevelRecommendationDialog =
            map["isShowLevelRecommendationDialog"].toString().toBoolean()
        isReportDialogOpen = map["isReportDialogOpen"].toString().toBoolean()
    }

    override fun onNotification(notificationObj: NotificationObj) {
        homeView.showLevelSummary(notificationObj)
    }

    override fun onLevelSelected(gameLevelId: Int, gametype: Gametype) {
        homeView.showGameType(gameLevelId, gametype)
    }

    fun onItemClicked(position: Int) {
        TODO("not implemented")
    }

    /**
     * Stores the new level, then selects nav_game. The listener rebuilds the game fragment with
     * this level only when nav_game is not already current or isMusicOn is false.
     */
    override fun onGameProgress(gameProgress: GameProgress) {this.levelName = gameProgress.getGameLevel()
        homeView.setTabSelected(R.id.nav_game)
    }


}
