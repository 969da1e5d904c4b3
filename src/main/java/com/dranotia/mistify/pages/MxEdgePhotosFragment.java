/*
 * Shows a Mist Edge's photos in a pull-to-refresh list, lets the user select and delete them, and
 * adds new ones from the camera or the gallery. onCreate builds a MistEdgeVM from the arguments,
 * and onCreateView relies on it being there. The view model's LiveData feeds PhotosAdapter, the
 * refresh spinner and the selection counter. Each PhotoRowHolder binds a PhotoRowVM that loads its
 * own bitmap and reports selection back through onSelect into the view model. Camera and gallery
 * results come back in onActivityResult, are decoded into bitmaps and uploaded through the view
 * model; each upload update then deletes the oldest temporary camera file.
 */
package com.dranotia.mistify.pages;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.dranotia.mistify.R;
import com.dranotia.mistify.api.listeners.PhotoListener;
import com.dranotia.mistify.api.listeners.PhotoSelectionListener;
import com.dranotia.mistify.databinding.FragmentMxEdgePhotosBinding;
import com.dranotia.mistify.databinding.PhotoRowBinding;
import com.dranotia.mistify.model.MistEdgeModel;
import com.dranotia.mistify.model.PhotoMdl;
import com.dranotia.mistify.util.Utils;
import com.dranotia.mistify.viewmodels.MistEdgeVM;
import com.dranotia.mistify.viewmodels.PhotoRowVM;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The fragment is its own pull-to-refresh listener and also the PhotoSelectionListener passed to
 * the adapter, so selection changes from every row end up in onSelect.
 */
public class MxEdgePhotosFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        PhotoSelectionListener {

    public static final String TAG = MxEdgePhotosFragment.class.getSimpleName();

    private FragmentMxEdgePhotosBinding binding;

    private String orgId;

    private MistEdgeModel mxEdge;

    /**
     * A queue of temporary camera file paths in creation order; createImageFile appends to it and
     * onPhotoUploaded removes entries from the front.
     */
    private List<String> files = new ArrayList<>();

    /**
     * Request codes tell apart results in onActivityResult; SELECT_PICTURE, declared further down,
     * marks gallery picks.
     */
    static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * onActivityResult handles this code by starting the camera again.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 2;

    /**
     * Whether the camera and gallery buttons are currently slid out; the options button uses it to
     * toggle.
     */
    private boolean isMenuShown = false;
    /**
     * Set by the permission result callback when any requested permission was refused.
     */
    private boolean isPermissionMissing = false;

    private static final String[] storage_permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    /**
     * From API 33 the broad storage permissions are replaced by READ_MEDIA_IMAGES, so a separate
     * set is kept for those versions.
     */
    private static final String[] storage_permissions_33 = {
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA};

    /**
     * Saved in onSaveInstanceState, because the fragment can be recreated while the camera app
     * runs and the result must still find the file.
     */
    private String imagePhotoPath; //Camera image full path

    /**
     * Written by PhotosAdapter.setPhotos with the number of rows now shown; only the read-only
     * view is exposed.
     */
    private MutableLiveData<Integer> _photosCount = new MutableLiveData<>();
    public LiveData<Integer> photosCount = _photosCount;

    /**
     * Normalised in onCreate and handed to MistEdgeVM.
     */
    private String sender = "";
    private MistEdgeVM edgeVM;

    public MxEdgePhotosFragment() {
    }

