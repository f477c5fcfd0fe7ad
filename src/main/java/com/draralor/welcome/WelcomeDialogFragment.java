/*
 * Shows a two-page welcome dialog inside a ViewPager. initView calls presenter.onStart, which
 * calls back into setUpViews, and that attaches an adapter whose callback is the presenter itself.
 * Page 0 is a plain welcome layout. Page 1 shows the user's full name and a Get Started button,
 * which makes the presenter record the dismissal and close the dialog. onStart sizes the window to
 * the full screen width, capped at 400dp, with height wrapping the content.
 */
package com.draralor.welcome;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.draralor.IdResources;
import com.draralor.fragment.base.BaseDialogFragment;
import com.garvitec.ielts.R;

import java.util.HashMap;

/**
 * This class is used to show welcome dialog fragment
 */
public final class WelcomeDialogFragment extends BaseDialogFragment implements WelcomeView {

  private HashMap viewCache;
  /**
   * Created along with the fragment and given this fragment as its view, so the presenter can call
   * setUpViews and dismiss on it.
   */
  private final WelcomePresenter presenter = new WelcomePresenterImpl(this);

  /**
   * The presenter returns itself here, so the adapter's callback is the presenter.
   */
  private final WelcomeCallback getWelcomeCallback() {
    return presenter.getCallback();
  }

  @Override
  public void setUpViews() {
    ViewPager viewPager = getRootView().findViewById(IdResources.viewpager);
    viewPager.setAdapter(new WelcomePagerAdapter(getActivity(), getWelcomeCallback()));
  }

  /**
   * Pager adapter showing the welcome page first and the congrats page second
   */
  public static final class WelcomePagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
      // The page count is fixed at two. instantiateItem treats position 0 as welcome and every
      // other position as congrats.
      return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object objects) {
      // instantiateItem returns the page view itself as its key, so the key matches when it is the
      // same view.
      return view.equals(objects);
    }

    private final WelcomeCallback getCallback() {
      return callback;
    }

    private Context context;
    private WelcomeCallback callback;

    public WelcomePagerAdapter(Context context, WelcomeCallback welcomeCallback) {
      super();
      this.context = context;
      callback = welcomeCallback;
    }

    private final View createCongratsView(final ViewGroup viewGroup) {
      final View view = LayoutInflater.from(context).inflate(R.layout.layout_congrats_credits, viewGroup, false);

      // The view is inflated without attaching it and then added by hand, because a PagerAdapter
      // must put the page into the container itself in instantiateItem.
      viewGroup.addView(view);
      TextView tvUserName = (TextView) view.findViewById(IdResources.tvUserName);
      // The name comes from the presenter, which joins the first and last name with a space.
      tvUserName.setText(getCallback().getFullName());
      AppCompatButton btnGetStarted = (AppCompatButton) view.findViewById(IdResources.btnGetStarted);
      btnGetStarted.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View it1) {
          // Hands the tap to the presenter, which records the dismissal and closes the dialog.
          getCallback().onGetStarted();
        }
      });
      return view;
    }

    private final View createWelcomeView(ViewGroup viewGroup) {
      View view = LayoutInflater.from(context).inflate(R.layout.layout_welcome, viewGroup, false);

      viewGroup.addView(view);
      return view;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
      return position == 0 ? createWelcomeView(viewGroup) : createCongratsView(viewGroup);
    }

  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {

      // -1 is MATCH_PARENT and -2 below is WRAP_CONTENT in the window's layout parameters.
      int width = -1;
      // Converts 400dp to pixels, rounded. At density 2.75 this gives 400 × 2.75 + 0.5 = 1100.5,
      // truncated to 1100. A 1080px-wide screen keeps the full width, while a 1440px-wide screen
      // gets 1100.
      int maxWidth = (int) (400 * getContext().getResources().getDisplayMetrics().density + 0.5f);

      int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
      if (screenWidth > maxWidth) {
        width = maxWidth;
      }
      int height = -2;
      Window window = dialog.getWindow();
      if (window != null) {
        window.setLayout(width, height);
      }
    }
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    // Starts the chain presenter.onStart → setUpViews that builds the pager.
    presenter.onStart();
  }

  @Override
  public void clearCachedViews() {
    HashMap hashMap = viewCache;
    if (hashMap != null)
      hashMap.clear();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_welcome_dialog;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearCachedViews();
  }
}
