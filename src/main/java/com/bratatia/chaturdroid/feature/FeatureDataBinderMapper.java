package com.bratatia.chaturdroid.feature;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bratatia.chaturdroid.feature.binding.FragmentEditProfileBindingImpl;
import com.bratatia.chaturdroid.feature.binding.FragmentProfileBindingImpl;
import com.bratatia.chaturdroid.feature.binding.HomeDrawerBindingImpl;
import com.bratatia.chaturdroid.feature.binding.OnboardingBindingImpl;
import com.bratatia.chaturdroid.feature.binding.AgeBindingImpl;
import com.bratatia.chaturdroid.feature.binding.EarnMoreCoinsBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class FeatureDataBinderMapper extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYINITIALSETUP = 1;
  private static final int LAYOUT_ACTIVITYUSERDETAILS = 3;
  private static final int LAYOUT_FRAGMENTEARNMORECOINS = 4;
  private static final int LAYOUT_FRAGMENTNAVIGATIONDRAWER = 5;
  private static final int LAYOUT_FRAGMENTPROFILE = 6;
  private static final int LAYOUT_FRAGMENTPROFILEEDIT = 7;
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(6);
  static {
  	LAYOUT_IDS.put(AppResources.layout.activity_initial_setup, LAYOUT_ACTIVITYINITIALSETUP);
  	LAYOUT_IDS.put(AppResources.layout.activity_user_details, LAYOUT_ACTIVITYUSERDETAILS);
  	LAYOUT_IDS.put(AppResources.layout.fragment_earn_more_coins, LAYOUT_FRAGMENTEARNMORECOINS);
  	LAYOUT_IDS.put(AppResources.layout.fragment_navigation_drawer, LAYOUT_FRAGMENTNAVIGATIONDRAWER);
  	LAYOUT_IDS.put(AppResources.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
  	LAYOUT_IDS.put(AppResources.layout.fragment_profile_edit, LAYOUT_FRAGMENTPROFILEEDIT);
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYINITIALSETUP: {
          if ("layout/activity_initial_setup_0".equals(tag)) {
            return new OnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_initial_setup is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERDETAILS: {
          if ("layout/activity_user_details_0".equals(tag)) {
            return new AgeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_details is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEARNMORECOINS: {
          if ("layout/fragment_earn_more_coins_0".equals(tag)) {
            return new EarnMoreCoinsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_earn_more_coins is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNAVIGATIONDRAWER: {
          if ("layout/fragment_navigation_drawer_0".equals(tag)) {
            return new HomeDrawerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_navigation_drawer is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILE: {
          if ("layout/fragment_profile_0".equals(tag)) {
            return new FragmentProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROFILEEDIT: {
          if ("layout/fragment_profile_edit_0".equals(tag)) {
            return new FragmentEditProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_edit is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only check for a tag when ID is > 0.
    if ((views == null) || (views.length == 0)) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if (localizedLayoutId > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer id = InnerLayoutIdLookup.sKeys.get(tag);
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bratatia.chaturdroid.mapper.AppDataBinderMapper());
    return result;
  }

  private static class InnerBrLookup {
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_initial_setup_0", AppResources.layout.activity_initial_setup);
      sKeys.put("layout/activity_user_details_0", AppResources.layout.activity_user_details);
      sKeys.put("layout/fragment_earn_more_coins_0", AppResources.layout.fragment_earn_more_coins);
      sKeys.put("layout/fragment_navigation_drawer_0", AppResources.layout.fragment_navigation_drawer);
      sKeys.put("layout/fragment_profile_0", AppResources.layout.fragment_profile);
      sKeys.put("layout/fragment_profile_edit_0", AppResources.layout.fragment_profile_edit);
    }
  }
}
