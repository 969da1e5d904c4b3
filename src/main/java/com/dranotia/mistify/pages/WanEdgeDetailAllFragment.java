/*
 * Shows status details for two modules side by side, one column each. newInstance puts the two
 * ModuleStat lists into the arguments. onCreateView inflates the layout and calls init, which
 * binds the views, decodes the status bitmaps, takes the first entry of each list and fills the
 * views through updateValues. Any value that is missing is shown as "--".
 */
package com.dranotia.mistify.pages;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dranotia.mistify.R;
import com.dranotia.mistify.model.ModuleStat;
import com.dranotia.mistify.util.StringUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class WanEdgeDetailAllFragment extends Fragment {
    private Bitmap connectedBitmap;
    private Bitmap disconnectedBitmap;
    private List<ModuleStat> moduleStats, module2Stats;
    private ModuleStat device, device2;
    private TextView txtMac, txtVersion, txtIp, txtUptime, txtLastSeen;
    private TextView txtMac1, txtVersion1, txtIp1, txtUptime1, txtLastSeen1;
    private ImageView imgStatus, imgStatus1;

    public static WanEdgeDetailAllFragment newInstance(List<ModuleStat> moduleStats, List<ModuleStat> module2Stats) {
        Bundle args = new Bundle();
        // These casts need list implementations that are Serializable, or a ClassCastException is
        // thrown here.
        args.putSerializable("module_stats", (Serializable) moduleStats);
        args.putSerializable("module_stats_2", (Serializable) module2Stats);

        WanEdgeDetailAllFragment fragment = new WanEdgeDetailAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LayoutInflater layoutInflater = LayoutInflater.from(inflater.getContext());

        View view = layoutInflater.inflate(R.layout.fragment_all_wan_edge_detail,
                container, false);

        init(view);
        return view;
    }

    private void init(View view) {
        txtMac = view.findViewById(R.id.txtMac);
        txtMac1 = view.findViewById(R.id.txtMac1);
        txtVersion = view.findViewById(R.id.txtVersion);
        txtVersion1 = view.findViewById(R.id.txtVersion1);
        txtIp = view.findViewById(R.id.txtIP);
        txtIp1 = view.findViewById(R.id.txtIP1);
        txtUptime = view.findViewById(R.id.txtUptime);
        txtUptime1 = view.findViewById(R.id.txtUptime1);
        txtLastSeen = view.findViewById(R.id.txtLastSeen);
        txtLastSeen1 = view.findViewById(R.id.txtLastSeen1);

        imgStatus = view.findViewById(R.id.imgStatus);
        imgStatus1 = view.findViewById(R.id.imgStatus1);

        // The bitmaps are decoded each time the view is created and then used by updateValues.
        connectedBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.gateway_connected);
        disconnectedBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.gateway_disconnected);

        if (getArguments() != null) {
            moduleStats = (List<ModuleStat>) getArguments().getSerializable("module_stats");
            module2Stats = (List<ModuleStat>) getArguments().getSerializable("module_stats_2");
            // Only the first entry of each list is shown, so both lists need at least one element,
            // since get(0) throws on an empty list.
            device = moduleStats.get(0);
            device2 = module2Stats.get(0);
            updateValues();
        }
    }

    private void updateValues() {
        // For the first module, the disconnected image is set only when the status equals
        // "disconnected" ignoring case; any other status, including null, keeps the image the
        // layout declares.
        if (device != null) {
            if (getContext() != null && device.getStatus() != null && device.getStatus().equalsIgnoreCase("disconnected"))
                imgStatus.setImageBitmap(disconnectedBitmap);

            txtMac.setText(StringUtil.toFormattedMac(device.getMac()));
            txtVersion.setText(device.getVersion() != null ? device.getVersion() : "--");
            // The IP field is always shown as "--" because no address is read from the module.
            txtIp.setText("--");
            // Uptime is formatted by StringUtil.daysHoursMinutesSeconds, and last seen is
            // converted from epoch seconds by epochToLocalTime.
            txtUptime.setText(device.getUptime() != null ? StringUtil.daysHoursMinutesSeconds(device.getUptime()) : "--");
            txtLastSeen.setText(device.getLastSeen() != null ? epochToLocalTime(device.getLastSeen().doubleValue()) : "--");
        }

        if (device2 != null) {
            // Unlike the first module, the second also shows the disconnected image when its
            // status is null.
            if ((getContext() != null && device2.getStatus()!=null && device2.getStatus().equalsIgnoreCase("disconnected")) || device2.getStatus() == null)
                imgStatus1.setImageBitmap(disconnectedBitmap);

            txtMac1.setText(device2.getMac() != null ? StringUtil.toFormattedMac(device2.getMac()) : "--");
            txtVersion1.setText(device2.getVersion() != null ? device2.getVersion() : "--");
            txtIp1.setText("--");
            txtUptime1.setText(device2.getUptime() != null ? StringUtil.daysHoursMinutesSeconds(device2.getUptime()) : "--");
            txtLastSeen1.setText(device2.getLastSeen() != null ? epochToLocalTime(device2.getLastSeen().doubleValue()) : "--");
        }
    }

    private String epochToLocalTime(double times) {
        // Seconds are truncated before scaling to milliseconds, e.g. 1700000000.9 becomes
        // 1700000000000 ms. The output uses the device's time zone and the US locale whatever the
        // device language is.
        long dv = Double.valueOf(times).longValue() * 1000;
        Date df = new Date(dv);
        // hh gives a zero-padded 12-hour hour and aa the AM/PM marker, so the output looks like
        // 03:05:09 PM, Jan 07.
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm:ss aa, MMM dd", Locale.US);
        sdf.setTimeZone(TimeZone.getDefault());

        return (sdf.format(df));
    }

}
