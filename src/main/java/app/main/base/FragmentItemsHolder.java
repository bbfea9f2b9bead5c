package app.main.base;

import com.elvemex.audiorecorder.main.fragment.MainFragment;

import e.f.b.d.z.e_2;

import java.util.ArrayList;

public final class FragmentItemsHolder implements e_2.b_2 {
  public final MainFragment fragment;
  public final ArrayList items;

  public FragmentItemsHolder(MainFragment mainFragment, ArrayList arrayList) {
    this.fragment = mainFragment;
    this.items = arrayList;
  }
}
