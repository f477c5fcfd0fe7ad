/*
 * A profile screen fragment that acts as the ProfileView for its own presenter. It shows the
 * user's first name and avatar on every start and shows a logout dialog that cannot be cancelled
 * when asked. It also wires the buttons and cards to the ProfileCallback kept by the presenter.
 * Most cards play a press animation and call the callback only when it ends, while logout goes
 * through the presenter and edit profile calls the callback at once. Presenter state is saved
 * under "saved_instance" and restored in initData before the presenter starts.
 */
package com.draralor.profile

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.draralor.IdResources
import com.draralor.fragment.base.BaseFragment
import com.draralor.mvp.logout.LogoutCallback
import com.draralor.mvp.logout.LogoutDialog
import com.draralor.util.StorageHelper
import com.draralor.util.anim.AppUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.garvitec.ielts.R
import de.hdodenhof.circleimageview.CircleImageView

class ProfileFragment : BaseFragment(), ProfileView {
    override fun getLayoutId(): Int {
        return R.layout.fragment_profile
    }

    override fun initData(bundle: Bundle?) {
        // Restoring before onStart lets the presenter begin from saved state; the bundle is null
        // on first creation. A present bundle must hold the presenter's map under this key, or the
        // cast fails.
        bundle?.let {
            presenter.restoreState(it.getSerializable("saved_instance") as HashMap<String, Any>)
        }
        presenter.onStart()
    }


    /**
     * Declared below initData, but property initializers run at construction, so the presenter
     * exists before any lifecycle call.
     */
    private val presenter: ProfilePresenter = ProfilePresenterImpl(this)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key that initData reads when the fragment is recreated.
        outState.putSerializable("saved_instance", presenter.saveState())
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart, so the name and avatar refresh each time the screen comes back.
        getRootView().findViewById<AppCompatTextView>(IdResources.tvName).text = presenter.getUserFirstName()
        // activity!! throws if the fragment is detached. Skipping the memory cache makes each
        // start load through the disk cache, which keeps both source and transformed data.
        Glide.with(activity!!).load(StorageHelper.instance.getAvatarPath(activity))
            .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(getRootView().findViewById<CircleImageView>(IdResources.ivAvatar))

    }

    fun getProfileCallback(): ProfileCallback {
        return presenter.getCallback()
    }

    override fun setUpViews() {
        getRootView().findViewById<AppCompatButton>(IdResources.btnLogout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Logout has no press animation and goes to the presenter rather than straight to
                // the callback.
                presenter.onLogoutClicked()
            }
        })
        getRootView().findViewById<CardView>(IdResources.cvCredits).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The callback runs in onAnimationEnd, so navigation waits until the press
                // animation finishes.
                AppUtils.animatePress(getRootView().findViewById<CardView>(IdResources.cvCredits), object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        // getProfileCallback is called when the animation ends, so it uses
                        // whichever callback the presenter holds at that moment.
                        getProfileCallback().onCreditsClicked()
                    }
                })
            }
        })
        // Same pattern as credits: animate the pressed card, then notify the callback.
        getRootView().findViewById<CardView>(IdResources.cvSettings).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                AppUtils.animatePress(getRootView().findViewById<CardView>(IdResources.cvSettings), object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        getProfileCallback().onSettingsClicked()
                    }
                })
            }
        })
        getRootView().findViewById<CardView>(IdResources.cvTermsofUse).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                AppUtils.animatePress(getRootView().findViewById<CardView>(IdResources.cvTermsofUse), object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        getProfileCallback().onTermsOfUseClicked()
                    }
                })
            }
        })
        getRootView().findViewById<CardView>(IdResources.cvPrivacyPolicy).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                AppUtils.animatePress(getRootView().findViewById<CardView>(IdResources.cvPrivacyPolicy), object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        getProfileCallback().onPrivacyPolicyClicked()
                    }
                })
            }
        })
        getRootView().findViewById<CardView>(IdResources.cvChangePassword).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                AppUtils.animatePress(getRootView().findViewById<CardView>(IdResources.cvChangePassword), object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        getProfileCallback().onChangePasswordClicked()
                    }
                })
            }
        })
        getRootView().findViewById<CardView>(IdResources.cvQuiz).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                AppUtils.animatePress(getRootView().findViewById<CardView>(IdResources.cvQuiz), object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        getProfileCallback().onQuizClicked()
                    }
                })
            }
        })
        // Deleting the account follows the same animate-then-notify pattern, and no confirmation
        // is shown in this fragment.
        getRootView().findViewById<CardView>(IdResources.cvDeleteAccount).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                AppUtils.animatePress(getRootView().findViewById<CardView>(IdResources.cvDeleteAccount), object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        getProfileCallback().onDeleteAccountClicked()
                    }
                })
            }
        })
        getRootView().findViewById<AppCompatTextView>(IdResources.tvEditProfile).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Edit profile has no animation and notifies the callback as soon as it is tapped.
                getProfileCallback().onEditProfileClicked()
            }
        })
    }

    override fun showLogoutDialog(logoutCallback: LogoutCallback) {
        val logoutDialog = LogoutDialog()
        logoutDialog.setLogoutCallback(logoutCallback)
        // Not cancelable, so the back button and outside taps do not dismiss it, and the dialog's
        // own controls must close it.
        logoutDialog.isCancelable = false
        // fragmentManager!! throws if the fragment is not attached; the dialog's class name is its
        // tag.
        logoutDialog.show(fragmentManager!!, LogoutDialog::class.java.name)

    }

    fun setCallback(profileCallback: ProfileCallback) {
        // The presenter stores the callback, and every click handler reads it back through
        // getProfileCallback.
        presenter.setCallback(profileCallback)
    }

}
