/*
 * Hosts four bottom-navigation tabs in one container and acts as the view half of a presenter
 * pair. Taps, back presses and lifecycle events are forwarded to a HomePresenterImpl, which in
 * turn calls back here to swap tab fragments, start other activities and show dialogs. The
 * presenter's state is carried across recreation as a serializable map in the saved-instance
 * bundle. That map is restored before presenter.onCreate, so the same tab and any open dialogs
 * come back. Level recommendation data can arrive through the launch intent or the quiz screen's
 * result, and both lead to the same dialog.
 */
package com.draralor.ui.activity.home

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import com.draralor.IdResources
import com.draralor.model.Gametype
import com.draralor.model.NotificationObj
import com.draralor.ui.activity.baseactivity.BaseActivity
import com.draralor.ui.activity.changepassword.ChangePasswordActivity
import com.draralor.ui.activity.credits.CreditsActivity
import com.draralor.ui.activity.deleteAccount.DeleteAccountActivity
import com.draralor.ui.activity.editprofile.EditProfileActivity
import com.draralor.ui.activity.gameset.GameSetActivity
import com.draralor.ui.activity.quizintro.QuizIntroActivity
import com.draralor.ui.activity.setting.SettingActivity
import com.draralor.ui.activity.webView.WebViewActivity
import com.draralor.fragment.challenges.ChallengesCallback
import com.draralor.fragment.challenges.ChallengesFragment
import com.draralor.dashboard.DashboardCallback
import com.draralor.dashboard.DashboardFragment
import com.draralor.game.GameCallback
import com.draralor.game.GameFragment
import com.draralor.levelrecommendation.LevelRecommendationFragment
import com.draralor.profile.ProfileCallback
import com.draralor.profile.ProfileFragment
import com.draralor.sharecredit.ShareCreditDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.garvitec.ielts.R
import java.util.HashMap

class HomeActivity : BaseActivity(), HomeView {
    /**
     * Built at field initialisation with this activity as its view, so it exists before onCreate.
     * It owns all tab and dialog state; the activity keeps none of its own.
     */
    private val presenter: HomePresenter = HomePresenterImpl(this)

    override fun openSettings() {
        startActivity(Intent(this, SettingActivity::class.java))

    }

    override fun openQuizIntro() {
        // Request code 72 is matched in onActivityResult, where an OK result from the quiz opens
        // the level recommendation dialog.
        startActivityForResult(Intent(this, QuizIntroActivity::class.java), 72)

    }

    override fun openDeleteAccount() {
        startActivity(Intent(this, DeleteAccountActivity::class.java))
    }

    override fun openChangePassword() {
        startActivity(Intent(this, ChangePasswordActivity::class.java))
    }

    override fun openStorePage(packageName: String) {
        // The market: URI is tried first. If no installed app handles it,
        // ActivityNotFoundException switches to the https store page for the same package id.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    override fun setUpViews() {
        // Retry sets the current tab again, which runs the navigation listener. showNoInternet
        // clears the reselect-ignore flag, so this tap reloads the same tab's fragment instead of
        // being ignored.
        findViewById<AppCompatButton>(IdResources.btntryAgain).setOnClickListener {
            setTabSelected(presenter.getCurrentTab())
        }
        findViewById<AppCompatButton>(IdResources.btnReport).setOnClickListener {
            presenter.showReportDialog()
        }
        // A tap is acted on unless isReselectIgnored is true and the item is already the current tab.
        // Reselection is ignored only while that flag is set. Returning true keeps the tapped item
        // shown as selected.
        findViewById<BottomNavigationView>(IdResources.bottomNavigation).setOnNavigationItemSelectedListener {
            if (!presenter.isReselectIgnored() || presenter.getCurrentTab() != it.itemId) {
                when (it.itemId) {
                    R.id.nav_home -> presenter.openDashboard()
                    R.id.nav_challenges -> presenter.openChallenges()
                    R.id.nav_game -> presenter.openGame()
                    R.id.nav_profile -> presenter.openProfile()
                }
            }
            true
        }

        // Quiz results passed with the launch intent are shown only once
        intent?.run {
            // shouldShowLevelRecommendation makes launch extras show the dialog only once. The flag is cleared first
            // and kept through saveState, so recreating the activity with the same intent does not
            // show it again. Any non-null extras trigger this, and "level_name" must then be
            // present.
            if (extras != null && presenter.shouldShowLevelRecommendation()) {
                presenter.setShowLevelRecommendation(false)
                showLevelRecommendation(intent.extras!!)
            }
        }

    }

