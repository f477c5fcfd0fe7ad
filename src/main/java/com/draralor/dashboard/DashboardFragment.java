/*
 * Runs the dashboard screen as the view half of a presenter pair. initData hands control to the
 * presenter, whose onStart calls back into setUpViews and then loads home data. That data returns
 * through showUserInfo, showGameLevels and setupRecyclerView in that order. The level adapter
 * field is written by showGameLevels and read by setupRecyclerView, while the bookmark flag lives
 * only in this fragment. Avatars are downloaded with Glide and saved locally, and the saved copy
 * is shown whenever no URL is passed in.
 */
package com.draralor.dashboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.draralor.IdResources;
import com.draralor.model.GameProgress;
import com.draralor.fragment.base.BaseFragment;
import com.draralor.util.FileLogger;
import com.draralor.util.StorageHelper;
import com.draralor.util.anim.AppUtils;
import com.draralor.util.view.custom.adapter.BaseOptionAdapter;
import com.draralor.util.view.custom.adapter.ItemViewHolder;
import com.bumptech.glide.load.engine.GlideException;
import com.garvitec.ielts.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Dashboard screen. It shows the user's name and avatar, a horizontal list of game levels, a
 * bookmark toggle and share and referral actions. Data and clicks go through the presenter, and
 * level clicks and notifications go on to the callback set with setDashboardCallback.
 */
public final class DashboardFragment extends BaseFragment implements DashboardView {
    /**
     * Built anew on each showGameLevels call and null until then, so a setupRecyclerView call
     * before it attaches no adapter.
     */
    private BaseOptionAdapter<GameProgress> gameProgressAdapter;
    /**
     * Held only in memory and starts false for each new fragment instance; nothing here saves it.
     */
    private boolean bookmarked = false;
    private HashMap viewCache;
    /**
     * Created with this fragment as its view; it holds the dashboard callback and the stored user
     * data, such as the first name, that this fragment reads back.
     */
    private final DashboardPresenter presenter = new DashboardPresenterImpl(this);

    /**
     * Returns whatever the presenter holds, which stays null until setDashboardCallback is called.
     */
    private final DashboardCallback getDashboardCallback() {
        return presenter.getCallback();
    }

    /**
     * Opens the fixed link in whatever app handles ACTION_VIEW for it; startActivity throws
     * ActivityNotFoundException if no app can.
     */
    private final void openIeltsLink() {
        Intent openLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share-link.example/open"));
        startActivity(openLink);
    }

    /**
     * Picks the filled icon when bookmarked and the outline icon otherwise; it runs once at setup
     * and again after each toggle.
     */
    private void updateBookmarkIcon() {
        if (bookmarked) {
            ((AppCompatImageView) getRootView().findViewById(IdResources.ivBookmark)).setImageResource(R.drawable.ic_bookmark);
        } else {
            ((AppCompatImageView) getRootView().findViewById(IdResources.ivBookmark)).setImageResource(R.drawable.ic_outline_bookmark);
        }
    }

    /**
     * Lays the level list out horizontally in normal order and attaches whatever adapter the field
     * holds now, so it must follow showGameLevels to show the newest rows.
     */
    @Override
    public void setupRecyclerView() {
        ((RecyclerView) getRootView().findViewById(IdResources.rvGameLevel)).setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        ((RecyclerView) getRootView().findViewById(IdResources.rvGameLevel)).setAdapter(gameProgressAdapter);
    }