    /**
     * The argument keys here must match the ones onCreate reads.
     */
    public static MxEdgePhotosFragment newInstance(String orgId, MistEdgeModel ap, String sender) {
        MxEdgePhotosFragment fragment = new MxEdgePhotosFragment();
        Bundle args = new Bundle();
        args.putString("com.dranotia.mistify.keys.orgid", orgId);
        args.putSerializable("mx_site", ap);
        args.putString("from", sender);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending camera file path across recreation so the REQUEST_IMAGE_CAPTURE branch
        // can still decode it.
        outState.putString("image_photo_path", imagePhotoPath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            imagePhotoPath = savedInstanceState.getString("image_photo_path");
        }
        if (getArguments() != null && getActivity() != null) {
            orgId = getArguments().getString("com.dranotia.mistify.keys.orgid");
            mxEdge = (MistEdgeModel) getArguments().get("mx_site");
            sender = getArguments().getString("from");
            // Any casing of "cluster_detail" becomes lowercase, an empty value becomes
            // "mx_detail", and every other value passes through unchanged.
            if (sender.equalsIgnoreCase("cluster_detail")) {
                sender = "cluster_detail";
            } else if (TextUtils.isEmpty(sender)) {
                sender = "mx_detail";
            }
            // The view model is only created when both arguments and an activity are present; the
            // rest of the fragment uses edgeVM without checking it.
            edgeVM = new MistEdgeVM(getActivity().getApplication(), orgId, sender);
            edgeVM.setMxEdge(mxEdge);
        }
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mx_edge_photos, container, false);

        binding.apPhotosList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Keeps a field reference to the same RecyclerView the binding holds.
        rvPhotos = binding.apPhotosList;
        rvPhotos.setLayoutManager(new LinearLayoutManager(getContext()));

        mSwipeRefreshLayout = binding.getRoot().findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.org_blue,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        //show the refresh indicator and load the photos once the layout is ready
        mSwipeRefreshLayout.post(() -> {
            // Posting to the layout makes the spinner appear once the view is attached, then the
            // first load starts; the photos observer stops it.
            mSwipeRefreshLayout.setRefreshing(true);
            edgeVM.getMxEdgePhotos(orgId);
        });

        // Placeholder text until the selection count LiveData emits.
        binding.photoSelectedCountTextview.setText(String.format(Locale.getDefault(), "%d photo%s selected", 0, ""));
        binding.photoDeleteButton.setOnClickListener(v -> {
            // The view model decides whether deletion is allowed, for example whether anything is
            // selected; otherwise the tap is ignored.
            if (edgeVM.isDeleteButtonEnabled()) {
                deletePhotos();
            }
        });

