/*
 * Shows a full-screen dialog that lists devices passed in through its arguments. newInstance packs
 * the device list, a title name and an org id into a Bundle, and onCreateView reads them back to
 * fill in the title, show a count line and attach a RecyclerView adapter. Each row shows the
 * device name (or its MAC when the name is empty) with a connected or disconnected icon, and
 * tapping a row opens DeviceActivity. That activity gets the device's own ids plus the org id
 * taken from the fragment arguments. If any step in reading the arguments fails, the error is
 * logged and the dialog still appears, with only the views that were already filled.
 */
package com.dranotia.mistify.pages;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotia.mistify.R;
import com.dranotia.mistify.model.DeviceMdl;

import java.io.Serializable;
import java.util.List;

public class APListFragment extends DialogFragment {

    public static final String TAG = "APListFragment";
    private RecyclerView recyclerView;
    private TextView txtApCount;
    private TextView txtName;
    /**
     * Read from the arguments in onCreateView and then passed on to DeviceActivity for every row
     * tapped.
     */
    private String orgId;

    public APListFragment() {
    }

    /**
     * The list is cast to Serializable, so the caller must pass a serializable List implementation
     * such as ArrayList; another type throws ClassCastException here.
     */
    public static APListFragment newInstance(List<DeviceMdl> devices, String deviceName, String orgId) {

        Bundle bundle = new Bundle();
        APListFragment fragment = new APListFragment();
        bundle.putSerializable("devices", (Serializable) devices);
        bundle.putString("deviceName", deviceName);
        bundle.putString("orgId", orgId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_list_ap, container, false);

        initViews(view);

        // Any exception here, such as missing arguments or a null list failing at size(), is
        // caught and logged. The adapter is then never set, so the list stays empty.
        try {
            // An unchecked cast; it holds only if the "devices" entry came from newInstance.
            List<DeviceMdl> list = (List<DeviceMdl>) getArguments().getSerializable("devices");
            orgId = getArguments().getString("orgId");
            String name = getArguments().getString("deviceName");
            txtName.setText(name);
            // Appends the list size to the string resource, e.g. a three-device list shows the
            // resource text followed by "3".
            String str = getResources().getString(R.string.access_points_hifen) + list.size();
            txtApCount.setText(str);

            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(new APListAdapter(list));

        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        return view;
    }


    private void initViews(View view) {

        recyclerView = view.findViewById(R.id.recycler_ap_list);
        txtApCount = view.findViewById(R.id.txt_ap_count);
        txtName = view.findViewById(R.id.txt_name);
        ImageView imgBack = view.findViewById(R.id.img_back);
        imgBack.setOnClickListener(v -> dismiss());
    }

    /**
     * Returning this style makes the dialog take the full-screen theme rather than the default
     * dialog look.
     */
    @Override
    public int getTheme() {
        return R.style.DialogFullScreenTheme;
    }

    /**
     * An inner (non-static) class, so its rows can read the fragment's orgId and call the
     * fragment's startActivity.
     */
    class APListAdapter extends RecyclerView.Adapter<APListAdapter.APListViewHolder> {

        /**
         * Holds the same list object read from the arguments; it is not copied.
         */
        private List<DeviceMdl> currentInventories;

        public APListAdapter(List<DeviceMdl> inventories) {
            this.currentInventories = inventories;
        }

        @NonNull
        @Override
        public APListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_ap_list, parent, false);
            return new APListViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull APListViewHolder holder, int position) {
            holder.onBind(currentInventories.get(position));
        }

        @Override
        public int getItemCount() {
            return currentInventories.size();
        }

        class APListViewHolder extends RecyclerView.ViewHolder {

            private TextView txtName;
            private TextView txtModel;
            private ImageView imgAp;
            private LinearLayout apRow;
            /**
             * Reassigned on every bind to the icon that matches the bound device's state.
             */
            private Drawable drawable;

            public APListViewHolder(@NonNull View itemView) {
                super(itemView);
                txtName = itemView.findViewById(R.id.txt_name);
                txtModel = itemView.findViewById(R.id.txt_model);
                imgAp = itemView.findViewById(R.id.img_ap);
                apRow = itemView.findViewById(R.id.ap_row);
            }

            public void onBind(DeviceMdl deviceMdl) {

                // TextUtils.isEmpty treats null and "" the same, so a device whose name is null or
                // "" is listed by its MAC.
                String name = TextUtils.isEmpty(deviceMdl.getName()) ? deviceMdl.getMac() : deviceMdl.getName();
                txtName.setText(name);
                txtModel.setText(deviceMdl.getModel());

                // Connected devices show the ap_connected icon, and every other device shows
                // ap_disconnected.
                if (deviceMdl.getConnected()) {
                    drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ap_connected);
                } else {
                    drawable = ContextCompat.getDrawable(itemView.getContext(), R.drawable.ap_disconnected);
                }

                imgAp.setImageDrawable(drawable);

                // The listener is set again on each bind and captures the bound model, so a
                // recycled row opens the device now shown in it.
                apRow.setOnClickListener(v -> launchDeviceDetail(itemView.getContext(), deviceMdl));
            }

            /**
             * The extra keys are full strings that DeviceActivity must read with exactly the same
             * keys. The org id comes from the fragment arguments, while the site id and site name
             * come from the device itself.
             */
            private void launchDeviceDetail(Context context, DeviceMdl mdl) {

                Intent intent = new Intent(context, DeviceActivity.class);
                intent.putExtra("com.dranotia.mistify.keys.deviceid", mdl.getId());
                intent.putExtra("com.dranotia.mistify.keys.devicemac", mdl.getMac());
                intent.putExtra("com.dranotia.mistify.keys.siteid", mdl.getSite_id());
                intent.putExtra("com.dranotia.mistify.keys.orgid", orgId);
                intent.putExtra("com.dranotia.mistify.keys.device", mdl);
                intent.putExtra("com.dranotia.mistify.keys.sitename", mdl.getSite_name());
                // This is the enclosing fragment's startActivity, reached from the inner view
                // holder.
                startActivity(intent);
            }
        }
    }

}
