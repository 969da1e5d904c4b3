package com.dranotia.mistify.pages;

import androidx.fragment.app.Fragment;

import com.dranotia.mistify.R;
import com.dranotia.mistify.model.MistEdgeModel;

import java.util.List;

/**
 * Hosts MxEdgeDetailFragment built from the intent extras.
 */
public class MxEdgeDetailActivity extends BaseActivity {

  private MxEdgeDetailFragment mxEdgeDetailFragment;

  @Override
  public Fragment getFragment() {
    // Needs the "mx_bundle" bundle extra and a non-null extras bundle. The reference is kept so
    // back presses can go to the fragment.
    mxEdgeDetailFragment = MxEdgeDetailFragment.newInstance((MistEdgeModel) getIntent().getSerializableExtra("mx_edge_stats"),
            (List) getIntent().getBundleExtra("mx_bundle").get("cluster_models"),
            getIntent().getStringExtra("from"),
            getIntent().getStringExtra("mx_cluster_name"),
            getIntent().getStringExtra("com.dranotia.mistify.keys.orgid"),
            getIntent().getExtras().getInt("position"));
    return mxEdgeDetailFragment;
  }

  @Override
  public void onBackPressed() {
    // Once the fragment exists, back is handled only by the fragment and this activity's default
    // back action never runs. After re-creation it is the fragment restored in the container.
    if (mxEdgeDetailFragment == null)
      mxEdgeDetailFragment = (MxEdgeDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    if (mxEdgeDetailFragment != null) {
      mxEdgeDetailFragment.onBackPressed();
    } else {
      super.onBackPressed();
    }
  }
}
