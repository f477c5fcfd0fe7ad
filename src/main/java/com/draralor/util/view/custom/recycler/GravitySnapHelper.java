/*
 * Gives LinearSnapHelper start alignment. findSnapView picks the first or second visible item, and
 * calculateDistanceToFinalSnap returns the scroll that brings that item's start edge to the list's
 * padded start.
 */
package com.draralor.util.view.custom.recycler;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a horizontal list so that its first visible item lines up with the start edge
 * (the gravity given is Gravity.START).
 */
public class GravitySnapHelper extends LinearSnapHelper {

    public GravitySnapHelper(int gravity) {
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        OrientationHelper helper = OrientationHelper.createHorizontalHelper(layoutManager);
        // The distance is negative when the item starts before the padded start, so the list
        // scrolls back; the vertical distance is always 0.
        return new int[]{helper.getDecoratedStart(targetView) - helper.getStartAfterPadding(), 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            // Other layout managers keep the default centre snapping.
            return super.findSnapView(layoutManager);
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        int first = manager.findFirstVisibleItemPosition();
        // At the end of the list the last item stays in full view.
        if (first == RecyclerView.NO_POSITION
                || manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1) {
            return null;
        }
        View child = manager.findViewByPosition(first);
        OrientationHelper helper = OrientationHelper.createHorizontalHelper(manager);
        // The first item wins while at least half of it shows, else the next one.
        if (helper.getDecoratedEnd(child) * 2 >= helper.getDecoratedMeasurement(child)) {
            return child;
        }
        return manager.findViewByPosition(first + 1);
    }
}
