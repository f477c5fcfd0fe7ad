package com.draralor.avatarselection;

import com.draralor.model.Avatar;

public interface ReviewCallback {
    void onItemSelected(Avatar review);
}
