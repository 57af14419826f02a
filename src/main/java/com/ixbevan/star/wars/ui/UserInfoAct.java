/*
 * Profile editing screen that binds the cached user info from DeviceInfo, lets the user toggle
 * gender, save a new nickname and replace the avatar. The avatar path is a chain of asynchronous
 * steps: the storage check (code 68), then the document picker (34), then the system crop (51).
 * onActivityResult then resolves the cropped file, and uploadAvatar sends it as Base64 PNG. A
 * successful upload triggers refreshUserInfo, which rebinds the fresh profile. captureFile and
 * captureUri carry the crop output between startCrop and onActivityResult. Network calls subscribe
 * on the default scheduler and deliver on the main thread, with each subscription handed to
 * addDisposable.
 */
package com.ixbevan.star.wars.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;

import com.ixbevan.star.dict.R;
import com.extstars.android.ui.BaseEnjoyActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;

import app.binding.ActivityNavigator;
import app.binding.ApiClient;
import app.binding.ApiResponse;
import app.binding.ApiService;
import app.binding.AsyncTaskUtils;
import app.binding.DeviceInfo;
import app.binding.ErrorObserver;
import app.binding.NicknameRequest;
import app.binding.PermissionUtils;
import app.binding.SchedulerProvider;
import app.binding.ToastUtils;
import app.binding.UserInfo;
import app.binding.UserInfoBinding;
import app.binding.UserProfile;

public class UserInfoAct extends BaseEnjoyActivity implements View.OnClickListener {
    public final String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public UserInfoBinding binding;
    /**
     * Crop output file set by startCrop. On API 30+ it is replaced after cropping by the path read
     * back from captureUri.
     */
    public File captureFile;
    /**
     * MediaStore row created by createImageFile on API 30+ only; the crop activity writes its
     * result there.
     */
    public Uri captureUri;
    /**
     * Bound to the layout and flipped by the two gender views.
     */
    public ObservableBoolean isFemale = new ObservableBoolean();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or crop returns early and leaves captureFile and captureUri as they
        // were.
        if (resultCode != RESULT_OK) {
            return;
        }