        // LiveData only calls observers once the view lifecycle is started, which is after this
        // method returns, so photosAdapter, created by showPhotos below, exists by the first
        // callback.
        observeData();
        showPhotos();
        setUpSelectPhotoOptions();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers and immediately launches the permission request each time the view is created,
        // before the fragment is started, as registerForActivityResult requires.
        registerForPermissions();
    }


    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.device_photos_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // These menu actions mirror the camera and gallery buttons.
        if (id == R.id.action_photos_add) {
            addPhoto();
        } else if (id == R.id.action_add_from_galary) {
            selectImageFromGalary();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Asks for confirmation in a dialog that cannot be dismissed by tapping outside, so the user
     * must pick yes or no; the updated list arrives later through the view model's LiveData.
     */
    private void deletePhotos() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        View confirmDialog = LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirmation_delete, null);
        builder.setView(confirmDialog);

        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();

        TextView txt_yes = confirmDialog.findViewById(R.id.txt_yes);
        TextView txt_no = confirmDialog.findViewById(R.id.txt_no);

        txt_yes.setOnClickListener(v -> {
            // Skips the delete if the fragment has lost its context since the dialog opened.
            if (getContext() != null) {
                edgeVM.deletePhotos();
                alertDialog.dismiss();
            }
        });

        txt_no.setOnClickListener(v -> {
            alertDialog.dismiss();
        });
    }

    private void observeData() {
        edgeVM.selectedPhotosCount.observe(getViewLifecycleOwner(), count -> {
            // A missing count is treated as zero. For example 1 gives "1 photo selected", 2 gives
            // "2 photos selected", and 0 gives "0 photo selected".
            if (count == null) count = 0;
            String msg = String.format(Locale.getDefault(), "%d photo%s selected", count, count > 1 ? "s" : "");
            binding.photoSelectedCountTextview.setText(msg);
        });

        edgeVM.arePhotosRefresing.observe(getViewLifecycleOwner(), refreshing -> {
            mSwipeRefreshLayout.setRefreshing(refreshing);
        });

        // Replaces the adapter contents with the latest list and stops the spinner started by a
        // load or refresh.
        edgeVM.photos.observe(getViewLifecycleOwner(), photos -> {
            photosAdapter.setPhotos(photos);
            mSwipeRefreshLayout.setRefreshing(false);
        });

        // A true update means the server list changed, so the oldest temporary camera file is
        // removed and the list is redrawn.
        edgeVM.onPhotosUpdated.observe(getViewLifecycleOwner(), photosUpdated -> {
            if (photosUpdated) {
                onPhotoUploaded();
                onPhotoListChanged();
            }
        });
    }

    private void setUpSelectPhotoOptions() {

        // One button both opens and closes the camera and gallery options, depending on
        // isMenuShown.
        binding.fabOptions.setOnClickListener(v -> {
            if (!isMenuShown)
                showPhotoSelectionOptions();
            else
                closePhotoSelectionOptions();
        });

        binding.fabCamera.setOnClickListener(v -> {
            Log.d(TAG, "onClick: Camera");
            addPhoto();
        });

        binding.fabGallery.setOnClickListener(v -> {
            Log.d(TAG, "onClick: Gallery");
            selectImageFromGalary();
        });
    }

    private void showPhotoSelectionOptions() {
        isMenuShown = true;
        // Negative Y moves the buttons up, and the different distances (55 and 105) stack gallery
        // and camera above the options button.
        binding.fabGallery.animate().translationY(-getResources().getDimension(R.dimen.standard_55));
        binding.fabCamera.animate().translationY(-getResources().getDimension(R.dimen.standard_105));
    }

    private void closePhotoSelectionOptions() {
        isMenuShown = false;
        binding.fabGallery.animate().translationY(0f);
        binding.fabCamera.animate().translationY(0f);
    }


    /**
     * Shows photos for the mxEdge.
     */
    private void showPhotos() {
        // The fragment becomes the adapter's listener, so every row it creates forwards selection
        // to onSelect.
        if (getContext() != null) {
            photosAdapter = new PhotosAdapter(getContext());
            photosAdapter.listener = this;
            binding.apPhotosList.setAdapter(this.photosAdapter);
        }
    }

    /**
     * This is triggered when adding a photo with the camera is requested,
     * from the menu action or the camera button.
     */
    private void addPhoto() {
        Log.d(TAG, "** addPhotos() tapped");
        // The slot check comes before any permission prompt, so a full Mist Edge only shows the
        // limit alert.
        if (edgeVM.hasAvailableSlot()) {
            checkTakePhotoPermission();
        } else {
            // No free photo slot left, display alert
            showMaxPhotosAlert();
        }
    }

    /**
     * Given the API level, returns the necessary permissions
     *
     * @return The permissions
     */
    public static String[] permissions() {
        // TIRAMISU is API 33.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? storage_permissions_33
                : storage_permissions;
    }


    /**
     * Register for permissions request
     */
    private void registerForPermissions() {
        // If any entry in the result map is false, a snackbar explains what is missing and links
        // to the app settings.
        ActivityResultLauncher<String[]> permissionRequest = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            for (Map.Entry<String, Boolean> item : result.entrySet()) {
                if (!item.getValue()) {
                    isPermissionMissing = true;
                    break;
                }
            }
            if (isPermissionMissing) {
                requestPermission();
            }
        });
        permissionRequest.launch(permissions());
    }

    private void checkTakePhotoPermission() {
        if (getActivity() == null) return;

        // Both camera and storage access are required before the capture intent starts.
        if (Utils.checkCameraPermission(getActivity()) && Utils.checkStoragePermission(getActivity())) {
            takePhoto();
        } else {
            requestPermission();
        }
    }

    private void requestPermission() {
        int msgId;
        // Picks the message by which permission is missing. With camera refused and storage
        // granted it is camera_permission_needed; with only storage refused it is
        // storage_permission_needed; both refused, or both granted, falls through to
        // permissions_needed.
        if (!Utils.checkCameraPermission(getContext()) && Utils.checkStoragePermission(getContext())) {
            msgId = R.string.camera_permission_needed;
        } else if (!Utils.checkStoragePermission(getContext()) && Utils.checkCameraPermission(getContext())) {
            msgId = R.string.storage_permission_needed;
        } else {
            msgId = R.string.permissions_needed;
        }

        // The snackbar's Settings action opens this app's system details page, where the user can
        // grant the permissions by hand.
        Snackbar snackbar = Snackbar.make(getView(), getResources().getString(msgId), Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.setAction(getResources().getString(R.string.settings), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        }).show();
    }

    private void selectImageFromGalary() {
        Log.d(TAG, "selectImageFromGalary: tapped!");
        // Opens a chooser for any image type; the pick comes back to onActivityResult under
        // SELECT_PICTURE.
        if (edgeVM.hasAvailableSlot()) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select Picture"), SELECT_PICTURE);
        } else {
            // No free photo slot left, display alert
            showMaxPhotosAlert();
        }
    }

    /**
     * Returns the current row count to the host activity as its result and finishes that activity.
     */
    private void sendPhotosCount() {
        if (getActivity() != null && photosAdapter != null) {
            Intent photosCountIntent = new Intent();
            photosCountIntent.putExtra("photos_count", photosAdapter.getItemCount());
            getActivity().setResult(Activity.RESULT_OK, photosCountIntent);
            getActivity().finish();
        }
    }

    /**
     * Creates an image file.
     *
     * @return Instance of the File created; throws if the file could not be created.
     */
    private File createImageFile() throws Exception {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HHmmss").format(new Date());
        // Writes into the app-specific external pictures folder. createTempFile adds generated
        // characters after the timestamp prefix, so two photos taken in the same second still get
        // distinct names.
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(
                "MistAPPhoto_" + timeStamp,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // The path is kept for decoding after capture and queued in files so the temporary copy
        // can be deleted once uploaded.
        imagePhotoPath = imageFile.getAbsolutePath();
        files.add(imagePhotoPath);
        Log.d(TAG, "** Photo File Created at path: " + imagePhotoPath);
        return imageFile;
    }

    private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photoFile = null;
        if (getActivity() == null) return;

        try {
            photoFile = createImageFile();
        } catch (Exception ex) {
            Log.e(TAG, "** Error creating file for photo" + ex.getMessage());
            Toast.makeText(getActivity(), "Failed to create photo file", Toast.LENGTH_SHORT).show();
        }

        // If file creation failed the camera is not started, because there would be nowhere for it
        // to write.
        if (photoFile != null && getContext() != null) {
            // The authority string must match the FileProvider declared for the app. The camera
            // writes the full image to this URI, so the result Intent's data is not read.
            Uri photoURI = FileProvider.getUriForFile(getContext(), "com.dranotia.mistify.fileprovider", photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
        }
    }

    static final int SELECT_PICTURE = 200;

    /**
     * Holds its own list, refilled by setPhotos, so changes to the caller's list do not affect the
     * rows until setPhotos is called again.
     */
    public class PhotosAdapter extends RecyclerView.Adapter<PhotoRowHolder> {
        private List<PhotoMdl> photos = new ArrayList<>();

        private PhotoSelectionListener listener;
        private LayoutInflater inflater;

        public PhotosAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }


        @Override
        public PhotoRowHolder onCreateViewHolder(ViewGroup parent, int position) {
            PhotoRowBinding itemBinding = DataBindingUtil.inflate(inflater, R.layout.photo_row, parent, false);
            return new PhotoRowHolder(itemBinding, listener);
        }

        @Override
        public void onBindViewHolder(PhotoRowHolder holder, int position) {
            PhotoMdl photo = photos.get(position);
            // Each bind wraps the model in a new PhotoRowVM, and bind decides whether a bitmap is
            // already there or must be downloaded.
            PhotoRowVM photoRowVM = new PhotoRowVM(photo);
            holder.bind(photoRowVM);
            Log.d(TAG, "** onBindViewHolder() with photo: " + photo.getPhotoID());
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        /**
         * Clears and copies the given list, publishes its size through photosCount and redraws
         * every row.
         */
        public void setPhotos(List<PhotoMdl> photos) {
            this.photos.clear();
            this.photos.addAll(photos);
            _photosCount.setValue(this.photos.size());
            notifyDataSetChanged();
        }
    }

    /**
     * Receives the PhotoListener callbacks for its current PhotoRowVM: a finished download updates
     * the image, and a selection change is passed to the fragment.
     */
    public class PhotoRowHolder extends RecyclerView.ViewHolder implements PhotoListener {

        private PhotoRowBinding mBinding;
        private PhotoSelectionListener selectionListener;

        public PhotoRowHolder(PhotoRowBinding binding, PhotoSelectionListener selectionListener) {
            super(binding.getRoot());
            this.mBinding = binding;
            this.selectionListener = selectionListener;
        }

        public void bind(PhotoRowVM photoRowVM) {
            // Bind Data to view using the PhotoRowVM we generated for the model
            Log.d(TAG, "** PhotoRowHolder  bind(): ");
            PhotoRowVM previousVM = mBinding.getPhotoRowVM();
            // Holders are recycled, so the old view model is detached first; otherwise a late
            // download for the previous photo would overwrite this row's image.
            if (previousVM != null && previousVM != photoRowVM) {
                previousVM.listener = null; //detach the previous photo's download callback
            }
            mBinding.setPhotoRowVM(photoRowVM);
            photoRowVM.listener = this; //set the listener for photo download completion


            //check to see if there is a bitmap after binding and download if not present
            if (mBinding.getPhotoRowVM().getBitmap() != null) {
                mBinding.photoImageView.setImageBitmap(mBinding.getPhotoRowVM().getBitmap());
            } else {
                //show the default photo and download the real one
                mBinding.photoImageView.setImageBitmap(mBinding.getPhotoRowVM().getDefaultPhoto());
                mBinding.getPhotoRowVM().downloadPhoto();
            }

            // Applies the new binding immediately so a recycled row does not briefly show the
            // previous photo's data.
            mBinding.executePendingBindings();
        }

        @Override
        public void onPhotoDownloaded(Bitmap photo) {
            Log.d(TAG, "** onPhotoDownloaded(): " + mBinding.getPhotoRowVM().getPhoto().getPhotoID());
            mBinding.photoImageView.setImageBitmap(photo);
        }

        @Override
        public void onPhotoSelected() {
            // Reads the row's current selection state and reports it together with the photo to
            // the fragment's onSelect.
            Boolean isSelected = mBinding.getPhotoRowVM().isSelected();
            selectionListener.onSelect(isSelected, mBinding.getPhotoRowVM().getPhoto());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION: {
                takePhoto();
                break;
            }
            case REQUEST_IMAGE_CAPTURE: {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Reads the full image the camera wrote to the file created in
                        // createImageFile.
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePhotoPath);
                        if (bitmap != null && getContext() != null) {

                            //get correct image orientation
                            bitmap = Utils.getRotatedBitmap(imagePhotoPath, bitmap);
                            Log.d(TAG, "** bitmap received from camera");

                            //save and upload photos
                            edgeVM.uploadMxEdgePhotos(mxEdge.getId(), bitmap, Utils.getCompressionQuality(imagePhotoPath));
                            Log.d(TAG, "" + edgeVM.getPhotosList().size());
                        }
                    } catch (Exception e) {
                        Log.d("** Camera error: ", e.toString());
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "Failed to load photo", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            }
            case SELECT_PICTURE: {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        //data.getData() returns the content URI for the selected image
                        Uri selectedImageUri = data.getData();
                        Log.d(TAG, "onActivityResult: " + selectedImageUri);

                        if (selectedImageUri != null) {
                            // The URI path replaces imagePhotoPath so the compression quality
                            // below is computed from this pick.
                            imagePhotoPath = selectedImageUri.getPath();

                            Bitmap bitmap;
                            // API 28 and later decode through ImageDecoder; older versions use
                            // MediaStore's getBitmap.
                            if (Build.VERSION.SDK_INT >= 28) {
                                ImageDecoder.Source source = ImageDecoder.createSource(requireContext().getContentResolver(), selectedImageUri);
                                bitmap = ImageDecoder.decodeBitmap(source);
                                Log.d(TAG, "onActivityResult: " + bitmap);
                            } else {
                                bitmap = MediaStore.Images.Media.getBitmap(requireContext().getContentResolver(), selectedImageUri);
                                Log.d(TAG, "onActivityResult: " + bitmap);
                            }
                            if (bitmap != null && getContext() != null) {

                                Log.d(TAG, "onActivityResult: " + bitmap);
                                Log.d(TAG, "** bitmap received from camera");

                                //save and upload photos
                                edgeVM.uploadMxEdgePhotos(mxEdge.getId(), bitmap, Utils.getCompressionQuality(imagePhotoPath));
                                Log.d(TAG, "" + edgeVM.getPhotosList().size());
                            }

                        }
                    } catch (Exception e) {
                        Log.d("** Camera error: ", e.toString());
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "Failed to load photo", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows alert that the Mist Edge has the maximum number of photos.
     */
    private void showMaxPhotosAlert() {
        // The count in this message is fixed at 3 here, separate from the check made by
        // edgeVM.hasAvailableSlot().
        if (getContext() != null) {
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());

            //set custom title and customize text color
            TextView textview = new TextView(getContext());
            textview.setText("Photo Limit");
            textview.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            textview.setPadding(50, 60, 50, 50);
            textview.setTextSize(20);
            textview.setTextColor(Color.BLACK);
            alertBuilder.setCustomTitle(textview);

            alertBuilder.setMessage(String.format(Locale.getDefault(), "Only %d photos are allowed per Mist Edge.", 3));

            alertBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "** Photo Limit alert dismissed");
                }
            });

            alertBuilder.show();
        }
    }

    /**
     * This callback is invoked when the Mist Edge photo list has been changed. I.e; the Mist Edge has a new
     * photo added or deleted
     */
    public void onPhotoListChanged() {
        // Redraws every row and stops the spinner after an add or delete.
        photosAdapter.notifyDataSetChanged();
        photosAdapter.getItemCount();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    public void onPhotoUploaded() {
        // Deletes one file per update, oldest first: with files [a, b], a is deleted and [b]
        // remains.
        if (files.size() > 0) {
            removePhotoFile(files.get(0));
            files.remove(0);
        }
    }

    /**
     * This callback is invoked when the Mist Edge photo list is being refreshed
     */
    public void onPhotosListRefreshing(boolean isRefreshing) {
        // Lets other callers drive the spinner directly.
        mSwipeRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the list from the view model; the photos observer then fills the
        // adapter and stops the spinner.
        if (getContext() != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            // Refresh device photos.
            edgeVM.getMxEdgePhotos(orgId);
        }
    }

    /**
     * Removes a file in external storage at the path given
     */
    private void removePhotoFile(String path) {
        // A null or empty path is ignored, and a file that is already gone is only logged.
        if (path != null && path.length() > 0) {
            File file = new File(path);
            if (file.exists()) {
                boolean deleted = file.delete();
                Log.d(TAG, "** Status " + deleted + " Photo file deleted at path: " + path);
            } else {
                Log.d(TAG, "** Photo file NOT found at path: " + path);
            }
        }
    }

    /**
     * Assigned in onCreateView and showPhotos; they are null before the view exists.
     */
    private RecyclerView rvPhotos;
    private PhotosAdapter photosAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public void onSelect(Boolean isSelected, PhotoMdl photo) {
        // The selection itself lives in edgeVM, which also drives selectedPhotosCount and whether
        // the delete button works.
        if (isSelected)
            edgeVM.selectPhoto(photo);
        else
            edgeVM.deselectPhoto(photo);
    }
}
