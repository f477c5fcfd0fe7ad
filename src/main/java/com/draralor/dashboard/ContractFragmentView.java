package com.draralor.dashboard;

import com.draralor.fragment.base.BaseFragmentView;
import com.draralor.model.GameProgress;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

/**
 * Fragment-side dashboard view. The list, title, message and query arguments are non-null.
 */
public interface ContractFragmentView extends BaseFragmentView {
    void setGameProgressList(@NotNull ArrayList<GameProgress> progressArrayList);

    void refreshList();

    void showDialog(@NotNull String title, @NotNull String message);

    void showToast(@NotNull String message);

    void setSearchQuery(@NotNull String query);
}
