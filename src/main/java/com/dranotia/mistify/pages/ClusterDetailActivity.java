/*
 * Builds a ClusterDetailFragment from the launching intent's "bundle" extra and forwards barcode
 * scan results to it. getFragment unpacks the cluster id and name, the org, nodes, model map,
 * connected devices, tunnels text, a ClusterModel and a connection status, and passes them all to
 * newInstance.
 */
package com.dranotia.mistify.pages;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.zxing.Result;
import com.dranotia.mistify.R;
import com.dranotia.mistify.model.ClusterModel;

import java.util.HashMap;
import java.util.List;

public class ClusterDetailActivity extends BaseActivity {

       public static final String TAG = ClusterDetailActivity.class.getSimpleName();
       /**
        * Set only in getFragment; after re-creation it stays null until onScanResult looks the
        * fragment up.
        */
       private ClusterDetailFragment clusterDetailFragment;

        public ClusterDetailActivity() {

        }


        @Override
        public Fragment getFragment() {
            // Keys must match what the launcher stored; a missing key yields null, or 0 for
            // cluster_connections, and the List and HashMap casts are unchecked.
            Bundle bundle = getIntent().getBundleExtra("bundle");
            List nodesModelList = (List) bundle.getSerializable("me_list");
            HashMap modelHashMap = (HashMap) bundle.getSerializable("model_map");
            List clusterConnectedDevicesList = (List) bundle.getSerializable("connected_devices");
            String clusterName = bundle.getString("cluster_name");
            String clusterId = bundle.getString("cluster_id");
            String orgId = bundle.getString("orgId");
            String tunnels = bundle.getString("tunnels");
            ClusterModel clusterModel = (ClusterModel) bundle.getSerializable("cluster_model");
            int clusterConnectionStatus = bundle.getInt("cluster_connections");
            clusterDetailFragment = ClusterDetailFragment.newInstance(orgId,clusterId,clusterName,nodesModelList,modelHashMap,clusterConnectedDevicesList,tunnels,clusterModel,clusterConnectionStatus);
        return clusterDetailFragment;
    }

    /**
     * Passes the scan result and msaData unchanged to the fragment created in getFragment, or
     * after re-creation to the one restored in the fragment container.
     */
    public void onScanResult(Result rawResult, String msaData) {
           // Falls back to the container lookup when getFragment was skipped because BaseActivity
           // found a restored fragment.
           if (clusterDetailFragment == null)
               clusterDetailFragment = (ClusterDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
           clusterDetailFragment.onScanResult(rawResult,msaData);
    }

}
