/*
 * Gives each subclass a single-fragment screen: it sets the shared layout and adds the subclass's
 * fragment to the container only when none is there yet.
 */
package com.dranotia.mistify.pages;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dranotia.mistify.R;

public abstract class BaseActivity extends AppCompatActivity {

    public abstract Fragment getFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_activity);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragment_container);

        // After re-creation the restored fragment is found here, so getFragment is not called and
        // no duplicate is added.
        if (fragment == null) {
            fragment = getFragment();
            fragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commit();
        }
    }
}
