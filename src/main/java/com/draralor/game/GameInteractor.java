package com.draralor.game;

import com.draralor.fragment.base.UrlRequestListener;

public interface GameInteractor extends UrlRequestListener {
    /**
     * accessToken goes into buildHeaders; the presenter passes "" when it has none.
     */
    void loadGameHierarchy(String accessToken);
}
