/*
 * Presenter contract for choosing an avatar. Parameters travel as a string-keyed map, which
 * buildParams builds from an avatar list and setParams accepts. Item clicks, applySelection and
 * setSelectedAvatarId drive the selection, and setCallback registers the receiver.
 */
package com.draralor.avatarselection;

import android.view.View;

import com.draralor.fragment.base.FragmentInteractor;
import com.draralor.model.Avatar;

import java.util.ArrayList;
import java.util.HashMap;

public interface AvatarSelectionPresenter extends FragmentInteractor {
    void setParams(HashMap<String, Object> params);

    void setCallback(AvatarSelectionCallback mCallback);

    HashMap<String, Object> buildParams(final ArrayList<Avatar> mAvatarArrayList);

    void onAvatarClicked(View itemView);

    void applySelection(Avatar avatar);

    void setSelectedAvatarId(int avatarId);
}
