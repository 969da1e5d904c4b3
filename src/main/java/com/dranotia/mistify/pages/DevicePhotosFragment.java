/*
 * Shows the photos attached to one device in a swipe-to-refresh list and lets the user add more
 * from the camera or a gallery picker, uploading each through PhotosVM. onCreate builds the view
 * model from the fragment arguments and registers the fragment as its listener; onCreateView wires
 * the list adapter and the floating buttons, then starts the first load. The view model reports
 * back through onPhotoListChanged, onPhotosListRefreshing and onPhotoUploaded. Each camera capture
 * goes into a file whose path is kept in imagePhotoPath across recreation and queued in files, so
 * it can be deleted once an upload finishes. Pressing back finishes the activity and returns the
 * adapter's item count.
 */
package com.dranotia.mistify.pages;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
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
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.dranotia.mistify.util.ConnectivityLiveData;
import com.dranotia.mistify.util.Utils;
import com.dranotia.mistify.viewmodels.PhotoRowVM;
import com.dranotia.mistify.viewmodels.PhotosVM;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as three listeners at once: PhotosListener for view-model callbacks, OnRefreshListener for
 * the swipe gesture, and PhotoSelectionListener for selections that row holders forward.
 */
public class DevicePhotosFragment extends Fragment implements PhotosListener, SwipeRefreshLayout.OnRefreshListener, PhotoSelectionListener {

    public static final String TAG = "DevicePhotosFragment";
    /**
     * Request code that onActivityResult answers by going straight to takePhoto.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 2;
    /**
     * Permission set requested below API 33: storage read and write plus camera.
     */
    private static final String [] storage_permissions =
            {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};

    /**
     * From TIRAMISU on, the media-images permission replaces the storage pair; permissions() picks
     * between the two arrays.
     */
    private static final String[] storage_permissions_33 =
            {
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.CAMERA};

    private DeviceStatsMdl deviceStatsMdl;
    private String orgId;

    /**
     * Request codes that tell camera results apart from gallery results in onActivityResult.
     */
    static final int REQUEST_IMAGE_CAPTURE=1;
    static final int SELECT_PICTURE = 200;

    /**
     * Toolbar titles picked from the device_type argument; the same values also choose the wording
     * of the photo-limit alert.
     */
    static final String AP_PHOTOS = "AP Photos";
    static final String SWITCH_PHOTOS = "Switch Photos";
    static final String WAN_EDGE_PHOTOS = "WAN Edge Photos";

    /**
     * Holds the last camera output file path or the last gallery URI path. It is saved in
     * onSaveInstanceState so the camera result can still be decoded if the fragment is recreated
     * while the camera app is in front.
     */
    private String imagePhotoPath;


    PhotosFragmentBinding binding;

    private PhotosVM photosVM;
    private PhotosAdapter photosAdapter;
    private Snackbar snackbar;
    private ConnectivityLiveData connectivityLiveData;

    /**
     * Paths of the camera files created so far, oldest first; onPhotoUploaded deletes and removes
     * the head entry each time an upload finishes.
     */
    private List<String> files = new ArrayList<>();

    private RecyclerView apPhotosList;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private String deviceType;
    /**
     * Whether the gallery and camera buttons are currently slid out above the options button.
     */
    private boolean isMenuShown = false;

    /**
     * Set when the multiple-permission result reports any denial; it makes the callback show the
     * settings snackbar.
     */
    private boolean isPermissionMissing = false;

