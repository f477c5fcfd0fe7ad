/*
 * Keeps the selected avatar id and the host callback for the avatar sheet, and converts that state
 * to and from the map saved in the bundle. It also drives the view: onStart builds the screen, a
 * tap toggles a row marker, and applying passes the chosen avatar on.
 */
package com.draralor.avatarselection

import android.view.View
import com.draralor.model.Avatar
import com.draralor.fragment.base.FragmentInteractorImpl

class AvatarSelectionPresenterImpl(mAvatarSelectionView: AvatarSelectionView) :
    FragmentInteractorImpl(mAvatarSelectionView), AvatarSelectionPresenter
{
    private var selectedAvatarId: Int = 0
    private val view = mAvatarSelectionView
    private var callback: AvatarSelectionCallback? = null

    override fun setParams(hashMap: HashMap<String, Any>) {
        // The id is read back as whatever buildParams stored; a missing key becomes the string
        // null, and toInt then throws.
        selectedAvatarId = hashMap["selected_avatar_id"].toString().toInt()
        val itemList = hashMap["avatar_list"] as ArrayList<Avatar>
        view.showItems(itemList, selectedAvatarId)
    }

    override fun buildParams(avatarList: ArrayList<Avatar>): HashMap<String, Any> {
        return hashMapOf("selected_avatar_id" to selectedAvatarId, "avatar_list" to avatarList)
    }

    override fun setSelectedAvatarId(avatarId: Int) {
        // Holds an avatar id, not a list position.
        selectedAvatarId = avatarId
    }

    // Order matters: createAvatarAdapter creates the adapter that setupRecyclerView then attaches.
    override fun onStart() {
        view.setUpViews()
        view.createAvatarAdapter()
        view.setupRecyclerView()
    }

    override fun onAvatarClicked(itemView: View) {
        view.toggleSelectionMark(itemView)
    }

    override fun applySelection(selectedAvatar: Avatar) {
        // If no callback has been set, applying does nothing here.
        callback?.onItemSelected(selectedAvatar)
    }

    override fun setCallback(avatarSelectionCallback: AvatarSelectionCallback) {
        this.callback = avatarSelectionCallback
    }
}
