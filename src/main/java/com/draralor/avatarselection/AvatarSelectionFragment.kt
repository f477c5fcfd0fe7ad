/*
 * Shows a bottom sheet of avatars in a three-column grid, marks the current one, and on apply
 * hands the chosen avatar to the presenter, which passes it to the host's callback before the
 * sheet closes. The list and preselected id come from the newInstance arguments, or after
 * recreation from the presenter's saved map, which it writes back through showItems. initView must
 * fill avatarList and resolve selectedAvatar before presenter.onStart, because the adapter created
 * there is given the list the field holds at that moment. A tap updates selectedAvatar here and
 * the id kept by the presenter, and a rebind then redraws every marker from selectedAvatar.
 */
package com.draralor.avatarselection

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draralor.IdResources
import com.draralor.model.Avatar
import com.draralor.fragment.base.BaseBottomSheetFragment
import com.draralor.util.view.custom.adapter.BaseOptionAdapter
import com.draralor.util.view.custom.adapter.ItemViewHolder
import com.bumptech.glide.Glide
import com.garvitec.ielts.R
import de.hdodenhof.circleimageview.CircleImageView

@Suppress("UNCHECKED_CAST")
class AvatarSelectionFragment : BaseBottomSheetFragment(), AvatarSelectionView {

    private val presenter: AvatarSelectionPresenter = AvatarSelectionPresenterImpl(this)
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var avatarAdapter: BaseOptionAdapter<Avatar>
    /**
     * After initView this is null only when the avatar list is empty.
     */
    private var selectedAvatar: Avatar? = null
    private var selectedAvatarId: Int = 0
    private var avatarList: ArrayList<Avatar> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_avatar_selection
    }

    override fun createAvatarAdapter() {
        avatarAdapter = object : BaseOptionAdapter<Avatar>(
            R.layout.list_item_avatar,
            avatarList
        ) {
            // Binding is delegated to bindAvatarItem so each row can compare itself with
            // selectedAvatar.
            override fun bindItem(holder: ItemViewHolder, objects: Avatar, position: Int) {
                bindAvatarItem(holder, objects, position)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The saved id is the presenter's. It changes through setSelectedAvatarId, with the preselected
        // id in initView and when an avatar is tapped.
        outState.putSerializable("saved_instance", presenter.buildParams(avatarList))
    }

    override fun initView(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            presenter.setParams(savedInstanceState.getSerializable("saved_instance") as HashMap<String, Any>)
            // The callback set by the host is not saved; the recreated host is the one to report to.
            presenter.setCallback(activity as AvatarSelectionCallback)
        } else {
            // The keys read here are the ones newInstance writes; the !! throws if no arguments
            // were attached.
            val argument = arguments!!
            avatarList = argument.getSerializable("avatar_list") as ArrayList<Avatar>
            selectedAvatarId = argument.getInt("selected_avatar_id")
            presenter.setSelectedAvatarId(selectedAvatarId)
        }

        // Example: with ids [3, 7, 9] and selected id 7, the second avatar is chosen; an id of 0
        // skips the search.
        if (selectedAvatarId != 0) {
            for (i in 0 until avatarList.size) {
                if (avatarList[i].avatarId == selectedAvatarId) {
                    selectedAvatar = avatarList[i]
                    break
                }
            }
        }

        // Fall back to the first avatar when no selected one was found
        if (selectedAvatar == null) {
            // With id 5 and the list above, nothing matches and avatar 3 is used; an empty list
            // leaves selectedAvatar null.
            if (avatarList.isNotEmpty()) {
                selectedAvatar = avatarList[0]
            }
        }

        presenter.onStart()
    }

    override fun setupRecyclerView() {
        gridLayoutManager = GridLayoutManager(activity, 3, RecyclerView.VERTICAL, false)
        val rvAvatar: RecyclerView = rootView.findViewById(IdResources.rvAvatar)
        rvAvatar.layoutManager = gridLayoutManager
        rootView.findViewById<RecyclerView>(IdResources.rvAvatar).adapter = avatarAdapter
    }

    private fun bindAvatarItem(holder: ItemViewHolder, avatar: Avatar, position: Int) {
        Log.d("LOGS_IELTS_WORDPOWER", position.toString())

        // Only URLs starting with https are passed to Glide; for any other value the image view is
        // left as it was.
        if (avatar.avatarPreSignedUrl.startsWith("https")) {
            Glide.with(mActivity)
                .load(avatar.avatarPreSignedUrl)
                .circleCrop()
                .placeholder(R.drawable.ic_profile)
                .into(holder.itemView.findViewById<CircleImageView>(IdResources.ivAvatar))
        }

        val id = avatar.avatarId
        // The marker is set on every bind, shown for the selected id and hidden otherwise, so a
        // recycled row doesn't keep an old mark.
        if (selectedAvatar != null && id == selectedAvatar!!.avatarId) {
            holder.itemView.findViewById<View>(IdResources.ivAvatarSelected).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<View>(IdResources.ivAvatarSelected).visibility = View.GONE
        }

        // setSelectedAvatarId receives the avatar id, not a list position.
        holder.itemView.findViewById<CircleImageView>(IdResources.ivAvatar).setOnClickListener {
            selectedAvatar = avatar
            presenter.setSelectedAvatarId(selectedAvatar!!.avatarId)
            presenter.onAvatarClicked(holder.itemView)
        }
    }

    override fun setUpViews() {
        rootView.findViewById<AppCompatButton>(IdResources.btnApply).setOnClickListener {
            try {
                // With nothing selected the !! throws and the toast is shown; dismiss is skipped,
                // so the sheet stays open.
                presenter.applySelection(selectedAvatar!!)
                dismiss()
            } catch (e: Exception) {
                Toast.makeText(context, R.string.error_for_avatar_apply, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun toggleSelectionMark(itemView: View) {
        if (itemView.findViewById<View>(IdResources.ivAvatarSelected).visibility != View.VISIBLE) {
            itemView.findViewById<View>(IdResources.ivAvatarSelected).visibility = View.VISIBLE
        } else {
            itemView.findViewById<View>(IdResources.ivAvatarSelected).visibility = View.GONE
        }
        // notifyDataSetChanged rebinds the items and bindAvatarItem resets each marker from
        // selectedAvatar, so the marker that stays visible follows the tapped avatar rather than
        // this toggle.
        avatarAdapter.notifyDataSetChanged()
    }

    /**
     * Called from the presenter's setParams on restore; it only stores the values, which initView
     * then resolves.
     */
    override fun showItems(avatarList: ArrayList<Avatar>, selectedItem: Int) {
        this.avatarList = avatarList
        this.selectedAvatarId = selectedItem
    }

    fun setCallback(avatarSelectionCallback: AvatarSelectionCallback) {
        presenter.setCallback(avatarSelectionCallback)
    }

    companion object {
        /**
         * These keys match the ones initView reads and the ones the presenter uses in its saved
         * map.
         */
        fun newInstance(
            avatarList: ArrayList<Avatar>,
            selectedItem: Int
        ): AvatarSelectionFragment {
            val fragment = AvatarSelectionFragment()
            val bundle = Bundle()
            bundle.putSerializable("avatar_list", avatarList)
            bundle.putInt("selected_avatar_id", selectedItem)
            fragment.arguments = bundle
            return fragment
        }
    }
}
