/*
 * Activity that hosts OrgsFragment through BaseActivity's getFragment, hides the action bar and
 * keeps the layout still when the keyboard opens.
 */
package com.dranotia.mistify.pages;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.dranotia.mistify.R;

public class OrgsActivity extends BaseActivity {

    @Override
    public Fragment getFragment() {
        return OrgsFragment.newInstance();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The window is neither resized nor panned when the soft keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not close this screen; a snackbar explains instead.
        Snackbar.make(findViewById(android.R.id.content), getString(R.string.back_button_disabled), Snackbar.LENGTH_LONG).show();
    }
}
