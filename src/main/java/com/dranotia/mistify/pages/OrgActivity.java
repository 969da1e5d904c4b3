package com.dranotia.mistify.pages;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Hosts OrgFragment, the site list of one organization. The fragment has its own toolbar.
 */
public class OrgActivity extends BaseActivity {

    @Override
    public Fragment getFragment() {
        return OrgFragment.newInstance(getIntent().getStringExtra("com.dranotia.mistify.keys.orgid"),
                getIntent().getStringExtra("com.dranotia.mistify.keys.orgname"));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }
}
