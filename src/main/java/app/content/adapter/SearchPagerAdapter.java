package app.content.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.helper.MathUtils;
import app.ui.SearchChannelFragment;
import app.ui.SearchContentFragment;

import java.util.HashMap;
import java.util.Map;

import net.jalvovan.R;

public class SearchPagerAdapter extends FragmentPagerAdapter {
  public Map<Integer, Fragment> fragmentCache = new HashMap<Integer, Fragment>();
  public Context context;
  public String keyword;

  public SearchPagerAdapter(FragmentManager manager, Context context, String keyword) {
    super(manager, 1);
    this.context = context;
    this.keyword = keyword;
  }

  @Override
  public Fragment getItem(int position) {
    if (!fragmentCache.containsKey(position)) {
      Fragment fragment;
      if (position == 0) {
        String keyword = this.keyword;
        int classTag = SearchChannelFragment.classTag;
        Bundle bundle = MathUtils.bundleWithString("keyword", keyword);
        fragment = new SearchChannelFragment();
        fragment.setArguments(bundle);
      } else {
        String keyword = this.keyword;
        int classTag = SearchContentFragment.classTag;
        Bundle bundle = MathUtils.bundleWithString("keyword", keyword);
        fragment = new SearchContentFragment();
        fragment.setArguments(bundle);
      }
      fragmentCache.put(position, fragment);
    }

    return fragmentCache.get(position);
  }

  @Override
  public int getCount() {
    return 2;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    switch (position) {
      case 1:
        return context.getString(R.string.content);
      case 0:
        return context.getString(R.string.channel);
    }

    return "";
  }
}
