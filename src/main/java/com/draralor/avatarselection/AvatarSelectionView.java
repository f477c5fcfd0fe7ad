/*
 * View contract for the avatar grid: it builds the adapter and the list, shows avatars with a
 * total count, and toggles the selection mark on a tapped item.
 */
package com.draralor.avatarselection;

import android.view.View;

import com.draralor.fragment.base.BaseFragmentView;
import com.draralor.model.Avatar;

import java.util.ArrayList;

public interface AvatarSelectionView extends BaseFragmentView {
    void toggleSelectionMark(View itemView);

    void createAvatarAdapter();

    void setupRecyclerView();

    void showItems(final ArrayList<Avatar> avatar, int total);
}
