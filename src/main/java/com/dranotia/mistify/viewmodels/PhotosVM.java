/*
 * Keeps up to three photo slots for one device, read from the image1 to image3 URLs of a
 * DeviceStatsMdl, along with the photos the user has selected, and drives upload and delete
 * requests through DeviceAPI. The constructor builds the list from the device it is given, and
 * getPhotos fetches the device again and rebuilds the list. An upload claims a free slot number
 * and holds it in pendingUploadSlots, and in the pendingUploadPhotoRequests count, until the
 * request is answered. Deletes run one request at a time. listener must be assigned before any
 * request is answered, because every callback calls it without a null check.
 */
package com.dranotia.mistify.viewmodels;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.dranotia.mistify.R;
import com.dranotia.mistify.api.DeviceAPI;
import com.dranotia.mistify.api.MSTResponse;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.api.listeners.PhotosListener;
import com.dranotia.mistify.api.requests.DeviceRequest;
import com.dranotia.mistify.model.DeviceStatsMdl;
import com.dranotia.mistify.model.PhotoMdl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PhotosVM extends BaseObservable {

	public static final String TAG = PhotosVM.class.getSimpleName();
	private DeviceStatsMdl device;
	private String orgId;
	public PhotosListener listener;

	private List<PhotoMdl> photos = new ArrayList<>();
	private List<PhotoMdl> selectedPhotos = new ArrayList<>();

	public static final int MAX_PHOTO = 3;
	public int pendingUploadPhotoRequests = 0;
	private List<String> pendingUploadSlots = new ArrayList<>();

	public PhotosVM(DeviceStatsMdl device, String orgId) {
		this.device = device;
		this.orgId = orgId;
		getPhotosFromDevice(device);
	}

	/**
	 * Rebuilds photos from the three URL fields in slot order. The selection is cleared along with
	 * the list because it refers to entries of the previous list.
	 */
	private void getPhotosFromDevice(DeviceStatsMdl deviceStatsMdl) {
		photos.clear();
		selectedPhotos.clear();
		Log.d(TAG, "** selectedPhotos.clear()");


		String image1 = deviceStatsMdl.getImage1_url();
		// A URL counts as present only if it is longer than 10 characters, so null or short values
		// leave the slot empty. The photo ID "image1" is what getAvilableIndex later splits to get
		// slot "1".
		if(image1 != null && image1.length() > 10) {
			PhotoMdl photo1 = new PhotoMdl();
			photo1.setPhotoID("image1");
			photo1.setPhotoUrl(deviceStatsMdl.getImage1_url());
			photos.add(photo1);
			deviceStatsMdl.setImage1_url(image1);
			Log.d(TAG, "** Added image1 to photos");
		}

		String image2 = deviceStatsMdl.getImage2_url();
		if(image2 != null && image2.length() > 10) {
			PhotoMdl photo2 = new PhotoMdl();
			photo2.setPhotoID("image2");
			photo2.setPhotoUrl(deviceStatsMdl.getImage2_url());
			photos.add(photo2);
			deviceStatsMdl.setImage2_url(image2);
			Log.d(TAG, "** Added image2 to photos");
		}

		String image3 = deviceStatsMdl.getImage3_url();
		if(image3 != null && image3.length() > 10) {
			PhotoMdl photo3 = new PhotoMdl();
			photo3.setPhotoID("image3");
			photo3.setPhotoUrl(deviceStatsMdl.getImage3_url());
			photos.add(photo3);
			deviceStatsMdl.setImage3_url(image3);
			Log.d(TAG, "** Added image3 to photos");
		}

		// Logs the number of free slots, for example 3 - 2 = 1 when two URLs were found; pending
		// uploads are not counted here.
		Log.d(TAG, "** available photos: " + (MAX_PHOTO-photos.size()));
		notifyChange();
	}

	/**
	 * Does nothing at all, with no listener call, when the device has no site id. A 200 reply with
	 * a null body also produces no listener call. A non-200 reply or a failure only ends the
	 * refreshing state.
	 */
	public void getPhotos(final Context context) {
		if (device.getSite_id() != null)
			DeviceAPI.getDevice(context, new APIListener() {
				@Override
				public void success(MSTResponse res) {
					if (res.is200()) {
						DeviceStatsMdl deviceStatsMdl = (DeviceStatsMdl) res.getRaw().body();
						if (deviceStatsMdl != null) {
							Log.d(TAG, "** Success getting device and its photos");
							getPhotosFromDevice(deviceStatsMdl);
							listener.onPhotoListChanged();
						}
					} else {
						listener.onPhotosListRefreshing(false);
						Log.d(TAG, "** Unable to get device and it's photos");
					}
				}

				@Override
				public void failed(String message) {
					listener.onPhotosListRefreshing(false);
					Log.d(TAG, "** Unable to get device Photos with msg:" + message);
				}
			}, new DeviceRequest(device.getSite_id(), device.getId(), orgId, device.getMac()));
	}

	public List<PhotoMdl> getPhotosList() {
		return photos;
	}

	/**
	 * Counts uploads still in flight, so 2 loaded photos plus 1 pending gives 3, which is not
	 * below MAX_PHOTO, and the result is false.
	 */
	public Boolean hasAvailableSlot() {
		return photos.size() + pendingUploadPhotoRequests < MAX_PHOTO;
	}

	@Bindable
	public Boolean getEnableDeleteBtn() {
		return selectedPhotos.size() > 0;
	}

	/**
	 * Returns a fixed parsed color while any photo is selected and DKGRAY otherwise; selectPhoto
	 * and deselectPhoto call notifyChange so this binding refreshes.
	 */
	@Bindable
	public int getColor() {
		if (getEnableDeleteBtn()) {
			return Color.parseColor("#216AF3");
		} else {
			return Color.DKGRAY;
		}
	}

	@Bindable
	public String getSelectedPhotoText() {
		// Produces "1 photo selected" and "2 photos selected"; zero gives "0 photo selected",
		// because only a count above 1 adds the "s".
		return String.format(Locale.getDefault(), "%d photo%s selected", selectedPhotos.size(), selectedPhotos.size() > 1 ? "s" : "");
	}

	public PhotoMdl getPhoto(int position) {
		return photos.get(position);
	}

	/**
	 * There is no duplicate check: selecting the same photo twice stores it twice, and one
	 * deselect removes only one copy.
	 */
	public void selectPhoto(PhotoMdl photo) {
		selectedPhotos.add(photo);
		notifyChange();
	}

	public void deselectPhoto(PhotoMdl photo) {
		selectedPhotos.remove(photo);
		notifyChange();
	}

	/**
	 * Starts from "1", "2" and "3", removes the slot number of each loaded photo ("image3" splits
	 * into "" and "3"), then removes the slots held by pending uploads, and returns the lowest
	 * slot left. Example: with image1 and image3 loaded and nothing pending, it returns "2". It
	 * returns null when every slot is taken or pending.
	 */
	private String getAvilableIndex() {
		List<String> indices = new ArrayList<>();
		for (int i = 1; i <= MAX_PHOTO; i++) {
			indices.add(String.format(Locale.getDefault(), "%d", i));
		}

		for(PhotoMdl photoMdl: photos){
			String[] splitArray = photoMdl.getPhotoID().split("image");
			if(splitArray.length == 2) {
				indices.remove(splitArray[1]);
			}
		}
		indices.removeAll(pendingUploadSlots);

		if(indices.size() > 0){
			return indices.get(0);
		} else {
			return null;
		}
	}


	public void uploadPhoto(final Bitmap photo, final Context context, int cropRotateDegree) {


		// The free slot is computed once, from photos and the slots of pending uploads, and is
		// held until the request is answered.
		final String slot = getAvilableIndex();
		// With a null slot, no request is sent and the listener is not called.
		if (slot != null) {
			Log.d(TAG, "** Calling DeviceAPI.uploadPhoto()");
			listener.onPhotosListRefreshing(true);
			// The slot is recorded before the request goes out, so a second uploadPhoto call made
			// meanwhile picks a different slot, and hasAvailableSlot counts this upload.
			pendingUploadPhotoRequests++;
			pendingUploadSlots.add(slot);
			DeviceAPI.uploadPhoto(context, new APIListener() {
				@Override
				public void success(MSTResponse res) {
					if (res.is200()) {
						Log.d(TAG, "** Photo uploaded successfully");
						// On success the device is fetched again, because only the server reply
						// holds the URL of the new photo.
						getPhotos(context);
						listener.onPhotoUploaded();
						listener.onPhotoListChanged();
					} else {
						Log.d(TAG, "** photo NOT uploaded: " + res.getRaw().toString());
						listener.onPhotosListRefreshing(false);
					}
					// The pending count and the slot are released on both the 200 and the non-200
					// path, and in failed as well.
					pendingUploadPhotoRequests--;
					pendingUploadSlots.remove(slot);
				}

				@Override
				public void failed(String message) {
					pendingUploadPhotoRequests--;
					pendingUploadSlots.remove(slot);
					Log.d(TAG, "** photo NOT uploaded with error: " + message);
					listener.onPhotosListRefreshing(false);
				}
			}, new DeviceRequest(device.getSite_id(), device.getId(), orgId, device.getMac()), slot, photo, cropRotateDegree);
		}
	}

	/**
	 * Shows a confirmation dialog that cannot be cancelled, so only the yes or no view closes it.
	 * Selected photos are deleted only after yes is tapped.
	 */
	public void deletePhotos(final View view) {
		Log.d(TAG, "** deletePhotos()");


		final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		View view2 = LayoutInflater.from(view.getContext()).inflate(R.layout.dialog_confirmation_delete, null);
		builder.setView(view2);
		final AlertDialog alertDialog = builder.create();
		alertDialog.setCancelable(false);
		alertDialog.show();

		final TextView yes = view2.findViewById(R.id.txt_yes);
		final TextView no = view2.findViewById(R.id.txt_no);

		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (view.getContext() != null) {

					final Context context = view.getContext();

					// adding all photos to delete to the array
					final List<PhotoMdl> photosToDelete = new ArrayList<>();
					final ArrayList<Integer> integers = new ArrayList<>();
					// The selection is collected in list order, so deletion runs in slot order.
					// Selected entries that are no longer in photos are skipped.
					for (int i = 0; i < photos.size(); i++) {
						if (selectedPhotos.contains(photos.get(i))) {
							Log.d(TAG, "** Photos added to delete from index: " + i);
							integers.add(i);
							photosToDelete.add(photos.get(i));
						}
					}

					// delete photos from the list
					Log.d(TAG, "** Number of photos to delete: " + photosToDelete.size());

					listener.onPhotosListRefreshing(true);
					// The deletes run asynchronously, so the selection is cleared and bindings
					// refresh at once, before any delete is answered.
					deleteFirstPhotoTillEmpty(photosToDelete, integers, context);
					selectedPhotos.clear();
					alertDialog.dismiss();
					notifyChange();
				}
			}
		});

		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				alertDialog.dismiss();
			}
		});
	}

	/**
	 * Deletes the first photo in the list. On a 200 reply it drops that photo from photos and from
	 * the list, then calls itself for the next one, and calls onPhotoListChanged once the list is
	 * empty. A non-200 reply or a failure stops the chain and leaves the remaining photos in
	 * place. An empty list sends no request and calls no listener.
	 */
	private void deleteFirstPhotoTillEmpty(final List<PhotoMdl> photosToDelete, final ArrayList<Integer> indexes, final Context context) {
		if (photosToDelete.size() > 0) {

			final PhotoMdl photoToDelete = photosToDelete.get(0);
			Log.d(TAG, "** Deleting Photo: " + photoToDelete.getPhotoID());

			DeviceAPI.deletePhoto(context, new APIListener() {
				@Override
				public void success(MSTResponse res) {
					if (res.is200()) {
						Log.d(TAG, "** Photo removed from list: " + photoToDelete.getPhotoID());
						photos.remove(photoToDelete);
						photosToDelete.remove(photoToDelete);
						Log.d(TAG, "** Number of photos to delete: " + photosToDelete.size());
						if (photosToDelete.size() > 0) {
							deleteFirstPhotoTillEmpty(photosToDelete, indexes, context);
						} else {
							listener.onPhotoListChanged();
						}
					} else {
						listener.onPhotoListChanged();
						Log.d(TAG, "** photo NOT deleted");
					}
				}

				@Override
				public void failed(String message) {
					Log.d(TAG, "** photo NOT deleted with error: " + message);
					listener.onPhotosListRefreshing(false);
				}
			}, new DeviceRequest(device.getSite_id(), device.getId(), orgId, device.getMac()), photoToDelete.getPhotoID());
		}
	}
}
