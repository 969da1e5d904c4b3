package com.dranotia.mistify.pages;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.dranotia.mistify.R;
import com.dranotia.mistify.api.listeners.PhotoListener;
import com.dranotia.mistify.api.listeners.PhotoSelectionListener;
import com.dranotia.mistify.api.listeners.PhotosListener;
import com.dranotia.mistify.databinding.PhotoRowBinding;
import com.dranotia.mistify.databinding.PhotosFragmentBinding;
import com.dranotia.mistify.model.DeviceStatsMdl;
import com.dranotia.mistify.model.PhotoMdl;
import com.dranotia.mistify.util.Utils;
import com.dranotia.mistify.viewmodels.PhotoRowVM;
import com.dranotia.mistify.viewmodels.PhotosVM;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Lists the photos of one AP or switch, lets the user add one from the camera or gallery, and
 * reports the final count to the host when going back.
 */
public class APPhotosFragment extends Fragment implements PhotosListener, SwipeRefreshLayout.OnRefreshListener, PhotoSelectionListener {
    public static final String TAG = "APPhotosFragment";

    private PhotosVM photosVM;
    private PhotosAdapter photosAdapter;
    private String orgId;
    private DeviceStatsMdl deviceStatsMdl;
    private String deviceType;

    static final String AP_PHOTOS = "AP Photos";
    static final String SWITCH_PHOTOS = "Switch Photos";

    PhotosFragmentBinding binding;

    // Enabling Photo Selection & Upload
    static final int REQUEST_IMAGE_CAPTURE = 1;
    /**
     * Request codes must differ so onActivityResult can tell the camera from the gallery.
     */
    static final int SELECT_PICTURE = 200;
    private static final int REQUEST_CAMERA_PERMISSION = 2;
    private String imagePhotoPath;

    // Refreshing Photos List
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView apPhotosList;

    // Removing Deleted Photo files
    private List<String> files = new ArrayList<>();  // List of photo files to be deleted

    // Select Photos Actions
    private boolean isMenuShown = false;

    public static APPhotosFragment newInstance(DeviceStatsMdl deviceStatsMdl, String orgId, String deviceType) {

        Bundle arguments = new Bundle();
        // These keys must match the ones read back in onCreate.
        arguments.putSerializable("com.dranotia.mistify.keys.device.stats", deviceStatsMdl);
        arguments.putString("com.dranotia.mistify.keys.orgid", orgId);
        arguments.putString("device_type", deviceType);
        APPhotosFragment fragment = new APPhotosFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Without arguments photosVM stays null until getPhotosListSize creates it.
     */
    public static APPhotosFragment newInstance() {
        APPhotosFragment fragment = new APPhotosFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            deviceStatsMdl = (DeviceStatsMdl) arguments.getSerializable("com.dranotia.mistify.keys.device.stats");
            orgId = arguments.getString("com.dranotia.mistify.keys.orgid");
            photosVM = new PhotosVM(deviceStatsMdl, orgId);
            photosVM.listener = this;
            // Only "ap" and "switch" set the toolbar title. Any other value leaves deviceType
            // null.
            if (arguments.getString("device_type").equals("ap")) {
                deviceType = AP_PHOTOS;
            } else if (arguments.getString("device_type").equals("switch")) {
                deviceType = SWITCH_PHOTOS;
            }
        }

        onBackPressed();
        setHasOptionsMenu(true);
    }

    private void onBackPressed() {
        // This callback will only be called when this fragment is at least Started.
        if (getActivity() != null) {
            // While enabled, this callback takes every back press, so the default back handling
            // does not run. The activity is only closed through sendPhotosCount.
            OnBackPressedCallback callback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    // Update Device Details Page with the photos count
                    sendPhotosCount();
                }
            };
            // Registered with the fragment as lifecycle owner, so the callback is removed when the
            // fragment is destroyed.
            getActivity().getOnBackPressedDispatcher().addCallback(this, callback);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate AP Photos Fragment Layout
        binding = DataBindingUtil.inflate(inflater, R.layout.photos_fragment, container, false);

        binding.setPhotosVM(photosVM);
        apPhotosList = binding.apPhotosList;
        apPhotosList.setLayoutManager(new LinearLayoutManager(getContext()));

        binding.txtToolbar.setText(deviceType);

