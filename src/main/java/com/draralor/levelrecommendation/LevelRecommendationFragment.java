/*
 * Shows a dialog with a quiz score, the total, a message naming the level, and a banner and status
 * text chosen by the level name, plus a button that closes it. Companion.newInstance packs the
 * total, the score and the level name into the argument bundle. initView asks the presenter to
 * start, and the presenter calls back into setUpViews. setUpViews then copies the arguments into
 * the three fields and fills every view from them. The fields are meaningful only after setUpViews
 * has run, and cachedViews is cleared when the view is destroyed.
 */
package com.draralor.levelrecommendation;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.draralor.IdResources;
import com.draralor.fragment.base.BaseDialogFragment;
import com.garvitec.ielts.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

/**
 * A dialog fragment showing the quiz score and the recommended level.
 */
public final class LevelRecommendationFragment extends BaseDialogFragment implements LevelRecommendationView {

    /**
     * Built with this fragment as its view; the presenter's onStart calls back into
     * setUpViews.
     */
    private final LevelRecommendationPresenter presenter = new LevelRecommendationPresenterImpl(this);
    /**
     * Both scores stay 0 until setUpViews reads them, and Bundle.getInt also returns 0 for a key
     * that is absent.
     */
    private int quizTotalScore;
    private int quizScore;
    /**
     * Starts as a non-null value so that setUpViews can call hashCode on it even when the fragment
     * has no arguments.
     */
    private String levelName = "";

    public static final Companion Companion = new Companion(null);
    private HashMap cachedViews;


    /**
     * Reads the quiz scores and the level name from the arguments and fills the views.
     */
    @Override
    public void setUpViews() {
        Bundle arguments = getArguments();
        // Without arguments the fields keep their defaults, so the score and the total both show
        // 0.
        if (arguments != null) {
            quizTotalScore = arguments.getInt("quiz_total_score");
            quizScore = arguments.getInt("quiz_score");
            String argLevelName = arguments.getString("level_name");
            if (argLevelName != null) {
                this.levelName = argLevelName;
            } else {
                // Throwing null raises a NullPointerException, so none of the views below are
                // filled.
                throw null;
            }
        }


        TextView tvQuizScore = getRootView().findViewById(IdResources.tvQuizScore);
        tvQuizScore.setText(String.valueOf(quizScore));

        TextView tvQuizTotal = getRootView().findViewById(IdResources.tvQuizTotal);
        // String.format puts quizTotalScore into the placeholder of text_total_quiz; a total of 20
        // becomes the text "20" inside that string.
        String format = getString(R.string.text_total_quiz);
        Object[] objArr = {Integer.valueOf(quizTotalScore)};
        String totalText = String.format(format, objArr);
        tvQuizTotal.setText(totalText);


        TextView tvLevelScoreMsg = getRootView().findViewById(IdResources.tvLevelScoreMsg);

        String levelFormat = getString(R.string.text_level_msg);
        Object[] levelArgs = {this.levelName};
        String levelText = String.format(levelFormat, levelArgs);
        tvLevelScoreMsg.setText(levelText);

        String str = this.levelName;
        // Stays 0 when the level name matches none of the three names; the layout's banner then
        // stays.
        int icon = 0;
        // The hash comparison is only a fast first test, and equals confirms each match. A
        // different name that shares a hash therefore falls through with icon left at 0. Each
        // matching branch also sets the status text, so an unmatched name leaves
        // tvLevelScoreStatus as the layout defines it.
        int hashCode = str.hashCode();
        if (hashCode != -554213085) {
            if (hashCode != 1554081906) {
                if (hashCode == 2089671242 && str.equals("Expert")) {
                    icon = R.drawable.ic_banner_expert;
                    TextView tvLevelScoreStatus = getRootView().findViewById(IdResources.tvLevelScoreStatus);
                    tvLevelScoreStatus.setText(getString(R.string.text_brilliant));
                }
            } else if (str.equals("Beginner")) {
                icon = R.drawable.ic_banner_beginner;
                TextView tvLevelScoreStatus = getRootView().findViewById(IdResources.tvLevelScoreStatus);
                tvLevelScoreStatus.setText(getString(R.string.text_greatwork));
            }
        } else if (str.equals("Moderate")) {
            icon = R.drawable.ic_banner_moderate;
            TextView tvLevelScoreStatus = getRootView().findViewById(IdResources.tvLevelScoreStatus);
            tvLevelScoreStatus.setText(getString(R.string.text_awesome));
        }
        // ContextCompat.getDrawable is called only for a real drawable id, never for the 0
        // sentinel.
        if (icon != 0) {
            ((AppCompatImageView) getRootView().findViewById(IdResources.ivLevelBanner)).setImageDrawable(ContextCompat.getDrawable(getActivity(), icon));
        }

        getRootView().findViewById(IdResources.btnLetsBegin).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The button only closes the dialog and hands no result back.
                dismiss();
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The views are filled only through the presenter, which calls setUpViews.
        this.presenter.onStart();
    }

    @Override
    public void clearCachedViews() {
        // The null check keeps this from failing when the map was never created.
        if (cachedViews != null)
            cachedViews.clear();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_level_recommendation;
    }

    @Override
    public void onDestroyView() {
        // The base class tears down the view first, and only then is the cache cleared.
        super.onDestroyView();
        this.clearCachedViews();
    }


    public static final class Companion {
        private Companion() {
        }

        /**
         * The keys must match those read in setUpViews; a null levelName makes that
         * read throw.
         */
        public static LevelRecommendationFragment newInstance(int quizTotalScore, int quizScore, String levelName) {
            LevelRecommendationFragment levelFragment = new LevelRecommendationFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("quiz_total_score", quizTotalScore);
            bundle.putInt("quiz_score", quizScore);
            bundle.putString("level_name", levelName);
            levelFragment.setArguments(bundle);
            return levelFragment;
        }

        /**
         * The static Companion field uses this constructor with a null marker, and the marker is
         * ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
