/*
 * Hosts the edge photos fragment and reports its photo count back to the caller. The activity
 * copies the fragment's photosCount live data into a field. On back it returns that value as
 * "photos_count" with RESULT_OK. Activity results are passed on to the fragment in the container.
 */
package com.dranotia.mistify.pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dranotia.mistify.R;
import com.dranotia.mistify.model.MistEdgeModel;

public class MxEdgePhotosActivity extends BaseActivity {
  private MxEdgePhotosFragment photosFragment;
  /**
   * Holds the last count seen from the fragment; the result carries 0 if nothing was observed
   * before back.
   */
  private int photosCount = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // getFragment runs during super.onCreate only when the container is empty. After re-creation
    // the restored fragment is observed instead. Without a fragment photosCount stays 0.
    if (photosFragment == null)
      photosFragment = (MxEdgePhotosFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    if (photosFragment != null) {
      // Using the activity as lifecycle owner stops the updates once the activity is destroyed.
      photosFragment.photosCount.observe(this, gatewayCount -> {
        photosCount = gatewayCount;
      });
    }
  }

  @Override
  public Fragment getFragment() {
    photosFragment = (MxEdgePhotosFragment) MxEdgePhotosFragment.newInstance(getIntent().getStringExtra("com.dranotia.mistify.keys.orgid"), (MistEdgeModel) getIntent().getSerializableExtra("mx_site"), getIntent().getStringExtra("from"));
    return photosFragment;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    if (currentFragment == null) {
      currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
    // Results that arrive at the activity are handed on to whatever fragment the container shows,
    // if there is one.
    if (currentFragment != null) {
      currentFragment.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onBackPressed() {
    // The result is set before super.onBackPressed, so the count is already in place if back
    // finishes the activity.
    Intent intent = new Intent();
    intent.putExtra("photos_count", photosCount);
    setResult(Activity.RESULT_OK, intent);
    super.onBackPressed();
  }
}