        // Configure SwipeRefreshLayout to refresh photos list on swipe down gesture
        mSwipeRefreshLayout = binding.getRoot().findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.design_default_color_primary,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // Signals the user that the AP Photos API call is in progress
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
            photosVM.getPhotos(getActivity());
        });

        // Without a context no adapter is set, and the list stays empty.
        showPhotos();
        setUpSelectPhotoOptions();

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.txtAddPhotos.setOnClickListener(v -> selectImageFromGalary());
    }

    // Configuring toolbar menu options
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.device_photos_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_photos_add:
                addPhoto();
                return true;

            case R.id.action_add_from_galary:
                selectImageFromGalary();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /* Showing Photo Selection Options */

    private void setUpSelectPhotoOptions() {
        binding.fabOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isMenuShown must match the current button positions, or a tap moves them the
                // wrong way.
                if (!isMenuShown) {
                    showPhotoSelectionOptions();
                } else {
                    closePhotoSelectionOptions();
                }
            }
        });

        binding.fabCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: Camera");
                addPhoto();
            }
        });

        binding.fabGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onClick: Gallery");
                selectImageFromGalary();
            }
        });
    }

    private void showPhotoSelectionOptions() {
        isMenuShown = true;

        // A negative Y moves the buttons up. The camera button goes further (105 against 55), so
        // the two stack above the main button.
        binding.fabGallery.animate().translationY(-getResources().getDimension(R.dimen.standard_55));
        binding.fabCamera.animate().translationY(-getResources().getDimension(R.dimen.standard_105));
    }

    private void closePhotoSelectionOptions() {
        isMenuShown = false;

        // Zero returns both buttons to their resting place behind the main button.
        binding.fabGallery.animate().translationY(0);
        binding.fabCamera.animate().translationY(0);
    }

    /* Display AP Photos */

    private void showPhotos() {
        if (getContext() != null) {
            photosAdapter = new PhotosAdapter(getContext());
            photosAdapter.listener = this;
            binding.apPhotosList.setAdapter(photosAdapter);
        }
    }

    /**
     * Opens up the gallery to select a picture if a photo slot is available
     * Otherwise, shows the photo limit alert
     */
    private void selectImageFromGalary() {
        Log.d(TAG, "selectImageFromGalary: tapped!");
        // The slot check runs before the picker opens, so no picker is shown at the limit.
        if (photosVM.hasAvailableSlot()) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(
                    Intent.createChooser(intent, "Select Picture"),
                    SELECT_PICTURE);
        } else {
            showMaxPhotosAlert();
        }
    }

    /**
     * Indicates user's intent to add a new photo by tapping the "Camera" icon
     */
    private void addPhoto() {
        Log.d(TAG, "** addPhotos() tapped");

        // The slot check also runs before any permission request.
        if (photosVM.hasAvailableSlot()) {
            checkTakePhotoPermission();
        } else {
            showMaxPhotosAlert();
        }
    }

    /**
     * A view model made here has no listener, so its callbacks do not reach this fragment.
     */
    public int getPhotosListSize(DeviceStatsMdl deviceStatsMdl, String orgId) {
        if (photosVM == null) {
            photosVM = new PhotosVM(deviceStatsMdl, orgId);
        }
        return photosVM.getPhotosList().size();
    }

    /**
     * Useful for updating DeviceDetails page if photos count is changed.
     * Returns the number of photos in the list to the hosting Activity and finishes it,
     * if the fragment is attached to an Activity.
     */
    private void sendPhotosCount() {
        if (getActivity() != null && photosAdapter != null) {
            Intent resultIntent = new Intent();
            // The adapter's count equals the view model's list size, or 0 when that list is null.
            resultIntent.putExtra("photos_count", photosAdapter.getItemCount());
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
            // The host receives "photos_count" as the result of this activity, then the activity
            // closes.
            getActivity().finish();
        }
    }

    /**
     * Before taking the photos, checks if the CAMERA permission is granted or not,
     * if yes, takes the photo, if not, it requests the permission from the user.
     */
    private void checkTakePhotoPermission() {
        // App-private storage needs no permission, so only CAMERA is requested. With no activity
        // this falls through to takePhoto, which then does nothing.
        if (getActivity() != null &&
                ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != (PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        } else {
            takePhoto();
        }
    }

    /**
     * Checks if all requested permissions are granted or not, if yes takes the photo, if not,
     * shows a message pointing the user to the app settings
     *
     * @param requestCode  : request code
     * @param permissions  : permissions that must be granted to allow further processing
     * @param grantResults : result after checking requested permissions (PERMISSION_GRANTED if the permission was granted, otherwise returns PERMISSION_DENIED (-1))
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Other request codes, and an empty result from an interrupted request, are ignored with
        // no message.
        if (requestCode != REQUEST_CAMERA_PERMISSION || grantResults.length <= 0) {
            return;
        }
        // A single denial is enough to show the explanation instead of taking the photo, even when
        // the camera itself was granted.
        boolean deniedPermissions = false;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                deniedPermissions = true;
                break;
            }
        }
        if (!deniedPermissions) {
            takePhoto();
        } else {
            requestPermission();
        }
    }

    /**
     * If at least one of the permissions are missing, the corresponding message explaining the missing permissions should be displayed
     */
    private void requestPermission() {
        String message;
        // Camera missing only gives the camera message, and storage missing only gives the storage
        // message. Both missing, or both reported granted, gives the general message.
        if (!Utils.checkCameraPermission(getContext()) && Utils.checkStoragePermission(getContext())) {
            message = getResources().getString(R.string.camera_permission_needed);
        } else if (!Utils.checkStoragePermission(getContext()) && Utils.checkCameraPermission(getContext())) {
            message = getResources().getString(R.string.storage_permission_needed);
        } else {
            message = getResources().getString(R.string.permissions_needed);
        }

        Snackbar snackbar = Snackbar.make(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        snackbar.setAction(getResources().getString(R.string.settings), v -> {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // Opens this app's own details page in system settings.
            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);  // navigate the user directly to permission page
        }).show();
    }

    /**
     * Creates and returns an image file for the photo to be taken using the camera
     *
     * @return An image file
     * @throws Exception : In case of error creating an image file
     */
    private File createImageFile() throws Exception {

        String timeStamp = new SimpleDateFormat("yyyy-MM-dd_HHmmss").format(new Date());
        String imageFileName = "MistAPPhoto_" + timeStamp;
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a generated number between the prefix and ".jpg". For example,
        // "MistAPPhoto_" plus a yyyy-MM-dd_HHmmss stamp plus that number, so two captures in the
        // same second still get different files.
        File imageFile = File.createTempFile(imageFileName, ".jpg", storageDir);
        // The camera result does not carry the file path, so it is kept in this field for
        // onActivityResult to decode. The next capture or gallery pick overwrites it.
        imagePhotoPath = imageFile.getAbsolutePath();
        // The order of entries here is the order in which onPhotoUploaded deletes them.
        files.add(imagePhotoPath);  // Add photo-file name to files list for later deletion
        Log.d(TAG, "** Photo File Created at path: " + imagePhotoPath);
        return imageFile;
    }

    /**
     * Opens up camera to take a new photo, which is written into a newly created image file
     */
    private void takePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (getActivity() != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (Exception ex) {
                Log.e(TAG, "** Error creating file for photo" + ex.getMessage());
                Toast.makeText(getActivity(), "Failed to create photo file", Toast.LENGTH_SHORT).show();
            }
            // Continue only if the File was successfully created
            if (photoFile != null && getContext() != null) {
                // The authority must match the FileProvider declared for this app, or
                // getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(getContext(), "com.dranotia.mistify.fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Since "photoURI" is sent to the camera intent, the camera writes the requested image into that file,
     * which is decoded here from "imagePhotoPath". Pictures picked from the gallery are decoded from the returned Uri.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case REQUEST_IMAGE_CAPTURE:
                // On cancel, the file made by createImageFile stays on disk and its path stays in
                // files.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Create a bitmap from the file and upload the photo
                        Bitmap bitmap = BitmapFactory.decodeFile(imagePhotoPath);
                        if (bitmap != null && getContext() != null) {

                            // BitmapFactory does not apply the EXIF orientation, so the rotation
                            // is read back from the same file the camera wrote.
                            Bitmap rotatedBitmap = getRotatedBitmap(imagePhotoPath, bitmap);
                            Log.d(TAG, "** bitmap received from camera");
                            // The quality is looked up from the same path the bitmap was decoded
                            // from.
                            photosVM.uploadPhoto(rotatedBitmap, getContext(), Utils.getCompressionQuality(imagePhotoPath));
                            Log.d(TAG, "" + photosVM.getPhotosList().size());
                        }
                    } catch (Exception ex) {
                        Log.d("** Camera error: ", ex.toString());
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "Failed to load photo", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;


            case REQUEST_CAMERA_PERMISSION:
                takePhoto();
                break;

            case SELECT_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        Uri selectedImage = data.getData();  // contains Uri of selected image
                        Log.d(TAG, "onActivityResult: " + selectedImage);
                        if (selectedImage != null) {
                            // This is the Uri's path component, not necessarily a file on disk.
                            // Here it is only used to choose the compression quality.
                            imagePhotoPath = selectedImage.getPath();  // gets path of the selected image Uri

                            Bitmap bitmap = null;
                            // API 28 and above decode through ImageDecoder, and older versions use
                            // MediaStore.
                            if (Build.VERSION.SDK_INT >= 28) {
                                ImageDecoder.Source source = ImageDecoder.createSource(requireContext().getContentResolver(), selectedImage);
                                bitmap = ImageDecoder.decodeBitmap(source);
                                Log.d(TAG, "onActivityResult: " + bitmap);
                            } else {
                                bitmap = MediaStore.Images.Media.getBitmap(requireContext().getContentResolver(), selectedImage);
                                Log.d(TAG, "onActivityResult: " + bitmap);
                            }
                            if (bitmap != null && getContext() != null) {
                                Log.d(TAG, "onActivityResult: " + bitmap);
                                Log.d(TAG, "** bitmap received from camera");
                                photosVM.uploadPhoto(bitmap, getContext(), Utils.getCompressionQuality(imagePhotoPath));
                                Log.d(TAG, "" + photosVM.getPhotosList().size());
                            }
                        }
                    } catch (Exception ex) {
                        Log.d("** Camera error: ", ex.toString());
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "Failed to load photo", Toast.LENGTH_SHORT).show();
                        }
                    }

                }

                break;
        }
    }

    // Returns the bitmap rotated according to its EXIF orientation, or unrotated if the file can't be read
    private Bitmap getRotatedBitmap(String imagePhotoPath, Bitmap bitmap) {
        Bitmap rotatedBitmap = bitmap;
        try {
            ExifInterface ei = new ExifInterface(imagePhotoPath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            // Only the three pure rotations are handled. Normal, undefined, flipped and transposed
            // orientations return the input bitmap unchanged.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotatedBitmap = rotateImage(bitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotatedBitmap = rotateImage(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotatedBitmap = rotateImage(bitmap, 270);
                    break;
            }

        } catch (IOException ioe) {
            Log.e(TAG, "** Photo rotation error: " + ioe.getMessage());
            // On a read failure this returns the unrotated bitmap.
            rotatedBitmap = bitmap;
        }

        return rotatedBitmap;
    }

    // Rotates Bitmap by degrees
    private Bitmap rotateImage(Bitmap bitmap, float degrees) {
        Matrix m = new Matrix();
        m.postRotate(degrees);
        // The filter flag smooths the resampled pixels. A 90 or 270 degree turn swaps width and
        // height, so a 4000x3000 input becomes 3000x4000.
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        return rotatedBitmap;
    }

    // Shows Alert indicating maximum allowed photos per device
    private void showMaxPhotosAlert() {
        if (getContext() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            TextView title = new TextView(getContext());
            title.setText("Photo Limit");
            title.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            title.setPadding(50, 60, 50, 50);
            title.setTextSize(20);
            title.setTextColor(Color.BLACK);
            builder.setCustomTitle(title);
            if(deviceType.equals(AP_PHOTOS))
                builder.setMessage(String.format(Locale.getDefault(), "Only %d photos are allowed per Access Point.", 3));
            else if(deviceType.equals(SWITCH_PHOTOS))
                builder.setMessage(String.format(Locale.getDefault(), "Only %d photos are allowed per Switch.", 3));

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Log.d(TAG, "** Photo Limit alert dismissed");
                }
            });
            AlertDialog dialog = builder.show();
        }
    }

    /* Implementation of PhotosListener interface */

    @Override
    public void onPhotoListChanged() {
        Log.d(TAG, "** onPhotoListChanged() with photos count  = " + photosVM.getPhotosList().size());
        // A full rebind. Every visible row gets a fresh PhotoRowVM.
        photosAdapter.notifyDataSetChanged();
        int numOfPhotos = photosAdapter.getItemCount();

        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPhotoUploaded() {
        // Each finished upload deletes the oldest path recorded by createImageFile, first in first
        // out. Gallery picks add no path to files. When the list is empty, nothing is deleted.
        if (files.size() > 0) {
            removePhotoFile(files.get(0));  // remove the photo file from storage
            files.remove(0); // remove name of the photo file from the list
        }
    }

    @Override
    public void onPhotosListRefreshing(boolean isRefreshing) {
        mSwipeRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void onRefresh() {
        // Without a context the refresh is skipped and the spinner is left as it is.
        if (getContext() != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            photosVM.getPhotos(getContext());
        }
    }

    @Override
    public void onSelect(Boolean isSelected, PhotoMdl photo) {
        if (isSelected) {
            photosVM.selectPhoto(photo);
        } else {
            photosVM.deselectPhoto(photo);
        }
    }


                    /* View Holder for displaying photo row */

    public class PhotoRowHolder extends RecyclerView.ViewHolder implements PhotoListener {
        private PhotoRowBinding mBinding;
        private PhotoSelectionListener selectionListener;

        public PhotoRowHolder(@NonNull PhotoRowBinding mBinding, PhotoSelectionListener selectionListener) {
            super(mBinding.getRoot());
            this.mBinding = mBinding;
            this.selectionListener= selectionListener;
        }

        public void bind(PhotoRowVM photoRowVM) {
            Log.d(TAG, "** PhotoRowHolder  bind(): ");

            /* Pass PhotoRowVM object to binding class */

            PhotoRowVM previousVM = mBinding.getPhotoRowVM();
            if (previousVM != null && previousVM != photoRowVM) {
                previousVM.listener = null; //detach the previous photo's download callback
            }
            mBinding.setPhotoRowVM(photoRowVM);
            // Set on every bind so download and selection callbacks reach the holder now showing
            // this row.
            photoRowVM.listener = this;

            // Download photo from API only if it wasn't fetched before
            if (mBinding.getPhotoRowVM().getBitmap() == null) {
                mBinding.photoImageView.setImageBitmap(mBinding.getPhotoRowVM().getDefaultPhoto());
                mBinding.getPhotoRowVM().downloadPhoto();  // Listener-> onPhotoDownloaded() to get actual photo data
            } else {
                mBinding.photoImageView.setImageBitmap(mBinding.getPhotoRowVM().getBitmap());
            }
            // Applies the bindings now rather than on the next frame, so a recycled row does not
            // briefly show old data.
            mBinding.executePendingBindings();
        }

        // Implementing PhotoListener interface
        @Override
        public void onPhotoDownloaded(Bitmap photo) {
            Log.d(TAG, "** onPhotoDownloaded(): " + mBinding.getPhotoRowVM().getPhoto().getPhotoID());
            mBinding.photoImageView.setImageBitmap(photo);
        }

        @Override
        public void onPhotoSelected() {
            // The selected state is read from the row's view model and forwarded to the fragment,
            // which keeps the selection in photosVM.
            boolean isSelected = mBinding.getPhotoRowVM().isSelected();
            selectionListener.onSelect(isSelected,mBinding.getPhotoRowVM().getPhoto());
        }
    }


                    /* APPhotos Recycler View... PhotosAdapter displays individual photos row by row using PhotoRowHolder View Holder*/

    public class PhotosAdapter extends RecyclerView.Adapter<PhotoRowHolder> {
        private LayoutInflater inflater;

        private PhotoSelectionListener listener;

        public PhotosAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public PhotoRowHolder onCreateViewHolder( ViewGroup parent, int viewType) {
            PhotoRowBinding mBinding = DataBindingUtil.inflate(inflater, R.layout.photo_row, parent, false);
            // The listener is captured when the holder is created. showPhotos sets it before the
            // adapter is attached, so every holder gets it.
            return new PhotoRowHolder(mBinding,listener);
        }

        @Override
        public void onBindViewHolder(PhotoRowHolder holder, int position) {
            PhotoMdl photo = photosVM.getPhoto(position);
            // A new PhotoRowVM is built on every bind. Anything it holds only survives through
            // what it takes from the PhotoMdl.
            PhotoRowVM photoRowVM = new PhotoRowVM(photo);
            holder.bind(photoRowVM);
            Log.d(TAG, "** onBindViewHolder() with photo: " + photo.getPhotoID());
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return (photosVM.getPhotosList() != null) ? photosVM.getPhotosList().size() : 0;
        }
    }


    private void removeOldPhotoFiles() {
    }

    private void removePhotoFile(String path) {
        // A null or empty path is ignored. A missing file is only logged.
        if (path != null && path.length() > 0) {
            File file = new File(path);
            if (file.exists()) {
                // The delete result is only logged. A failed delete still drops the path from
                // files.
                boolean status = file.delete();  // If file is deleted, status is true;
                Log.d(TAG, "** Status " + status + " Photo file deleted at path: " + path);
            } else {
                Log.d(TAG, "** Photo file NOT found at path: " + path);
            }
        }
    }

}