        // 34 is the gallery picker's result; the picked image goes straight to cropping.
        if (requestCode == 34) {
            if (data != null && data.getData() != null) {
                startCrop(data.getData());
            } else {
                ToastUtils.showToast(this, R.string.load_gallery_fail);
            }
        } else if (requestCode == 51) {
            if (captureFile != null) {
                // On API 30+ the crop wrote into the MediaStore entry, so the real file is looked
                // up from captureUri's DATA column. Below that, captureFile is the very file
                // handed to the crop as a file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (captureUri != null) {
                        captureFile = getFileFromUri(this, captureUri);
                        try {
                            uploadAvatar(captureFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.showToast(this, R.string.load_gallery_fail);
                        }
                    }
                } else {
                    try {
                        uploadAvatar(captureFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        ToastUtils.showToast(this, R.string.load_gallery_fail);
                    }
                }
            }

        }
    }

    @Override
    public void onInitView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.act_user_info);

        UserInfo userInfo = DeviceInfo.getUserInfo();

        binding.setFemale(isFemale);
        binding.setUserInfo(userInfo);

        binding.genderMan.setOnClickListener(this);
        binding.genderWoman.setOnClickListener(this);
        binding.replacePortrait.setOnClickListener(this);
        binding.tvSave.setOnClickListener(this);
        // Puts the cursor at the trimmed text length; for a stored nickname "Luke" that is
        // position 4, the end of the field.
        binding.nickname.setSelection(binding.nickname.getText().toString().trim().length());
    }

    /**
     * Returns true when already granted. Otherwise it fires an asynchronous request with code 68
     * and returns false, so the caller's action resumes in onRequestPermissionsResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkStoragePermission() {
        if (checkSelfPermission(storagePermissions[0]) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            PermissionUtils.requestPermissions(this, storagePermissions, 68);
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.replace_portrait:
                if (checkStoragePermission()) {
                    openGallery();
                }
                break;
            case R.id.gender_man:
                isFemale.set(false);
                break;
            case R.id.gender_woman:
                isFemale.set(true);
                break;

            case R.id.tv_save:
                // Trimming first means a nickname of only spaces counts as empty and no request is
                // sent.
                final String nickname = binding.nickname.getText().toString().trim();
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.showToast(this, "昵称不能为空...");
                    return;
                }
                updateNickname(nickname);
                break;

        }
    }

    /**
     * Shows the loader and posts the nickname. Both callbacks hide it, and they run on the main
     * thread, so they may touch views and finish the activity.
     */
    public final void updateNickname(final String nickname) {
        showLoading();
        addDisposable(ApiClient.getInstance().create(ApiService.class)
                .updateNickname(new NicknameRequest(nickname))
                .subscribeOn(SchedulerProvider.getDefaultScheduler())
                .observeOn(AsyncTaskUtils.getMainThreadScheduler())
                .subscribeWith(new ErrorObserver<ApiResponse>() {

                    @Override
                    public void onFailure(Throwable t) {
                        hideLoading();
                        // A non-empty error message from the throwable is shown as is; otherwise
                        // the generic update-failure string is used.
                        if (t != null && !TextUtils.isEmpty(t.getMessage())) {
                            ToastUtils.showToast(UserInfoAct.this, t.getMessage());
                        } else {
                            ToastUtils.showToast(UserInfoAct.this, R.string.user_update_fail);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        hideLoading();
                        // On success the in-memory user gets the new nickname and DeviceInfo's
                        // cache is cleared. RESULT_OK then tells the caller to reload before this
                        // screen closes. A failed response appends the server code to the failure
                        // toast.
                        if (apiResponse.isSuccess()) {
                            DeviceInfo.getUserInfo().setNickname(nickname);
                            DeviceInfo.clearCache();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            ToastUtils.showToast(UserInfoAct.this, getString(R.string.user_update_fail) + " 错误码 -> " + apiResponse.code);
                        }
                    }
                }));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result and request code 68 are acted on. An empty result array or a
        // denial does nothing, with no message.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 68) {
                    // If the result says granted but a fresh check disagrees, the user is told to
                    // allow the permission in settings instead of opening the gallery.
                    if (checkSelfPermission(storagePermissions[0]) == PackageManager.PERMISSION_GRANTED) {
                        openGallery();
                    } else {
                        ToastUtils.showToast(this, "没有相册权限，请前往设置中心允许权限...");
                    }
                }
            }
        }
    }

    @Override
    public String getPageTitle() {
        return getString(R.string.user_info);
    }

    /**
     * Opens the document picker for any image type; its result comes back to onActivityResult
     * under code 34.
     */
    public final void openGallery() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("image/*");

        ActivityNavigator.startActivityForResult(this, intent, 34);
    }


    /**
     * Root of the app-specific external files directory, with no type subfolder.
     */
    public File getExternalFilesDirectory() {
        return getExternalFilesDir(null).getAbsoluteFile();
    }


    /**
     * Names the file IMG_ plus a yyyyMMdd_HHmmss timestamp, adding _CROP when isCrop is set, so
     * two calls in the same second give the same name. The capture folder is created on every
     * call. On API 30+ the file instead sits in public Pictures, and a MediaStore row with its
     * path, name and JPEG type is inserted, with its URI kept in captureUri. Any exception is
     * printed and null is returned, which makes startCrop do nothing.
     */
    public File createImageFile(Context context, boolean isCrop) {
        try {
            String imageFileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(Date.from(Instant.now()));

            if (isCrop) {
                imageFileName = "IMG_" + imageFileName + "_CROP.jpg";
            } else {
                imageFileName = "IMG_" + imageFileName + ".jpg";
            }
            File dir = new File((getExternalFilesDirectory() + File.separator + "capture"));

            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + imageFileName);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.ImageColumns.DATA, file.getAbsolutePath());
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, imageFileName);
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                captureUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                file = new File(dir.getAbsolutePath() + File.separator + imageFileName);
            }

            return file;
        } catch (
                Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the DATA column of the first row for the URI as a file path; a query with no rows
     * gives null.
     */
    public File getFileFromUri(Context context, Uri uri) {
        String[] projection = {MediaStore.Images.ImageColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor.moveToFirst()) {
            String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
            cursor.close();
            return new File(filePath);
        }
        return null;
    }


    /**
     * Builds the system crop intent for a square 1:1 area scaled to 256 by 256 JPEG. return-data
     * false makes the crop write to EXTRA_OUTPUT instead of returning a bitmap in the result
     * intent. The flags let the crop activity read the source and write the output.
     */
    public final void startCrop(Uri dat) {
        captureFile = createImageFile(this, true);
        if (captureFile != null) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 256);
            intent.putExtra("outputY", 256);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

            intent.setDataAndType(dat, "image/*");

            // Must point where onActivityResult reads back: captureUri on API 30+, captureFile
            // below. The clip carries the write grant on captureUri to the crop activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                intent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, captureUri));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(captureFile));
            }

            startActivityForResult(intent, 51);
        }
    }

    /**
     * Decodes the cropped file into a bitmap and toasts if decoding gives null. It then re-encodes
     * it as PNG, where the quality value has no effect since PNG is lossless, and sends it
     * Base64-encoded. An IOException from reading the file reaches the caller in onActivityResult.
     */
    public final void uploadAvatar(final File file) throws IOException {
        FileInputStream in = new FileInputStream(file);
        Bitmap head = BitmapFactory.decodeStream(in);
        in.close();
        if (head == null) {
            ToastUtils.showToast(this, R.string.load_gallery_fail);
            return;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        head.compress(Bitmap.CompressFormat.PNG, 100, baos);
        String avatar = android.util.Base64.encodeToString(baos.toByteArray(), android.util.Base64.DEFAULT);

        showLoading();
        addDisposable(ApiClient.getInstance().create(ApiService.class)
                .uploadAvatar(avatar)
                .subscribeOn(SchedulerProvider.getDefaultScheduler())
                .observeOn(AsyncTaskUtils.getMainThreadScheduler())
                .subscribeWith(new ErrorObserver<ApiResponse>() {

                    @Override
                    public void onFailure(Throwable t) {
                        hideLoading();
                        if (t != null && !TextUtils.isEmpty(t.getMessage())) {
                            ToastUtils.showToast(UserInfoAct.this, t.getMessage());
                        } else {
                            ToastUtils.showToast(UserInfoAct.this, R.string.user_update_fail);
                        }
                    }

                    @Override
                    public void onSuccess(ApiResponse apiResponse) {
                        // On success the loader stays up, because refreshUserInfo shows it again
                        // and hides it when done. The local crop file is deleted only after a
                        // successful upload, so a failure leaves it on disk.
                        if (apiResponse != null && apiResponse.isSuccess()) {
                            refreshUserInfo();

                            //remove cache file
                            file.delete();
                        } else {
                            hideLoading();
                            ToastUtils.showToast(UserInfoAct.this, R.string.user_update_fail);
                        }
                    }
                }));
    }

    /**
     * Fetches the full profile and stores it in DeviceInfo. The binding is then reset from
     * DeviceInfo.getUserInfo(), so the new avatar appears. A null profile just hides the loader
     * without any message.
     */
    public void refreshUserInfo() {
        showLoading();
        addDisposable(ApiClient.getInstance().create(ApiService.class)
                .getUserInfo()
                .subscribeOn(SchedulerProvider.getDefaultScheduler())
                .observeOn(AsyncTaskUtils.getMainThreadScheduler())
                .subscribeWith(new ErrorObserver<UserProfile>() {

                    @Override
                    public void onFailure(Throwable t) {
                        hideLoading();
                        if (t != null && !TextUtils.isEmpty(t.getMessage())) {
                            ToastUtils.showToast(UserInfoAct.this, t.getMessage());
                        } else {
                            ToastUtils.showToast(UserInfoAct.this, R.string.user_update_fail);
                        }
                    }

                    @Override
                    public void onSuccess(UserProfile userProfile) {
                        if (userProfile != null) {
                            DeviceInfo.setUserProfile(userProfile);
                            binding.setUserInfo(DeviceInfo.getUserInfo());
                            ToastUtils.showToast(UserInfoAct.this, R.string.user_update_success);
                        }
                        hideLoading();
                    }
                }));
    }
}
