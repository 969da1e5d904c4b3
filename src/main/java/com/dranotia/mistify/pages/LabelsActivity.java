/*
 * Builds a LabelsFragment from the intent's "WxTagsMdl" list and "DeviceStatsMdl" object, which
 * are the same keys the fragment uses for its arguments.
 */
package com.dranotia.mistify.pages;

import androidx.fragment.app.Fragment;

import com.dranotia.mistify.model.DeviceStatsMdl;
import com.dranotia.mistify.model.WxTagsMdl;

import java.util.List;

/**
 * Hosts LabelsFragment for the labels and device passed by DeviceFragment.
 */
public class LabelsActivity extends BaseActivity {

    @Override
    public Fragment getFragment() {
        // The list cast is unchecked, so a wrong element type only surfaces when a label is used.
        return LabelsFragment.newInstance((List<WxTagsMdl>) getIntent().getSerializableExtra("WxTagsMdl"),
                (DeviceStatsMdl) getIntent().getSerializableExtra("DeviceStatsMdl"));
    }
}
