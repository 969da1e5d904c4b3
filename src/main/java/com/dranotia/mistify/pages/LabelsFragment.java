/*
 * Lets the user choose which labels hold one device and then save that choice. onCreate seeds
 * DeviceLabelsVM with the device and the label list from the arguments. The RecyclerView binds one
 * LabelRowVM per position, and row clicks return through onClickedSelected to toggle that label in
 * the view model. Creating a label also goes through the view model, and its callbacks refresh the
 * list. Save sends each toggled label separately and counts the outstanding replies in
 * pendingUpdates; the activity finishes after the last success, with labelsChanged in its result.
 */
package com.dranotia.mistify.pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import android.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranotia.mistify.api.MSTResponse;
import com.dranotia.mistify.api.WxTagsAPI;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.api.listeners.EditLabelListener;
import com.dranotia.mistify.databinding.LabelRowBinding;
import com.dranotia.mistify.databinding.LabelsFragmentBinding;
import com.dranotia.mistify.model.DeviceStatsMdl;
import com.dranotia.mistify.model.WxTagsMdl;
import com.dranotia.mistify.viewmodels.DeviceLabelsVM;
import com.dranotia.mistify.viewmodels.LabelRowVM;

import java.io.Serializable;
import java.util.List;

/**
 * Lists the site's AP labels with a check for the ones holding this device. Create adds a label to
 * the site; Save sends every toggled label and returns "com.dranotia.mistify.keys.labels".
 */
public class LabelsFragment extends Fragment implements EditLabelListener {
    private DeviceLabelsVM labelsVM;
    private DeviceStatsMdl device;
    private RecyclerView.Adapter<LabelHolder> adapter;
    /**
     * Set by any successful save or any created label. This is the boolean returned under the
     * labels key.
     */
    private boolean labelsChanged = false;
    /**
     * Counts the saves still unanswered. The activity finishes only when a success brings this
     * count to zero.
     */
    private int pendingUpdates;

    public static LabelsFragment newInstance(List<WxTagsMdl> labels, DeviceStatsMdl device) {
        Bundle args = new Bundle();
        // The cast requires a Serializable list, such as an ArrayList; any other list type throws
        // ClassCastException here.
        args.putSerializable("WxTagsMdl", (Serializable) labels);
        args.putSerializable("DeviceStatsMdl", device);
        LabelsFragment fragment = new LabelsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        device = (DeviceStatsMdl) getArguments().getSerializable("DeviceStatsMdl");
        // Passes this fragment, which implements EditLabelListener, to the view model.
        labelsVM = new DeviceLabelsVM(this, device);
        labelsVM.setLabels((List<WxTagsMdl>) getArguments().getSerializable("WxTagsMdl"));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LabelsFragmentBinding binding = LabelsFragmentBinding.inflate(inflater, container, false);
        binding.setLabelsVM(labelsVM);
        binding.txtCreate.setOnClickListener(v -> createLabel());
        binding.txtSave.setOnClickListener(v -> saveLabels());
        adapter = new RecyclerView.Adapter<LabelHolder>() {
            @NonNull
            @Override
            public LabelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new LabelHolder(LabelRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull LabelHolder holder, int position) {
                // A new row model is built on every bind and carries its position, so a click can
                // be mapped back to its label.
                holder.binding.setLabelVM(new LabelRowVM(labelsVM.getLabel(position), device.getId(), LabelsFragment.this, position));
                // Applies the bindings immediately, so a recycled row never briefly shows the
                // previous label.
                holder.binding.executePendingBindings();
            }

            @Override
            public int getItemCount() {
                return labelsVM.getLabelsList().size();
            }
        };
        binding.apLabelsList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.apLabelsList.setAdapter(adapter);
        return binding.getRoot();
    }

    private void createLabel() {
        final EditText nameInput = new EditText(getContext());
        nameInput.setHint("Label name");
        new AlertDialog.Builder(requireContext())
                .setTitle("Create Label")
                .setView(nameInput)
                .setPositiveButton("Ok", (dialog, which) -> {
                    String name = nameInput.getText().toString().trim();
                    // Blank or whitespace-only names are dropped silently, with no message.
                    if (!TextUtils.isEmpty(name)) {
                        labelsVM.addLable(getContext(), name);
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /**
     * Finishes once every toggled label is saved. A failed save leaves the screen open.
     */
    private void saveLabels() {
        // Example: three toggled labels set the count to 3, and three successes bring it to 0 and
        // finish the activity. If one save fails, the count stays at 1 and the screen stays open,
        // while the other two labels are already saved.
        pendingUpdates = labelsVM.getToggledLabelsMap().size();
        if (pendingUpdates == 0) {
            finishWithResult();
            return;
        }
        for (WxTagsMdl label : labelsVM.getToggledLabelsMap().values()) {
            WxTagsAPI.updateLabel(getContext(), new APIListener() {
                @Override
                public void success(MSTResponse response) {
                    // The result is set on each success, so a later Back still reports the labels
                    // saved so far.
                    labelsChanged = true;
                    setLabelsResult();
                    if (--pendingUpdates == 0) {
                        finishWithResult();
                    }
                }

                @Override
                public void failed(String message) {
                    // The reply may arrive after the fragment has left its activity, so the
                    // context is checked before showing a toast.
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Unable to save label " + label.getName(), Toast.LENGTH_LONG).show();
                    }
                }
            }, label);
        }
    }

    private void setLabelsResult() {
        if (getActivity() != null) {
            Intent data = new Intent();
            data.putExtra("com.dranotia.mistify.keys.labels", labelsChanged);
            // RESULT_OK is set even when labelsChanged is false, for example when Save is pressed
            // with nothing toggled.
            getActivity().setResult(Activity.RESULT_OK, data);
        }
    }

    private void finishWithResult() {
        setLabelsResult();
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onClickedSelected(int position) {
        // Only the view model's toggled map changes here; nothing is sent to the server until
        // Save.
        labelsVM.toggledSelected(position);
    }

    @Override
    public void onLabelAdded(List<WxTagsMdl> data) {
        // A new label already exists on the server, so the caller reloads even without Save.
        labelsChanged = true;
        setLabelsResult();
        // The whole list is redrawn because the new label's position is not passed in.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLabelsUpdated(List<WxTagsMdl> data) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the row binding so that onBindViewHolder can assign a new row model.
     */
    private static class LabelHolder extends RecyclerView.ViewHolder {
        private final LabelRowBinding binding;

        LabelHolder(LabelRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
