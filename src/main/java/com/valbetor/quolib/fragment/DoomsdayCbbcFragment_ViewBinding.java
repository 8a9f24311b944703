package com.valbetor.quolib.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.valbetor.quolib.R;

/**
 * Binds the @BindView fields of DoomsdayCbbcFragment (ButterKnife finds this class by name).
 */
public class DoomsdayCbbcFragment_ViewBinding implements Unbinder {
  private DoomsdayCbbcFragment target;

  @UiThread
  public DoomsdayCbbcFragment_ViewBinding(DoomsdayCbbcFragment target, View source) {
    this.target = target;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", CommonTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoomsdayCbbcFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