    public DevicePhotosFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the serializable device model, the org id and the raw device type under the keys that
     * onCreate reads back.
     */
    public static DevicePhotosFragment newInstance(DeviceStatsMdl deviceStatsMdl, String orgId, String deviceType) {
        Bundle args = new Bundle();
        args.putSerializable("com.dranotia.mistify.keys.device.stats", deviceStatsMdl);
        args.putString("com.dranotia.mistify.keys.orgid", orgId);
        args.putString("device_type", deviceType);
        DevicePhotosFragment fragment = new DevicePhotosFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Carries no arguments, so onCreate builds neither photosVM nor deviceType for this instance.
     */
    public static DevicePhotosFragment newInstance() {

        return new DevicePhotosFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Created here because it needs a Context; it is observed later in onCreateView against
        // the view lifecycle.
        connectivityLiveData = new ConnectivityLiveData(context);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("image_photo_path", imagePhotoPath);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Restores the camera output path so a capture that finishes after recreation can still be
        // decoded.
        if(savedInstance != null){
            imagePhotoPath = savedInstance.getString("image_photo_path");
        }
        if(getArguments() != null){
            deviceStatsMdl = (DeviceStatsMdl) getArguments().getSerializable("com.dranotia.mistify.keys.device.stats");
            orgId = getArguments().getString("com.dranotia.mistify.keys.orgid");
            // The view model must exist before onCreateView, which binds it and starts the load;
            // setting listener routes its callbacks to this fragment.
            photosVM = new PhotosVM(deviceStatsMdl,orgId);
            photosVM.listener = this;
            // Mapping: "ap" gives AP Photos, "switch" gives Switch Photos, and any other value
            // gives WAN Edge Photos.
            if(getArguments().getString("device_type").equals("ap")){
                deviceType = AP_PHOTOS;
            }else if(getArguments().getString("device_type").equals("switch")){
                deviceType = SWITCH_PHOTOS;
            }else {
                deviceType = WAN_EDGE_PHOTOS;
            }
        }

        onBackPressed();

         // Enables onCreateOptionsMenu, which adds the gallery and camera menu items.
         setHasOptionsMenu(true);
    }
    /**
     * Registers an enabled back callback tied to this fragment's lifecycle. The back press is
     * consumed and replaced by sendPhotosCount, so the default back navigation does not run. With
     * no activity, nothing is registered.
     */
    private void onBackPressed(){
        if(getActivity() != null){
            getActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    sendPhotosCount();
                }
            });
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstance) {

        // The binding must exist before onViewCreated, which builds the offline snackbar on its
        // root.
        binding = DataBindingUtil.inflate(inflater, R.layout.photos_fragment, container, false);

        binding.setPhotosVM(photosVM);

        apPhotosList = binding.apPhotosList;
        apPhotosList.setLayoutManager(new LinearLayoutManager(getContext()));

        binding.txtToolbar.setText(deviceType);

        mSwipeRefreshLayout = binding.getRoot().findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.org_blue,android.R.color.holo_green_dark,
        android.R.color.holo_orange_dark,
        android.R.color.holo_blue_dark);

        // Posting delays the spinner and the first load until after the view is attached and laid
        // out, so the refresh indicator is visible during that load.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
            photosVM.getPhotos(getActivity());
        });

        // Values reach the observer only once the view lifecycle is started, which is after
        // onViewCreated has created snackbar.
        observeNetworkChanges();

        // Sets the adapter, which reads rows straight from photosVM.
        showPhotos();

        setUpSelectPhotoOptions();

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

        // Indefinite, so the offline notice stays until the observer dismisses it when the network
        // returns.
        snackbar = Snackbar.make(binding.getRoot(), getResources().getString(R.string.offline),
                Snackbar.LENGTH_INDEFINITE);

        connectivityLiveData.isNetworkAvailable();
        // The add-photos text takes the gallery path, with the same slot check as the menu and the
        // floating button.
        binding.txtAddPhotos.setOnClickListener(view1 -> selectImageFromGalary());
        // Registers the permission launcher and launches it right away, so the permission set is
        // requested each time the view is created.
        registerForPermissions();
    }

    private void observeNetworkChanges() {
        // Offline stops any spinner and shows the snackbar; online dismisses it only if it is
        // currently showing.
        connectivityLiveData.observe(getViewLifecycleOwner(), aBoolean -> {
            if(!aBoolean){
                mSwipeRefreshLayout.setRefreshing(false);
                snackbar.show();
            }else if(snackbar.isShown()){
                snackbar.dismiss();
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);

        menuInflater.inflate(R.menu.device_photos_menu,menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu items lead to the same gallery and camera paths as the floating buttons.
        int id = item.getItemId();
        if(id == R.id.action_add_from_galary){
            selectImageFromGalary();
            return true;
        }else if(id == R.id.action_photos_add){
             addPhoto();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setUpSelectPhotoOptions() {
        // The main button toggles the two option buttons, using isMenuShown to pick between
        // sliding them out and back.
        binding.fabOptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isMenuShown){
                    showPhotoSelectionOptions();

                }else{
                    closePhotoSelectionOptions();

                }

            }
        });
        binding.fabCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: Camera");
                addPhoto();
            }
        });
        binding.fabGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: Gallery");
                selectImageFromGalary();
            }
        });

    }

    private void showPhotoSelectionOptions() {
        isMenuShown = true;

        // The two buttons move up by different dimensions so they stack above the main button;
        // translation 0 puts them back.
        binding.fabGallery.animate().translationY(-getResources().getDimension(R.dimen.standard_55));
        binding.fabCamera.animate().translationY(-getResources().getDimension(R.dimen.standard_105));
    }

    private void closePhotoSelectionOptions() {
        isMenuShown = false;
        binding.fabGallery.animate().translationY(0);
        binding.fabCamera.animate().translationY(0);
    }

    private void showPhotos() {

        // Without a context no adapter is set, and later calls that use photosAdapter depend on
        // it.
        if(getContext() != null){
            photosAdapter = new PhotosAdapter(getContext());
            photosAdapter.listener = this;
            binding.apPhotosList.setAdapter(photosAdapter);
        }

    }

    private void selectImageFromGalary(){
        Log.d(TAG, "selectImageFromGalary: tapped!");
         if(photosVM.hasAvailableSlot()){
            Intent i = new Intent();
            i.setType("image/*");
            i.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(i,"Select Picture"),SELECT_PICTURE);


        }else{
            showMaxPhotosAlert();
        }
    }

    /**
     * Camera path: a free slot leads to the permission check, which then opens the camera; a full
     * device shows the limit alert instead.
     */
    private void addPhoto() {

        Log.d(TAG, "** addPhotos() tapped");
        if(photosVM.hasAvailableSlot()) {
            checkTakePhotoPermission();
        }else {

            showMaxPhotosAlert();
        }
    }

    /**
     * Builds photosVM from the given arguments only when none exists yet, then returns its current
     * list size. A model made here has no listener attached.
     */
    public int getPhotosListSize(DeviceStatsMdl deviceStatsMdl, String orgId){
        if(photosVM == null){
            photosVM = new PhotosVM(deviceStatsMdl,orgId);
        }

        return photosVM.getPhotosList().size();

    }

    /**
     * Returns photos_count equal to the adapter's item count, that is the view model's list size,
     * and finishes the activity. If either the activity or the adapter is missing, the back press
     * does nothing, because the callback has already consumed it.
     */
    private void sendPhotosCount(){
        if(getActivity() != null && photosAdapter != null) {
            Intent data = new Intent();
            data.putExtra("photos_count", photosAdapter.getItemCount());
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    public static String[] permissions(){

        // API 33 and above gets the media-images set; older releases get the storage set.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            return storage_permissions_33;
        }else{
            return storage_permissions;
        }
    }

    private void registerForPermissions() {
        ActivityResultLauncher<String[]> permissionResultLauncher =
                registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(),
                        results ->{
                    // Scans the granted map and stops at the first denied permission.
                    Iterator<Map.Entry<String, Boolean>> iterator = results.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Map.Entry<String, Boolean> entry = iterator.next();
                        if(!entry.getValue()){
                            isPermissionMissing = true;

                            break;
                        }

                    }
                    // A denial leads to the snackbar that opens the app settings rather than a
                    // repeat system prompt.
                    if(isPermissionMissing){
                        requestPermission();
                    }
                });

        permissionResultLauncher.launch(permissions());
    }

    private void checkTakePhotoPermission(){
        if(getActivity() != null) {
            // Both camera and storage must pass the Utils checks; if either fails, the settings
            // snackbar is shown instead of the camera.
            if (Utils.checkCameraPermission(getActivity())
                && Utils.checkStoragePermission(getActivity()))
            {
                takePhoto();
            } else {
                requestPermission();
            }
        }

    }


    private void requestPermission(){
        String permissionMessage;

        // Only camera missing gives the camera message, only storage missing gives the storage
        // message, and any other state gives the general message.
        if(!Utils.checkCameraPermission(getContext()) && Utils.checkStoragePermission(getContext())){
            permissionMessage = getResources().getString(R.string.camera_permission_needed);
        }else if( !Utils.checkStoragePermission(getContext()) && Utils.checkCameraPermission(getContext())){
            permissionMessage = getResources().getString(R.string.storage_permission_needed);
        }else{
            permissionMessage = getResources().getString(R.string.permissions_needed);
        }
        Snackbar snackbar = Snackbar.make(getView(),permissionMessage,Snackbar.LENGTH_LONG);
        snackbar.setActionTextColor(Color.WHITE);
        // The action opens this app's details page in system settings, addressed by a package URI.
        snackbar.setAction(getResources().getString(R.string.settings), view -> {
            //To open the app's settings
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }) .show();
    }


    private File createImageFile() throws Exception{

        // The timestamp only goes down to seconds; createTempFile adds its own unique part, so two
        // captures in the same second still get different files.
        String timestamp = new SimpleDateFormat("yyyy-MM-dd_HHmmss").format(new Date());

        String imageFileName = "MistAPPhoto_" + timestamp;

        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        File image = File.createTempFile(imageFileName,".jpg",storageDir);

        // Stored so onActivityResult can decode the capture from this path, and queued in files so
        // the file can be deleted after its upload.
        imagePhotoPath = image.getAbsolutePath();

        files.add(imagePhotoPath);//To delete the local file later from default location.

        Log.d(TAG, "** Photo File Created at path: " + imagePhotoPath);
        return image;
    }

    private void takePhoto() {

        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File imageFile = null;
        if(getActivity() != null) {

            try {
                imageFile = createImageFile();
            } catch (Exception exception) {
                Log.e(TAG, "** Error creating file for photo" + exception.getMessage());
                Toast.makeText(getActivity(), "Failed to create photo file", Toast.LENGTH_SHORT).show();
            }
            if (imageFile != null && getContext() != null) {
                // The camera app writes the full-size image to this FileProvider URI; the intent
                // data returned with the result is not read.
                Uri photoUri = FileProvider.getUriForFile(getContext(), "com.dranotia.mistify.fileprovider", imageFile);
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

                // The camera is only launched when the output file was created. On failure the tap
                // ends after the log and a toast.
                startActivityForResult(takePhotoIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultcode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultcode, data);

        switch (requestCode){
            // A result for the permission request code goes straight to opening the camera.
            case REQUEST_CAMERA_PERMISSION:
                takePhoto();
                break;

            case REQUEST_IMAGE_CAPTURE:
                // The capture is decoded from imagePhotoPath, not from the returned intent. A null
                // bitmap uploads nothing and shows no toast; otherwise the image is rotated, and
                // the JPEG quality is derived from the same path.
                if(resultcode == Activity.RESULT_OK) {
                    try {
                        Bitmap imageBitmap = BitmapFactory.decodeFile(imagePhotoPath);
                        if (imageBitmap != null) {
                            if (getContext() != null) {

                                Bitmap rotatedImage = Utils.getRotatedBitmap(imagePhotoPath, imageBitmap);

                                Log.d(TAG, "** bitmap received from camera");
                                photosVM.uploadPhoto(rotatedImage, getContext(), Utils.getCompressionQuality(imagePhotoPath));

                                Log.d(TAG, "" + photosVM.getPhotosList().size());

                            }
                        }
                    }catch (Exception exception){
                        Log.d("** Camera error: ", exception.toString());
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "Failed to load photo", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                break;
            case SELECT_PICTURE:
                // If data or its URI is missing, nothing is uploaded; a null data lands in the
                // catch block and shows the toast.
                if(resultcode == Activity.RESULT_OK) {
                    try{
                        Uri selectedImageUri = data.getData();
                        Log.d(TAG, "onActivityResult: "+selectedImageUri);
                        if (null != selectedImageUri) {
                            // Get the path from the Uri

                            imagePhotoPath = selectedImageUri.getPath();
                            Bitmap selectedimageBitmap = null;

                            // API 28 and above decodes with ImageDecoder; older releases use
                            // MediaStore.getBitmap, and both read through the content resolver.
                            if (Build.VERSION.SDK_INT >= 28){
                                ImageDecoder.Source source = ImageDecoder.createSource(requireContext().getContentResolver(), selectedImageUri);
                                selectedimageBitmap = ImageDecoder.decodeBitmap(source);
                                Log.d(TAG, "onActivityResult: "+ selectedimageBitmap);

                            }
                            else{
                                ContentResolver contentResolver = requireContext().getContentResolver();
                                selectedimageBitmap = MediaStore.Images.Media.getBitmap(contentResolver, selectedImageUri);

                                Log.d(TAG, "onActivityResult: "+ selectedimageBitmap);

                            }
                            if(selectedimageBitmap != null ){
                                if(getContext() != null) {
                                    Log.d(TAG, "onActivityResult: "+selectedimageBitmap);

                                    Log.d(TAG, "** bitmap received from camera");
                                    photosVM.uploadPhoto(selectedimageBitmap, getContext(), Utils.getCompressionQuality(imagePhotoPath));


                                    Log.d(TAG, "" + photosVM.getPhotosList().size());


                                }
                            }
                        }
                    } catch(Exception exception) {
                        Log.d("** Camera error: ", exception.toString());
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "Failed to load photo", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        }
    }


    /**
     * The title is a centered custom TextView. The message wording follows deviceType, while the
     * slot check that leads here is photosVM.hasAvailableSlot.
     */
    private void showMaxPhotosAlert() {
        if(getContext() != null){
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            TextView title = new TextView(getContext());
            title.setText("Photo Limit");
            title.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            title.setPadding(50, 60, 50, 50);
            title.setTextSize(20f);
            title.setTextColor(Color.BLACK);

            builder.setCustomTitle(title);
            if(deviceType.equals(AP_PHOTOS)) {
                builder.setMessage(String.format(Locale.getDefault(),
                        "Only %d photos are allowed per Access Point.", 3));
            }else if(deviceType.equals(SWITCH_PHOTOS)){
                builder.setMessage(String.format(Locale.getDefault(),
                        "Only %d photos are allowed per Switch.", 3));
            }else {
                builder.setMessage(String.format(Locale.getDefault(),
                        "Only %d photos are allowed per WAN Edge.", 3));
            }
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The button only logs; the dialog closes itself when it is tapped.
                    Log.d(TAG, "** Photo Limit alert dismissed");
                }
            });

            builder.show();
        }
    }


    @Override
    public void onPhotoListChanged() {

        Log.d(TAG, "** onPhotoListChanged() with photos count  = " + photosVM.getPhotosList().size());
        photosAdapter.notifyDataSetChanged();
        photosAdapter.getItemCount();

        mSwipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void onPhotoUploaded() {
        // Deletes the oldest queued camera file: with captures A then B queued, the first upload
        // callback removes A and the second removes B.
        if (!files.isEmpty()) {
            removePhotoFile(files.get(0));
            files.remove(0);
        }
    }

    @Override
    public void onPhotosListRefreshing(boolean isRefreshing) {
        // The spinner follows the refresh state that the view model reports.
        mSwipeRefreshLayout.setRefreshing(isRefreshing);
    }

    @Override
    public void onRefresh() {

        // Swipe reloads from the view model; without a context the gesture is ignored.
        if (getContext() != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            photosVM.getPhotos(getContext());
        }
    }
    @Override
    public void onSelect(Boolean isSelected, PhotoMdl photo) {
        // Forwards each row's selection state to the view model, which keeps the set of selected
        // photos.
        if(isSelected) {
            photosVM.selectPhoto(photo);
        } else {
            photosVM.deselectPhoto(photo);
        }
    }

    private void removePhotoFile(String filePath) {
        // Null or empty paths are ignored; a missing file is only logged, and the delete result is
        // logged.
        if(filePath != null && filePath.length() > 0) {
            File file = new File(filePath);
            if(file.exists()){
                boolean status =  file.delete();
                Log.d(TAG,"** Status " + status + " Photo file deleted at path: " + filePath);
            }else {
                Log.d(TAG, "** Photo file NOT found at path: " + filePath);
            }
        }
    }

    private void removeOldPhotoFiles() {
    }

    /**
     * A non-static inner class with no copy of the data: every call reads photosVM, so changes
     * show only after notifyDataSetChanged.
     */
    public class PhotosAdapter extends RecyclerView.Adapter<PhotoRowHolder>{


        /**
         * Set by showPhotos before the adapter is attached, so each holder created in
         * onCreateViewHolder receives it.
         */
        private PhotoSelectionListener listener;
        private LayoutInflater inflater;

        public PhotosAdapter(Context context){
            inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public PhotoRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            PhotoRowBinding photoRowBinding = DataBindingUtil.inflate(inflater, R.layout.photo_row,parent,false);
            return new PhotoRowHolder(photoRowBinding, listener);
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoRowHolder holder, int position) {
            //get photodata at position

            PhotoMdl photoMdl = photosVM.getPhoto(position);
            // A new row view model is made on every bind, built from the photo at that position.
            holder.bind(new PhotoRowVM(photoMdl));
            Log.d(TAG,"** onBindViewHolder() with photo: " + photoMdl .getPhotoID());
        }


        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return photosVM.getPhotosList() != null ? photosVM.getPhotosList().size() : 0;
        }
    }

    /**
     * Also the PhotoListener of its row view model, receiving download completion and selection
     * events.
     */
    public class PhotoRowHolder extends RecyclerView.ViewHolder implements PhotoListener {

        private PhotoRowBinding mBinding;
        private PhotoSelectionListener selectionListener;

        public PhotoRowHolder(@NonNull PhotoRowBinding photoRowBinding, PhotoSelectionListener listener) {
            super(photoRowBinding.getRoot());
            mBinding = photoRowBinding;
            selectionListener = listener;
        }

        public void bind(PhotoRowVM vm) {
            Log.d(TAG, "** PhotoRowHolder  bind(): ");
            PhotoRowVM previousVM = mBinding.getPhotoRowVM();
            // When a holder is recycled, the old row view model is detached so a late download
            // cannot paint another photo into this view.
            if (previousVM != null && previousVM != vm) {
                previousVM.listener = null; //detach the previous photo's download callback
            }
            mBinding.setPhotoRowVM(vm);
            vm.listener = this;

            // With no bitmap yet, a placeholder is shown and a download starts; onPhotoDownloaded
            // then swaps in the image.
            if(mBinding.getPhotoRowVM().getBitmap() == null) {
                mBinding.photoImageView.setImageBitmap(mBinding.getPhotoRowVM().getDefaultPhoto());
                mBinding.getPhotoRowVM().downloadPhoto();
            }else {
                mBinding.photoImageView.setImageBitmap(mBinding.getPhotoRowVM().getBitmap());
            }

            // Applies the new binding now, so the row does not show stale values until the next
            // frame.
            mBinding.executePendingBindings();
        }

        @Override
        public void onPhotoDownloaded(Bitmap bitmap) {
            Log.d(TAG, "** onPhotoDownloaded(): " + mBinding.getPhotoRowVM().getPhoto().getPhotoID());
            // Runs for whichever row view model is attached at the time, which bind keeps pointed
            // at this holder's current photo.
            mBinding.photoImageView.setImageBitmap(bitmap);
        }

        @Override
        public void onPhotoSelected() {
            // Reads the row view model's selected state and passes it, with its photo, to the
            // fragment's onSelect.
            Boolean isSelected = mBinding.getPhotoRowVM().isSelected();
            selectionListener.onSelect(isSelected, mBinding.getPhotoRowVM().getPhoto());

        }
    }

}
