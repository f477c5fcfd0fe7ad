/*
 * View contract for the edit-profile screen. It shows and fills the profile, lists avatars and
 * tracks the selected one, and reads the edited profile back. It also maps a checked control id to
 * a gender code, and can send logs or close.
 */
package com.draralor.ui.activity.editprofile;

import com.draralor.model.Avatar;
import com.draralor.model.Profile;
import com.draralor.ui.activity.baseactivity.BaseActivityView;

import java.util.ArrayList;

public interface EditProfileView  extends BaseActivityView  {

     void sendLogs ();

     void showAvatarSelection ();

     void showProfile (Profile profile);

     void closeScreen ();

     void showAvatars (ArrayList<Avatar> avatarArrayList);

     void fillProfile (Profile profile);

     Avatar getSelectedAvatar ();

     Profile getProfile ();

     void setSelectedAvatar (Avatar avatar);

     String getGenderCode (int checkedId);

}
