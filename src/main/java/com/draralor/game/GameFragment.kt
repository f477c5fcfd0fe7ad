/*
 * A fragment that lists game levels as tabs and shows the game types of the selected level in a
 * horizontal, snapping list, acting as the GameView for a presenter it creates for itself.
 * initData starts the presenter, and showGameTypes builds the adapter that showGameContent
 * attaches and the tab listener from setUpViews refills. Selecting a tab records that level's id
 * and swaps the adapter's items to its game types. Tapping a game card sends that id and the
 * tapped game type to the callback held by the presenter. Presenter state is saved under
 * "saved_instance" and restored in onViewStateRestored.
 */
package com.draralor.game

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draralor.IdResources
import com.draralor.model.GameLevel
import com.draralor.model.Gametype
import com.draralor.fragment.base.BaseFragment
import com.draralor.util.view.custom.adapter.BaseOptionAdapter
import com.draralor.util.view.custom.recycler.GravitySnapHelper
import com.draralor.util.view.custom.adapter.ItemViewHolder
import com.google.android.material.tabs.TabLayout
import com.garvitec.ielts.R
import java.util.Locale

class GameFragment : BaseFragment(), GameView {
    /**
     * Built at construction with this fragment as its view, so it exists before any lifecycle
     * method runs; its state survives recreation only through saveState and restoreState.
     */
    private val presenter: GamePresenter = GamePresenterImpl(this)
    private lateinit var gameAdapter: BaseOptionAdapter<Gametype>
    /**
     * Stays -1 until onTabSelected runs, and a game tap before then sends -1.
     */
    private var selectedLevelId: Int = -1

    // Maps the level name passed in the arguments to the index of its tab.
    override fun getSelectedTab(): Int {
        // Needs arguments holding a HashMap under "argumentData", or the !! or the cast throws.
        // The string template turns a missing "level_name" into "null", which falls to tab 0. The
        // match is case-sensitive: "expert" gives 2, but "Expert" gives 0.
        when ("${(arguments!!.getSerializable("argumentData") as HashMap<*, *>)["level_name"]}") {
            "moderate" -> return 1
            "expert" -> return 2
            else -> return 0
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_game
    }

    /**
     * The bundle is not read here; saved state is restored in onViewStateRestored.
     */
    override fun initData(bundle: Bundle?) {
        presenter.onStart()
    }

    override fun showGameContent() {
        getRootView().findViewById<RecyclerView>(IdResources.rvGames).layoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        // gameAdapter is lateinit, so showGameTypes must run before this or the access throws.
        getRootView().findViewById<RecyclerView>(IdResources.rvGames).adapter = gameAdapter

        // A new snap helper is created and attached each time this method runs.
        GravitySnapHelper(Gravity.START).attachToRecyclerView(getRootView().findViewById<RecyclerView>(IdResources.rvGames))
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            // The bundle must carry the map written by onSaveInstanceState under the same key,
            // since a null value fails the cast to a non-null HashMap.
            presenter.restoreState(it.getSerializable("saved_instance") as HashMap<String, Any>)
        }
    }

    override fun setUpViews() {
        // This adds a listener rather than replacing one, so each call registers another. Register
        // it before showLevelTabs adds tabs, or the first tab's selection and the select() there
        // won't fill the adapter.
        getRootView().findViewById<TabLayout>(IdResources.tlGameLevel).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Every tab built in showLevelTabs carries its GameLevel as the tag.
                val level = tab!!.tag as GameLevel
                selectedLevelId = level.id

                // Replaces the list's contents with the game types of the level on the selected
                // tab.
                gameAdapter.setItems(level.gametypeList, true)
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the presenter's map under the key that onViewStateRestored reads back.
        outState.putSerializable("saved_instance", presenter.saveState())
    }

    fun setGameCallback(gameCallback: GameCallback) {
        // The presenter keeps the callback, and card taps read it back through getGameCallback.
        presenter.setGameCallback(gameCallback)
    }

    fun getGameCallback(): GameCallback {
        return presenter.getGameCallback()
    }

    override fun showLevelTabs(gameLevelList: ArrayList<GameLevel>) {
        for (tab in gameLevelList) {
            val gameLevelTab = getRootView().findViewById<TabLayout>(IdResources.tlGameLevel).newTab()
            gameLevelTab.tag = tab
            gameLevelTab.text = tab.gameLevelName
            // The name is lower-cased with an English locale before matching, so "Moderate"
            // becomes "moderate" and gets ic_moderate; any unmatched name gets the beginner icon.
            gameLevelTab.icon = ContextCompat.getDrawable(mActivity, levelIconFor(tab.gameLevelName.toLowerCase(Locale.ENGLISH)))
            getRootView().findViewById<TabLayout>(IdResources.tlGameLevel).addTab(gameLevelTab)
        }
        // The presenter's position must index a tab added above, or getTabAt returns null and the
        // !! throws; for example, position 2 with two levels fails.
        getRootView().findViewById<TabLayout>(IdResources.tlGameLevel).getTabAt(presenter.getTabPosition())!!.select()
    }

    override fun showGameTypes(gameList: ArrayList<Gametype>) {
        // Each call builds a fresh adapter over the given list and replaces the one held in the
        // field.
        gameAdapter = object : BaseOptionAdapter<Gametype>(R.layout.item_games, gameList) {
            override fun bindItem(holder: ItemViewHolder, objects: Gametype, position: Int) {
                // Only "homophones" and "synonyms" set a title, and any other name leaves the text
                // the recycled view already had.
                when (objects.gameTypeName) {
                    "homophones" -> holder.itemView.findViewById<AppCompatTextView>(IdResources.tvGameName).text =
                            getString(R.string.text_homophones)
                    "synonyms" -> holder.itemView.findViewById<AppCompatTextView>(IdResources.tvGameName).text =
                            getString(R.string.text_thesaurus)
                }
                holder.itemView.findViewById<AppCompatTextView>(IdResources.tvGameDesc).text = objects.instructions
                // Any type name other than "synonyms" gets the homophone frame and tile.
                holder.itemView.findViewById<View>(IdResources.viewGameBg).background =
                        ContextCompat.getDrawable(mActivity, frameIconFor(objects.gameTypeName))
                holder.itemView.findViewById<AppCompatImageView>(IdResources.ivGameTile)
                    .setImageResource(gameIconFor(objects.gameTypeName))
                holder.itemView.findViewById<FrameLayout>(IdResources.flGame).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // selectedLevelId is read when tapped, so it reflects the tab selected
                        // now, not the one at bind time.
                        getGameCallback().onGameTypeSelected(selectedLevelId, objects)
                    }

                })
            }

        }
    }

    private fun levelIconFor(level: String): Int {
        // Matches lower-cased literals, so callers must lower-case the name first, as
        // showLevelTabs does.
        return when (level) {
            "Moderate".toLowerCase(Locale.ENGLISH) -> R.drawable.ic_moderate
            "Expert".toLowerCase(Locale.ENGLISH) -> R.drawable.ic_expert
            else -> R.drawable.ic_beginner
        }
    }

    private fun gameIconFor(level: String): Int {
        // Receives a game type name from bindItem; only an exact "synonyms" gets the thesaurus
        // icon.
        return when (level) {
            "synonyms" -> R.drawable.ic_thesurus
            else -> R.drawable.ic_homophones
        }
    }

    private fun frameIconFor(level: String): Int {
        return when (level) {
            "synonyms" -> R.drawable.ic_frame_thesurus
            else -> R.drawable.ic_frame_homophone
        }
    }

}
