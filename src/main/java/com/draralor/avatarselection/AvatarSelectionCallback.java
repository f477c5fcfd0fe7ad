/*
 * Receives the avatar the user picked from the avatar selection list.
 */
package com.draralor.avatarselection;

import com.draralor.model.Avatar;

public interface AvatarSelectionCallback {
    void onItemSelected(Avatar review);
}