    @Override
    public void initData(@Nullable Bundle mSavedInstanceState) {
        ((CardView) getRootView().findViewById(IdResources.cvDiscountFrame)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppUtils appUtils = AppUtils.INSTANCE;
                appUtils.animatePress((CardView) getRootView().findViewById(IdResources.cvDiscountFrame), new AnimatorListenerAdapter() {
                });
            }
        });

        // The presenter's onStart calls setUpViews and then asks the repository for home data, so
        // the views are wired before any data arrives.
        presenter.onStart();
    }

    @Override
    public void shareReferralCode(String referralcode) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // The resource is a format string, and the referral code fills its placeholder.
        String message = getString(R.string.message_referral_code);
        sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(message, referralcode));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.message_share_subject));
        sendIntent.setType("text/plain");
        // The chooser shows the app picker every time instead of going straight to a default share
        // target.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.message_share_app)));
    }

    @Override
    public void setUpViews() {
        updateBookmarkIcon();
        ((AppCompatImageView) getRootView().findViewById(IdResources.ivBookmark)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                bookmarked = !bookmarked;
                updateBookmarkIcon();
            }
        });

        ((AppCompatImageView) getRootView().findViewById(IdResources.ivRedo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Shows a progress dialog and starts the referral code request; the result comes
                // back through shareReferralCode or as a message.
                presenter.onShareReferralClicked();
            }
        });

        ((CardView) getRootView().findViewById(IdResources.cvDiscountFrame)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Needs setDashboardCallback to have been called, or this fails on a null callback.
                getDashboardCallback().onPromotionClicked();
            }
        });

        ((TextView) getRootView().findViewById(IdResources.moveToIelts)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                openIeltsLink();
            }
        });

        // Empty arguments make showUserInfo fall back to the stored first name and to the saved
        // avatar or default icon until home data arrives.
        showUserInfo("", "");
    }

    @Override
    public void showGameLevels(@NonNull ArrayList<GameProgress> gameProgresses) {
        // Only builds the adapter. Rows appear once setupRecyclerView attaches it.
        gameProgressAdapter = new BaseOptionAdapter<GameProgress>(R.layout.item_game_level, gameProgresses) {

            @Override
            public void bindItem(@NonNull ItemViewHolder holder, @NonNull GameProgress objects, int position) {
                bindGameLevel(holder, objects, position);
            }
        };
    }

    /**
     * Fills one level row with a background chosen by level name, the label, the rounded
     * percentage text and the bar progress, and reports the level on click once the press
     * animation ends.
     */
    private final void bindGameLevel(@NonNull ItemViewHolder holder, @NonNull GameProgress gameProgress, int position) {
        // Card background per level; 0 when the level is unknown
        int image = 0;
        Log.d("LOGS_IELTS_WORDPOWER", String.valueOf(position));
        String gameLevel = gameProgress.getGameLevel();
        // Each case checks equals after the hash matches, so only the exact names Beginner,
        // Moderate and Expert pick a drawable; any other name, including one in different letter
        // case, leaves image at 0, and a null level name throws here.
        switch (gameLevel.hashCode()) {
            case 1554081906:
                if (gameLevel.equals("Beginner")) {
                    image = R.drawable.ic_card_beginner;
                }
                break;
            case -554213085:
                if (gameLevel.equals("Moderate")) {
                    image = R.drawable.ic_card_moderate;
                }
                break;
            case 2089671242:
                if (gameLevel.equals("Expert")) {
                    image = R.drawable.ic_card_expert;
                }
                break;
            default:
                break;
        }

        ((AppCompatTextView) holder.itemView.findViewById(IdResources.tvLevelName)).setText(gameProgress.getGameLevel());
        ((AppCompatTextView) holder.itemView.findViewById(IdResources.tvLevelPercentage)).setText(formatPercentage(gameProgress.getProgressPercentage()));
        ((ProgressBar) holder.itemView.findViewById(IdResources.pbLevelProgress)).setProgress(kotlin.math.MathKt.roundToInt(gameProgress.getProgressPercentage()));
        ((LinearLayoutCompat) holder.itemView.findViewById(IdResources.llGameLevelFrame)).setBackgroundResource(image);
        ((CardView) holder.itemView.findViewById(IdResources.cvLevelFrame)).setOnClickListener(new View.OnClickListener() {


            @Override
            public final void onClick(View it) {
                AppUtils appUtils = AppUtils.INSTANCE;
                appUtils.animatePress((CardView) holder.itemView.findViewById(IdResources.cvLevelFrame), new AnimatorListenerAdapter() {

                    @Override
                    public void onAnimationEnd(@Nullable Animator animation) {
                        super.onAnimationEnd(animation);
                        // Runs only after the press animation ends, so the tap plays its animation
                        // before the callback acts on this level.
                        getDashboardCallback().onGameProgress(gameProgress);
                    }
                });
            }
        });
    }

    /**
     * Rounds up to two decimals. String.valueOf keeps the double's short decimal form, so 12.341
     * becomes 12.35 and gives "12.35%", while 50.0 gives "50.0%" because doubleValue drops the
     * extra zero. Exactly 0.0 takes the branch above and gives "0%".
     */
    private final String formatPercentage(double progressPercentage) {
        if (progressPercentage == 0.0) {
            return "0%";
        } else {
            return new BigDecimal(String.valueOf(progressPercentage)).setScale(2, RoundingMode.UP).doubleValue() + "%";
        }
    }

    @Override
    public void showCreditScore(@NonNull String creditScore) {
    }

    @Override
    public void showUserInfo(@NonNull String firstName, @NonNull String avatarPreSignedUrl) {
        // An empty name means the caller has none, so the presenter's stored first name is shown
        // instead.
        if (firstName.isEmpty()) {
            ((AppCompatTextView) getRootView().findViewById(IdResources.tvName)).setText(presenter.getUserFirstName());
        } else {
            ((AppCompatTextView) getRootView().findViewById(IdResources.tvName)).setText(firstName);
        }

        // A non-empty URL is downloaded; otherwise a saved avatar file is used if one exists, and
        // failing that the default profile drawable.
        if (!avatarPreSignedUrl.isEmpty()) {
            RequestBuilder<Bitmap> requestBuilder = Glide.with(getActivity()).asBitmap();
            requestBuilder = requestBuilder.load(avatarPreSignedUrl);

            // The bitmap is set without Glide's fade or transition.
            RequestBuilder<Bitmap> imageRequest = requestBuilder.dontAnimate();
            imageRequest = imageRequest.listener(new RequestListener<Bitmap>() {

                @Override
                public boolean onLoadFailed(@Nullable GlideException e, @Nullable Object model, @Nullable Target<Bitmap> target, boolean isFirstResource) {
                    FileLogger fileLogger = FileLogger.instance;
                    StringBuilder message = (new StringBuilder()).append("EXCEPTION MESSAGE: ");
                    if (e == null) {
                        throw new NullPointerException();
                    }
                    fileLogger.error("LOGS_IELTS_WORDPOWER", message.append(e.getMessage()).toString());
                    // Returning false lets Glide go on with its own failure handling for the
                    // target.
                    return false;
                }


                @Override
                public boolean onResourceReady(@Nullable Bitmap bitmap, @Nullable Object model, @Nullable Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                    StorageHelper storageHelper = StorageHelper.instance;
                    if (bitmap == null) {
                        throw new NullPointerException();
                    } else {
                        // Keep a local copy of the downloaded avatar
                        storageHelper.saveAvatar(bitmap, getActivity());
                        // Clearing the stored URL makes later stored-data displays pass an empty
                        // URL, so they load the saved file rather than download it again.
                        presenter.clearAvatarUrl();
                        // Returning false lets Glide still put the bitmap into the avatar view.
                        return false;
                    }
                }
            });
            imageRequest.into((CircleImageView) getRootView().findViewById(IdResources.ivAvatar));
        } else {
            String avatarPath = StorageHelper.instance.getAvatarPath(getActivity());
            if (!avatarPath.isEmpty()) {
                // skipMemoryCache(true) keeps Glide from serving this load from its in-memory
                // cache.
                Glide.with(getActivity()).load(avatarPath).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)
                        .into((CircleImageView) getRootView().findViewById(IdResources.ivAvatar));
            } else {
                Glide.with(getActivity()).load(Integer.valueOf(R.drawable.ic_profile)).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)
                        .into((CircleImageView) getRootView().findViewById(IdResources.ivAvatar));
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseViews();
    }

    /**
     * Must be called before the level, promotion or notification paths run, because they use the
     * stored callback without a null check.
     */
    public final void setDashboardCallback(@NonNull DashboardCallback dashboardCallback) {
        presenter.setDashboardCallback(dashboardCallback);
    }

    @Override
    public void releaseViews() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dashboard;
    }
}