    override fun setTabSelected(index: Int) {
        // Setting selectedItemId fires the listener installed in setUpViews. Back handling and
        // onGameProgress use this to switch tabs, so setUpViews must already have run.
        findViewById<BottomNavigationView>(IdResources.bottomNavigation).selectedItemId = index
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result carrying request code 72 and RESULT_OK is handled. The returned intent and
        // its extras must be non-null and hold "level_name", or the !! and showLevelRecommendation
        // throw.
        if (resultCode == Activity.RESULT_OK && requestCode == 72) {
            showLevelRecommendation(data!!.extras!!)
        }
    }

    override fun onBackPressed() {
        // super is not called here, so the presenter alone decides. It moves to the home tab first
        // and passes the event on only from home or while the no-internet view is showing.
        presenter.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restore runs before presenter.onCreate, so the restored tab and dialog
        // flags decide which fragment and dialogs are shown.
        savedInstanceState?.run {
            // The unchecked cast relies on the map being the one onSaveInstanceState stored under
            // this same key.
            presenter.restoreState(getSerializable("saved_instance") as HashMap<String, Any>)
        }
        presenter.onCreate()

    }

    override fun onDestroy() {
        // Views left in the fragment container are cleared before the base class tears the
        // activity down.
        findViewById<FrameLayout>(IdResources.flContainer).removeAllViews()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The presenter's whole state goes under "saved_instance", which onCreate reads back
        // before presenter.onCreate.
        outState.putSerializable("saved_instance", presenter.saveState())
    }

    override fun sendLogs() {
        sendLogs(this)
    }

    override fun openEditProfile() {
        startActivity(Intent(this, EditProfileActivity::class.java))
    }

    override fun isNoInternetShown(): Boolean {
         // The no-internet state is read from the view's visibility, not from a flag, so back
         // handling follows what is actually on screen.
         return findViewById<View>(IdResources.llNoInternet).visibility == View.VISIBLE
    }

    override fun openCredits() {
        startActivity(Intent(this, CreditsActivity::class.java))
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_home
    }

    /**
     * The scores and the required "level_name" are read from the bundle. If a dialog with this
     * class-name tag already exists, for example after recreation, it is reused and the new values
     * are not applied. The isAdded check keeps a second call from showing the same dialog twice.
     */
    private fun showLevelRecommendation(bundle: Bundle) {
        val quizTotalScore = bundle.getInt("quiz_total_score")
        val quizScore = bundle.getInt("quiz_score")
        val levelName = bundle.getString("level_name")!!
        val dialog: LevelRecommendationFragment =
            if (supportFragmentManager.findFragmentByTag(LevelRecommendationFragment::class.java.name) != null) {
                supportFragmentManager.findFragmentByTag(LevelRecommendationFragment::class.java.name) as LevelRecommendationFragment
            } else {
                LevelRecommendationFragment.Companion.newInstance(quizTotalScore, quizScore, levelName)
            }
        if (!dialog.isAdded) {
            dialog.show(supportFragmentManager, LevelRecommendationFragment::class.java.name)
        }
    }

