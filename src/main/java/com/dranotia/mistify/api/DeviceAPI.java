/*
 * Wraps the device REST calls in static helpers. Each getCallFor method reads the stored user role
 * and builds a Retrofit call: the installer endpoint is keyed by organisation id and device MAC,
 * and every other role's endpoint by site id and device id. The matching public method then
 * enqueues that call asynchronously. Every callback sends a 2xx response, wrapped whole in
 * MSTResponse, to listener.success, and any other outcome to listener.failed as text. No state is
 * kept between calls, and the role is read from preferences again on every request.
 */
package com.dranotia.mistify.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.dranotia.mistify.api.interfaces.DeviceInterface;
import com.dranotia.mistify.api.listeners.APIListener;
import com.dranotia.mistify.api.requests.DeviceRequest;
import com.dranotia.mistify.model.DeviceMdl;
import com.dranotia.mistify.model.DeviceStatsMdl;
import com.dranotia.mistify.model.MxEdgeModels;
import com.dranotia.mistify.util.SharedPreferencesUtil;
import com.dranotia.mistify.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeviceAPI {

    /**
     * Log tag shared by every Log call in this class.
     */
    private static final String TAG = "OrgAPI";

    /**
     * Chooses the endpoint by role: INSTALLER users are routed by organisation id and device MAC,
     * all others by site id and device id. The request must therefore carry the pair the current
     * role needs, and the other pair is ignored.
     */
    static Call<DeviceStatsMdl> getCallForDevice(final Context context, DeviceRequest request) {

        if (SharedPreferencesUtil.getRole(context) == Utils.ROLE.INSTALLER) {
            return API.getRetrofit(context, DeviceInterface.class).getDeviceForInstaller(request.getOrgId(),
                    request.getDeviceMac());
        } else {
            return API.getRetrofit(context, DeviceInterface.class).getDevice(request.getSiteId(), request.getDeviceId());
        }
    }

    /**
     * The result arrives later through the listener, not as a return value. The request is not
     * null-checked here, so a null request throws inside getCallForDevice before anything is
     * enqueued.
     */
    public static void getDevice(final Context context, final APIListener listener, DeviceRequest request){
        getCallForDevice(context, request).enqueue(new Callback<DeviceStatsMdl>() {
            @Override
            public void onResponse(Call<DeviceStatsMdl> call, Response<DeviceStatsMdl> response) {
                // isSuccessful covers status codes 200 to 299, and the whole Response, not just
                // its body, is passed to MSTResponse.
                if (response.isSuccessful()){
                    listener.success(new MSTResponse(response));
                }else{
                    try {
                        // Prefers the server's error body text, which string() consumes. It falls
                        // back to the HTTP status message when there is no error body or reading
                        // it throws.
                        listener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                    } catch (IOException e) {
                        listener.failed(response.message());
                    }
                }
            }
            @Override
            public void onFailure(Call<DeviceStatsMdl> call, Throwable t) {
                // Reached on transport or parsing errors rather than HTTP error codes.
                // t.getMessage() may be null, and that null is passed on to the listener
                // unchanged.
                Log.e(TAG, "Failed getDevice() with error message: " + t.getMessage());
                listener.failed(t.getMessage());
            }
        });
    }


    /**
     * Uses the same role split as getCallForDevice, and its installer branch calls the same
     * getDeviceForInstaller endpoint. Installers therefore get identical data from getDevice and
     * getDeviceInfo, and only other roles reach a distinct getDeviceInfo endpoint.
     */
    static Call<DeviceStatsMdl> getCallForDeviceInfo(final Context context, DeviceRequest request) {

        if (SharedPreferencesUtil.getRole(context) == Utils.ROLE.INSTALLER) {
            return API.getRetrofit(context, DeviceInterface.class).getDeviceForInstaller(request.getOrgId(),
                    request.getDeviceMac());
        } else {
            return API.getRetrofit(context, DeviceInterface.class).getDeviceInfo(request.getSiteId(), request.getDeviceId());
        }
    }

    public static void getDeviceInfo(final Context context, final APIListener listener, DeviceRequest request){
        getCallForDeviceInfo(context, request).enqueue(new Callback<DeviceStatsMdl>() {
            @Override
            public void onResponse(Call<DeviceStatsMdl> call, Response<DeviceStatsMdl> response) {
                if (response.isSuccessful()){
                    listener.success(new MSTResponse(response));
                }else{
                    try {
                        listener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                    } catch (IOException e) {
                        listener.failed(response.message());
                    }
                }
            }
            @Override
            public void onFailure(Call<DeviceStatsMdl> call, Throwable t) {
                Log.e(TAG, "Failed getDevice() with error message: " + t.getMessage());
                listener.failed(t.getMessage());
            }
        });
    }

    /**
     * Looks a device up by MAC within an organisation with no role check. The response is a list,
     * which can hold zero or more matches.
     */
    static Call<List<DeviceMdl>> getCallForDeviceMac(Context context, String orgId, String deviceMac) {
        return API.getRetrofit(context, DeviceInterface.class).getDeviceMac(orgId, deviceMac);
    }

    public static void getDeviceMac(Context context, final APIListener listener, String orgId ,String deviceMac){
        getCallForDeviceMac(context, orgId, deviceMac).enqueue(new Callback<List<DeviceMdl>>() {
            @Override
            public void onResponse(Call<List<DeviceMdl>> call, Response<List<DeviceMdl>> response) {
                if (response.isSuccessful()){
                    listener.success(new MSTResponse(response));
                }else{
                    try {
                        listener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                    } catch (IOException e) {
                        listener.failed(response.message());
                    }
                }
            }
            @Override
            public void onFailure(Call<List<DeviceMdl>> call, Throwable t) {
                Log.e(TAG, "Failed getDevice() with error message: " + t.getMessage());
                listener.failed(t.getMessage());
            }
        });
    }


    /**
     * The update payload comes from deviceStatsMdl.getDeviceUpdateRequestBody(), evaluated while
     * the call is built. The model must therefore hold the intended changes before updateDevice is
     * called.
     */
    static Call<ResponseBody> getCallForUpdateDevice(Context context, DeviceRequest request, DeviceStatsMdl deviceStatsMdl) {

        if (SharedPreferencesUtil.getRole(context) == Utils.ROLE.INSTALLER) {
            return API.getRetrofit(context, DeviceInterface.class).updateDeviceForInstaller(request.getOrgId(),
                    request.getDeviceMac(), deviceStatsMdl.getDeviceUpdateRequestBody());
        } else {
            return API.getRetrofit(context, DeviceInterface.class).updateDevice(request.getSiteId(), request.getDeviceId(), deviceStatsMdl.getDeviceUpdateRequestBody());
        }
    }

    public static void updateDevice(Context context, final APIListener listener, DeviceRequest request, DeviceStatsMdl deviceStatsMdl){
        getCallForUpdateDevice(context, request, deviceStatsMdl).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    // MSTResponse receives the response with its body still unread here.
                    listener.success(new MSTResponse(response));
                }else{
                    try {
                        listener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                    } catch (IOException e) {
                        listener.failed(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failures of the write calls are reported to the listener without being logged.
                listener.failed(t.getMessage());
            }
        });
    }

    static Call<ResponseBody> getCallForLocateDevice(Context context, DeviceRequest request) {

        if (SharedPreferencesUtil.getRole(context) == Utils.ROLE.INSTALLER) {
            return API.getRetrofit(context, DeviceInterface.class).locateDeviceForInstaller(request.getOrgId(),
                    request.getDeviceMac());
        } else {
            return API.getRetrofit(context, DeviceInterface.class).locateDevice(request.getSiteId(), request.getDeviceId());
        }
    }

    public static void locateDevice(Context context, final APIListener listener, DeviceRequest request){
        // Only locateDevice guards against a null request. It reports that failure synchronously
        // on the caller's thread, before any network work starts.
        if(request == null){
            listener.failed("Device info not provided.");
        }else {
            getCallForLocateDevice(context, request).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()){
                        listener.success(new MSTResponse(response));
                    }else{
                        try {
                            listener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                        } catch (IOException e) {
                            listener.failed(response.message());
                        }
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    listener.failed(t.getMessage());
                }
            });
        }
    }

    /**
     * Counterpart of getCallForLocateDevice with the same role-based routing by organisation id
     * and MAC, or by site id and device id.
     */
    static Call<ResponseBody> getCallForUnlocateDevice(Context context, DeviceRequest request) {

        if (SharedPreferencesUtil.getRole(context) == Utils.ROLE.INSTALLER) {
            return API.getRetrofit(context, DeviceInterface.class).unlocateDeviceForInstaller(request.getOrgId(),
                    request.getDeviceMac());
        }else {
            return API.getRetrofit(context, DeviceInterface.class).unlocateDevice(request.getSiteId(),
                    request.getDeviceId());
        }
    }

    public static void unlocateDevice(Context context, final APIListener listener, DeviceRequest request){
        // A null request throws from getCallForUnlocateDevice instead of reaching the listener.
        getCallForUnlocateDevice(context, request).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    listener.success(new MSTResponse(response));
                }else{
                    try {
                        listener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                    } catch (IOException e) {
                        listener.failed(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.failed(t.getMessage());
            }
        });
    }

    /**
     * Encodes the bitmap as JPEG at compressQuality, which Bitmap.compress expects in the range 0
     * to 100. For example, 80 keeps most detail with a smaller upload than 100. The bytes are then
     * wrapped as a single multipart form part.
     */
    public static MultipartBody.Part getPhotoUploadRequestBody(Bitmap bitmap, int compressQuality) {
        Log.d(TAG, "** getPhotoUploadRequestBody(Context context, Bitmap bitmap) Started ");
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, compressQuality, output);
        byte[] bytes = output.toByteArray();
        // Recycling frees the pixel memory once the bytes have been copied out. The caller must
        // not draw or reuse the bitmap after this method returns.
        bitmap.recycle();


        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/jpg"), bytes);
        // Both the form field name and the uploaded filename are the literal file, and the body
        // declares the media type image/jpg.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", "file" , photoRequestBody);

        Log.d(TAG, "** MultipartBody.Part body created ");

        return filePart;
    }

    /**
     * The JPEG encoding and the bitmap recycle happen here, synchronously on the calling thread
     * while each branch builds its call, not later in the background. A large bitmap costs
     * encoding time before the request is even queued.
     */
    static Call<ResponseBody> getCallForUploadPhoto(Context context, DeviceRequest request, String placeId, Bitmap bitmap, int compressionQuality) {

        if (SharedPreferencesUtil.getRole(context) == Utils.ROLE.INSTALLER) {
            return API.getRetrofit(context, DeviceInterface.class).uploadPhotoForInstaller(request.getOrgId(),
                    request.getDeviceMac(), placeId, DeviceAPI.getPhotoUploadRequestBody(bitmap, compressionQuality));
        }else {
            return API.getRetrofit(context, DeviceInterface.class).uploadPhoto(request.getSiteId(), request.getDeviceId(),
                    placeId, DeviceAPI.getPhotoUploadRequestBody(bitmap, compressionQuality));
        }
    }

    /**
     * placeId is passed unchanged to the upload endpoint along with the device keys the current
     * role needs.
     */
    public static void uploadPhoto(Context context, final APIListener listener, DeviceRequest request, String placeId,
                                   Bitmap bitmap, int compressionQuality){
        getCallForUploadPhoto(context, request, placeId, bitmap, compressionQuality).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Logged on every HTTP response, success or error, before the status is checked.
                Log.d(TAG, "** API uploadPhoto call onResponse() ");
                if (response.isSuccessful()){
                    listener.success(new MSTResponse(response));
                }else{
                    try {
                        listener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                    } catch (IOException e) {
                        listener.failed(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "** uploadPhoto() Failure with message: " + t.getMessage());
                listener.failed(t.getMessage());
            }
        });
    }

    /**
     * photoId selects the photo to remove; routing otherwise matches the other device calls.
     */
    static Call<ResponseBody> getCallFordeletePhoto(Context context, DeviceRequest request, String photoId) {

        if (SharedPreferencesUtil.getRole(context) == Utils.ROLE.INSTALLER) {
            return API.getRetrofit(context, DeviceInterface.class).deletePhotoForInstaller(request.getOrgId(),
                    request.getDeviceMac(), photoId);
        }else {
            return API.getRetrofit(context, DeviceInterface.class).deletePhoto(request.getSiteId(), request.getDeviceId(), photoId);
        }
    }

    public static void deletePhoto(Context context, final APIListener listener, DeviceRequest request, String photoId){
        getCallFordeletePhoto(context, request, photoId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()){
                    listener.success(new MSTResponse(response));
                }else{
                    try {
                        listener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                    } catch (IOException e) {
                        listener.failed(response.message());
                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.failed(t.getMessage());
            }
        });
    }

    /**
     * Fetches the list of edge models. There is no role check, and no parameters are needed beyond
     * the context used to build Retrofit.
     */
    static Call<List<MxEdgeModels>> getCallForMxModels(Context context) {
        return API.getRetrofit(context, DeviceInterface.class).getEdgeModels();
    }

    public static void getMxEdgeModels(Context context, final APIListener listener){
        getCallForMxModels(context).enqueue(new Callback<List<MxEdgeModels>>() {

            @Override
            public void onResponse(Call<List<MxEdgeModels>> call, Response<List<MxEdgeModels>> response) {
                if (response.isSuccessful()){
                    // An empty list still counts as success when the status is in the 2xx range.
                    listener.success(new MSTResponse(response));
                }else{
                    try {
                        listener.failed(response.errorBody() != null ? response.errorBody().string() : response.message());
                    } catch (IOException e) {
                        listener.failed(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<MxEdgeModels>> call, Throwable t) {
                listener.failed(t.getMessage());
            }
        });
    }

}
