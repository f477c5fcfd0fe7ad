/*
 * Lists the game sets of the game type passed in the starting intent and opens the instruction
 * screen for a tapped set. onCreate hands control to a presenter, which calls back setUpViews,
 * then showGameSets with the type's set list, then setupRecyclerView. That order matters because
 * the adapter built in showGameSets is only attached in setupRecyclerView. A tapped card sends its
 * set id to the presenter, which collects the level and type data from this activity and calls
 * openGameInstruction. Views are looked up through a per-activity id cache.
 */
package com.draralor.ui.activity.gameset;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.draralor.IdResources;
import com.draralor.model.GameSet;
import com.draralor.model.Gametype;
import com.draralor.ui.activity.baseactivity.BaseActivity;
import com.draralor.ui.activity.gameinstruction.GameInstructionActivity;
import com.draralor.util.view.custom.adapter.BaseOptionAdapter;
import com.draralor.util.view.custom.adapter.ItemViewHolder;
import com.garvitec.ielts.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class GameSetActivity extends BaseActivity implements GameSetView {

    /**
     * Stays null until showGameSets builds it; setupRecyclerView attaches whatever is stored here,
     * so calling it earlier would attach null.
     */
    private BaseOptionAdapter<GameSet> setAdapter;
    /**
     * Created with the activity itself as its view when the object is constructed, before onCreate
     * runs.
     */
    private final GameSetPresenter presenter = new GameSetPresenterImpl(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_set;
    }

    @Override
    public Gametype getGameType() {
        // The starting intent must carry a Gametype under "game_type", because setUpViews and the
        // presenter dereference the result.
        Gametype parcelableExtra = getIntent().getParcelableExtra("game_type");
        return parcelableExtra;
    }

    @Override
    public void setUpViews() {
        ((AppCompatTextView) findCachedView(IdResources.tvBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Only the names "synonyms" and "homophones" change the back label's text; any other name
        // keeps the text the label already has.
        String gameTypeName = getGameType().getGameTypeName();
        // Each case constant is paired with an equals check on the name, so the label changes only
        // on an exact match and not for another name that happens to share the hash.
        switch (gameTypeName.hashCode()) {
            case 1828602840:
                if (gameTypeName.equals("synonyms")) {
                    AppCompatTextView tvBack = (AppCompatTextView) findCachedView(IdResources.tvBack);
                    tvBack.setText(getString(R.string.text_thesaurus));
                }
                break;
            case 2000835310:
                if (gameTypeName.equals("homophones")) {
                    AppCompatTextView tvBack = (AppCompatTextView) findCachedView(IdResources.tvBack);
                    tvBack.setText(getString(R.string.text_homophones));
                }
                break;
        }
    }

    @Override
    public void openGameInstruction(int levelId, int gameTypeId, int gameSetId, String gameTypeName) {
        Intent gameInstructionIntent = new Intent(this, GameInstructionActivity.class);
        gameInstructionIntent.putExtra("game_level_id", levelId);
        gameInstructionIntent.putExtra("game_type_id", gameTypeId);
        gameInstructionIntent.putExtra("game_set_id", gameSetId);
        gameInstructionIntent.putExtra("game_type_name", gameTypeName);
        startActivity(gameInstructionIntent);
    }

    @Override
    public void setupRecyclerView() {
        RecyclerView rvSet = (RecyclerView) findCachedView(IdResources.rvSet);
        rvSet.setAdapter(setAdapter);
    }

    @Override
    public int getLevelId() {
        // Falls back to -1 when the intent has no level id, and that value is passed on unchanged
        // to openGameInstruction.
        return getIntent().getIntExtra("game_level_id", -1);
    }

    /**
     * Set numbers 1 and 2 get their own drawable; every other value, such as 0 or 5, falls through
     * to the set-3 drawable. The two helpers below follow the same rule.
     */
    private int getBgDrawable(int setNo) {
        return setNo != 1 ? setNo != 2 ? R.drawable.ic_bg_set_3 : R.drawable.ic_bg_set_2 : R.drawable.ic_bg_set_1;
    }

    private int getSetDrawable(int setNo) {
        return setNo != 1 ? setNo != 2 ? R.drawable.ic_set_3 : R.drawable.ic_set_2 : R.drawable.ic_set_1;
    }

    private int getGoDrawable(int setNo) {
        return setNo != 1 ? setNo != 2 ? R.drawable.ic_go_set_3 : R.drawable.ic_go_set_2 : R.drawable.ic_go_set_1;
    }

    @Override
    public void showGameSets(ArrayList<GameSet> gameSets) {
        // Each call replaces any earlier adapter, but the new one is not shown until
        // setupRecyclerView attaches it.
        setAdapter = new BaseOptionAdapter<GameSet>(R.layout.item_game_set, gameSets) {
            @Override
            @SuppressLint({"SetTextI18n"})
            public void bindItem(ItemViewHolder holder, final GameSet gameSetItem, int position) {
                AppCompatTextView tvSetName = holder.itemView.findViewById(IdResources.tvSetName);
                // The title uses the set number, while the click handler below passes the set's
                // id, which comes from a separate getter.
                tvSetName.setText("Set " + gameSetItem.getGameSetNo());

                AppCompatTextView tvSetDesc = holder.itemView.findViewById(IdResources.tvSetDesc);
                tvSetDesc.setText(getStringResource(R.string.text_get_fluent_with_new_words));

                AppCompatTextView tvSetPoints = holder.itemView.findViewById(IdResources.tvSetPoints);
                tvSetPoints.setText(getStringResource(R.string.text_100_points));

                AppCompatImageView ivSetIcon = holder.itemView.findViewById(IdResources.ivSetIcon);
                ivSetIcon.setImageResource(getSetDrawable(gameSetItem.getGameSetNo()));

                AppCompatImageView ivSetBg = holder.itemView.findViewById(IdResources.ivSetBg);
                ivSetBg.setImageResource(getBgDrawable(gameSetItem.getGameSetNo()));

                AppCompatImageView ivSetGo = holder.itemView.findViewById(IdResources.ivSetGo);
                ivSetGo.setImageResource(getGoDrawable(gameSetItem.getGameSetNo()));

                FrameLayout flSet = holder.itemView.findViewById(IdResources.flSet);
                flSet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        presenter.onSetClicked(gameSetItem.getId());
                    }
                });
            }
        };
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        presenter.onCreate();
    }

    private HashMap<Integer, View> viewCache;

    /**
     * Looks a view up once and keeps it keyed by id, creating the map on first use. A lookup that
     * finds nothing stores null, and since get then returns null again, the next call repeats
     * findViewById.
     */
    public View findCachedView(int id) {
        if (viewCache == null) viewCache = new HashMap<>();
        View cachedView = viewCache.get(id);
        if (cachedView == null) {
            cachedView = findViewById(id);
            viewCache.put(id, cachedView);
        }
        return cachedView;
    }
}