    override fun openWebPage(title: String, url: String) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("section", title)
        intent.putExtra("url", url)
        startActivity(intent)
    }

    override fun showShareCreditDialog(notificationObj: NotificationObj) {
        val shareCreditDialog: ShareCreditDialog =
            if (supportFragmentManager.findFragmentByTag(ShareCreditDialog::class.java.name) != null) {
                supportFragmentManager.findFragmentByTag(ShareCreditDialog::class.java.name) as ShareCreditDialog
            } else {
                ShareCreditDialog.Companion.newInstance(notificationObj)
            }
        // Because the dialog cannot be cancelled by back or an outside tap, it has to be closed
        // from inside the dialog itself. As with the level dialog, an instance found by tag is
        // reused.
        shareCreditDialog.isCancelable = false
        if (!shareCreditDialog.isAdded) {
            shareCreditDialog.show(supportFragmentManager, ShareCreditDialog::class.java.name)
        }
    }

    override fun openGameSets(gameLevelId: Int, gametype: Gametype) {
        val intent = Intent(this, GameSetActivity::class.java)
        intent.putExtra("game_level_id", gameLevelId)
        intent.putExtra("game_type", gametype)
        startActivity(intent)
    }

    /**
     * map2 travels to the fragment as the serializable "argumentData" argument. commit() runs in
     * both cases; commitNow only decides whether the replacement is added to the back stack.
     * addAnimation enters from the right and exits to the left, and a pop reverses that.
     */
    override fun showGameFragment(gameCallback: GameCallback, map2: HashMap<String, Any>?, commitNow: Boolean, addAnimation: Boolean) {
        val arguments = Bundle()
        arguments.putSerializable("argumentData",map2)
        val fragment = GameFragment()
        fragment.setGameCallback(gameCallback)
        fragment.arguments = arguments
        val ft = supportFragmentManager.beginTransaction()
        if(addAnimation) {
            ft.setCustomAnimations(R.anim.slide_from_right,
                R.anim.slide_to_left,
                R.anim.slide_from_left,
                R.anim.slide_to_right)
        }
        if (commitNow) {
            ft.addToBackStack(GameFragment::class.java.name)
        }
        // replace drops whatever tab fragment sits in flContainer, so one tab fragment is shown at
        // a time, and each call builds a new instance.
        ft.replace(R.id.flContainer, fragment, GameFragment::class.java.name)
        ft.commit()
    }

    override fun showProfileFragment(profileCallback: ProfileCallback, map: HashMap<String, Any>?, commitNow: Boolean, addAnimation: Boolean
    ) {
        val arguments = Bundle()
        arguments.putSerializable("argumentData",map)
        val fragment = ProfileFragment()
        fragment.setCallback(profileCallback)
        fragment.arguments = arguments
        val ft = supportFragmentManager.beginTransaction()
        if(addAnimation) {
            ft.setCustomAnimations(R.anim.slide_from_right,
                R.anim.slide_to_left,
                R.anim.slide_from_left,
                R.anim.slide_to_right)
        }
        if (commitNow) {
            ft.addToBackStack(ProfileFragment::class.java.name)
        }
        ft.replace(R.id.flContainer, fragment, ProfileCallback::class.java.name)
        ft.commit()
    }

    override fun showChallengesFragment(challengesCallback: ChallengesCallback, commitNow: Boolean, addAnimation: Boolean) {
        val fragment = ChallengesFragment()
        fragment.setChallengesCallback(challengesCallback)
        val ft = supportFragmentManager.beginTransaction()
        // In this method commitNow picks the slide animations and addAnimation picks the back
        // stack. openChallenges passes (true, false), so a tap animates the change without adding
        // a back-stack entry.
        if(commitNow) {
            ft.setCustomAnimations(R.anim.slide_from_right,
                R.anim.slide_to_left,
                R.anim.slide_from_left,
                R.anim.slide_to_right)
        }
        if (addAnimation) {
            ft.addToBackStack(ChallengesFragment::class.java.name)
        }
        ft.replace(R.id.flContainer, fragment, ChallengesCallback::class.java.name)
        ft.commit()
    }

    override fun showDashboardFragment(dashboardCallback: DashboardCallback, map2: HashMap<String, Any>?, commitNow: Boolean, addAnimation: Boolean, isFromProfile: Boolean) {
        val arguments = Bundle()
        arguments.putSerializable("argumentData",map2)
        val fragment = DashboardFragment()
        fragment.setDashboardCallback(dashboardCallback)
        fragment.arguments = arguments
        val ft = supportFragmentManager.beginTransaction()
        if(addAnimation) {
            // isFromProfile mirrors the direction so the dashboard enters from the left.
            // openDashboard always passes true here, so any tab tap into home slides in from the
            // left.
            if(isFromProfile){
                ft.setCustomAnimations(R.anim.slide_from_left,
                    R.anim.slide_to_right,
                    R.anim.slide_from_right,
                    R.anim.slide_to_left)
            }else{
                ft.setCustomAnimations(R.anim.slide_from_right,
                    R.anim.slide_to_left,
                    R.anim.slide_from_left,
                    R.anim.slide_to_right)
            }
        }
        if (commitNow) {
            ft.addToBackStack(DashboardFragment::class.java.name)
        }
        ft.replace(R.id.flContainer, fragment, DashboardFragment::class.java.name)
        ft.commit()
    }
}
