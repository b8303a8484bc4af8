/*
 * Lets the user pick or photograph a new avatar and upload it. A toggle reveals a menu offering
 * the gallery or the camera; either way the image ends up as a JPEG at path + "user.jpg", is
 * decoded into mBitmapAvatar and shown, and the OK button appears. Tapping OK asks
 * OssTokenPresenter for temporary storage credentials; on success a worker uploads the file to
 * Alibaba Cloud OSS and passes the resulting URL to UserPresenter.setUserInfo, whose success
 * closes the screen. A loading popup stays up from the OK tap until a success or failure callback
 * dismisses it.
 */
package com.miretro.fish_detector_android.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.miretro.fish_detector_android.BaseActivity;
import com.miretro.fish_detector_android.BaseApplication;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.factory.threadFactory.WorkerThreadFactory;
import com.miretro.fish_detector_android.model.ossToken.OssTokenModel;
import com.miretro.fish_detector_android.model.user.UserModel;
import com.miretro.fish_detector_android.presenter.OssTokenPresenter;
import com.miretro.fish_detector_android.presenter.UserPresenter;
import com.miretro.fish_detector_android.util.UtilActivityManager;
import com.miretro.fish_detector_android.util.UtilUrl;
import com.miretro.fish_detector_android.view.OssTokenView;
import com.miretro.fish_detector_android.view.UserView;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 头像设置
 */
public class ActivityChangeUserAvatarShow extends BaseActivity implements View.OnClickListener, OssTokenView<OssTokenModel.OssTokenBean>, UserView<UserModel.UserBean> {

    public RelativeLayout relativeLayoutContainer;
    public RelativeLayout relativeLayoutBack;
    public TextView textViewLoading;
    public ImageView imageViewLoading;
    public RelativeLayout relativeLayoutMenu;
    public LinearLayout linearLayoutBoxMenu;
    public LinearLayout linearLayoutBoxCancel;
    public LinearLayout linearLayoutBoxTake;
    public LinearLayout linearLayoutBoxChoose;
    public View viewLoading;
    public SimpleDraweeView simpleDraweeViewAvatar;
    public TextView textViewOk;
    public PopupWindow popupWindowLoading;
    public Context context;
    public ImageView imageViewMenu;
    public OssTokenPresenter ossTokenPresenter;
    public OssTokenModel ossTokenModel;
    public boolean mIsShowMenu = false;
    public boolean mIsShowOk = false;
    public Bitmap mBitmapAvatar = null;
    public Uri mUri = null;
    /**
     * The album and camera paths both target user.jpg here, and the upload reads path +
     * "user.jpg". path must therefore end with a slash: path + "user.jpg" gives
     * "/data/data/com.miretro.fish_detector_android/user.jpg".
     */
    public String path = "/data/data/com.miretro.fish_detector_android/";
    public UserPresenter userPresenter;
    /**
     * Request codes that onActivityResult uses to tell a gallery pick from a camera capture.
     */
    public static int REQUEST_ALBUM_OK = 1001;
    public static int REQUEST_CAMERA = 1002;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery branch: the picked content URI is decoded to a bitmap and then re-encoded as
        // JPEG at quality 100 into user.jpg, because the upload reads that file rather than the
        // bitmap. mUri keeps the picked URI so onStart displays it.
        if(requestCode == REQUEST_ALBUM_OK) {
            if(data!=null) {
                Uri uri = data.getData();
                mUri = uri;
                try {
                    File file = new File(path, "user.jpg");
                    try (InputStream in = getContentResolver().openInputStream(uri)) {
                        mBitmapAvatar = BitmapFactory.decodeStream(in);
                    }
                    try (FileOutputStream fous=new FileOutputStream(file)) {
                        mBitmapAvatar.compress(Bitmap.CompressFormat.JPEG, 100, fous);
                    }
                    // Hides the menu and reveals OK, the only control that starts an upload;
                    // mIsShowMenu is flipped rather than set, so its new value depends on its
                    // state before the picker opened.
                    runOnUiThread(() -> {
                        mIsShowMenu = !mIsShowMenu;
                        linearLayoutBoxMenu.setVisibility(View.INVISIBLE);
                        textViewOk.setVisibility(View.VISIBLE);
                    });

                } catch (IOException e){
                    e.printStackTrace();
                }
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            try {
                try (InputStream in = getContentResolver().openInputStream(mUri)) {
                    mBitmapAvatar = BitmapFactory.decodeStream(in);
                }
                    runOnUiThread(() -> {
                        mIsShowMenu = !mIsShowMenu;
                        linearLayoutBoxMenu.setVisibility(View.INVISIBLE);
                        textViewOk.setVisibility(View.VISIBLE);
                    });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_uesr_avatar_show);
        UtilActivityManager.pushActivity(this);
        context = this;
        relativeLayoutBack = findViewById(R.id.activity_change_user_avatar_show_rl_back);
        linearLayoutBoxMenu = findViewById(R.id.activity_change_user_avatar_show_ll_menu);
        linearLayoutBoxChoose = findViewById(R.id.activity_change_user_avatar_show_ll_choose_photo);
        linearLayoutBoxTake = findViewById(R.id.activity_change_user_avatar_show_ll_take_photo);
        linearLayoutBoxCancel = findViewById(R.id.activity_change_user_avatar_show_ll_cancel);
        relativeLayoutMenu = findViewById(R.id.activity_change_user_avatar_show_rl_show_menu);
        simpleDraweeViewAvatar = findViewById(R.id.activity_change_user_avatar_show_avatar);
        textViewOk = findViewById(R.id.activity_change_user_avatar_show_tv_ok);
        relativeLayoutContainer = findViewById(R.id.activity_change_user_avatar_show_container);
        relativeLayoutBack.setOnClickListener(this);
        relativeLayoutMenu.setOnClickListener(this);
        linearLayoutBoxMenu.setOnClickListener(this);
        linearLayoutBoxChoose.setOnClickListener(this);
        linearLayoutBoxTake.setOnClickListener(this);
        linearLayoutBoxCancel.setOnClickListener(this);
        textViewOk.setOnClickListener(this);
        // The loading popup is inflated once here, with the loading drawable loaded by Glide and a
        // fixed upload message, and is reused by every upload.
        viewLoading = LayoutInflater.from(ActivityChangeUserAvatarShow.this).inflate(R.layout.popup_window_loading, relativeLayoutContainer, false);
        textViewLoading = viewLoading.findViewById(R.id.popup_window_textview);
        imageViewLoading = viewLoading.findViewById(R.id.popup_window_imageview);
        Glide.with(viewLoading).load(R.drawable.loading).into(imageViewLoading);
        textViewLoading.setText("图片上传中...");
        popupWindowLoading = new PopupWindow(viewLoading, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowLoading.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches do not dismiss the popup, so it stays up until a callback calls dismiss.
        popupWindowLoading.setOutsideTouchable(false);
        popupWindowLoading.setTouchable(true);
        linearLayoutBoxMenu.setVisibility(View.INVISIBLE);
        // Both the menu and OK start hidden; OK appears only after onActivityResult has an image.
        textViewOk.setVisibility(View.INVISIBLE);
        // 允许 file:// Uri 在 VM 中暴露
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // Camera and storage permissions are requested together, with request code 10, when either
        // one is missing.
        if (ContextCompat.checkSelfPermission(ActivityChangeUserAvatarShow.this, Manifest.permission. CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(ActivityChangeUserAvatarShow.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)  != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(ActivityChangeUserAvatarShow.this, new String[]{Manifest.permission. CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10);
        }
        ossTokenPresenter = new OssTokenPresenter();
        userPresenter = new UserPresenter();
        ossTokenPresenter.attachView(this);
        userPresenter.attachView(this);
    }

    @Override
    public void onBackPressed() {
        UtilActivityManager.finishCurrentActivity();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A chosen or captured image in mUri takes precedence over the stored avatar URL, so
        // returning from the picker shows the new image.
        if(mUri == null) {
            if (UserModel.getUserBean() != null) {
                String avatar_url = UserModel.getUserBean().avatar_url;
                if (avatar_url != null) {
                    simpleDraweeViewAvatar.setImageURI(avatar_url);
                }
            }
        }else{
            simpleDraweeViewAvatar.setImageURI(mUri);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ossTokenPresenter.detachView();
        userPresenter.detachView();
    }

    @Override
    public void showLoading() {
        // Posting to the container defers showAtLocation until the view is attached and has a
        // window token, which the popup needs in order to show.
        relativeLayoutContainer.post(() -> popupWindowLoading.showAtLocation(relativeLayoutContainer, Gravity.CENTER, 0, 0));
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.activity_change_user_avatar_show_rl_show_menu:
                // The flag tracks the menu: true makes it visible, false hides it.
                mIsShowMenu = !mIsShowMenu;
                if (mIsShowMenu) {
                    linearLayoutBoxMenu.setVisibility(View.VISIBLE);
                }else {
                    linearLayoutBoxMenu.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.activity_change_user_avatar_show_rl_back:
                UtilActivityManager.finishCurrentActivity();
                break;
            case R.id.activity_change_user_avatar_show_ll_choose_photo:
                // ACTION_PICK on the external images collection lets a gallery app return the
                // chosen image as a content URI in data.getData().
                Intent album = new Intent(Intent.ACTION_PICK, null);
                album.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(album, REQUEST_ALBUM_OK);
                break;
            case R.id.activity_change_user_avatar_show_ll_cancel:
                mIsShowMenu = !mIsShowMenu;
                linearLayoutBoxMenu.setVisibility(View.INVISIBLE);
                break;
            case R.id.activity_change_user_avatar_show_ll_take_photo:
                Intent intent= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // resolveActivity guards against having no camera app; the photo target is a
                // FileProvider content URI for user.jpg under this package's authority, and mUri
                // is set before launch so onActivityResult can read it back.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    File file = new File(path, "user.jpg");
                    mUri = FileProvider.getUriForFile(ActivityChangeUserAvatarShow.this, "com.miretro.fish_detector_android.fileProvider", file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
                    startActivityForResult(intent, REQUEST_CAMERA);
                } else
                    Toasty.error(getApplicationContext(), "相机打开失败", Toast.LENGTH_SHORT).show();
                break;
            case R.id.activity_change_user_avatar_show_tv_ok:
                // mBitmapAvatar is set only by onActivityResult, so tapping OK before choosing an
                // image just shows a toast.
                if(mBitmapAvatar != null) {
                    relativeLayoutContainer.post(() -> {
                        popupWindowLoading.showAtLocation(relativeLayoutContainer, Gravity.CENTER, 0, 0);
                    });
                    // The request uses the current user's session token and objectId, and its
                    // result arrives in onGetOssTokenSuccess or onGetOssTokenFailure.
                    ossTokenPresenter.getUploadAvatarOssToken(UserModel.getUserBean().sessionToken, UserModel.getUserBean().objectId);
                }else {
                    Toast.makeText(ActivityChangeUserAvatarShow.this, "请选需要上传的头像", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onGetOssTokenSuccess(OssTokenModel.OssTokenBean data) {
        // The upload runs on the shared executor so network I/O stays off the UI thread; the
        // Thread object is passed as a Runnable, so the executor's own thread runs its body.
        BaseApplication.executorService.execute(new WorkerThreadFactory().newThread(new Runnable() {
            @Override
            public void run() {
                try {
                    OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(data.accessKeyId, data.accessKeySecret, data.stsToken);
                    OSS oss = new OSSClient(context, data.endpoint, credentialProvider);
                    // The object key is prefix/objectId_millis.jpg, kept distinct per upload by
                    // the timestamp: prefix "avatar", objectId "u1" and time 123 give
                    // "avatar/u1_123.jpg".
                    String key = data.prefix + "/" + UserModel.getUserBean().objectId + "_" + System.currentTimeMillis() + ".jpg";
                    String objectId = UserModel.getUserBean().objectId;
                    PutObjectRequest put = new PutObjectRequest(data.bucket, key, path + "user.jpg");
                    // putObject blocks until the upload finishes or throws, which is why this code
                    // runs on a worker thread.
                    oss.putObject(put);
                    // The public URL puts the bucket as a subdomain of the endpoint, followed by
                    // the key, and the user's current nickname is sent unchanged along with it.
                    String resultUrl = "https://" + data.bucket + "." + data.endpoint + "/"+ key;
                    Log.d("debug", "Result_url: " + resultUrl);
                    userPresenter.setUserInfo(objectId,UserModel.getUserBean().nickname, resultUrl);
                } catch (ClientException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> {
                        popupWindowLoading.dismiss();
                        Toasty.error(getApplicationContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
                    });
                } catch (ServiceException e) {
                    runOnUiThread(() -> {
                        popupWindowLoading.dismiss();
                        Toasty.error(getApplicationContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
                    });
                    Log.e("RequestId", e.getRequestId());
                    Log.e("ErrorCode", e.getErrorCode());
                    Log.e("HostId", e.getHostId());
                    Log.e("RawMessage", e.getRawMessage());
                }
            }
        }, "图片上传"));
    }

    @Override
    public void onSuccess(UserModel.UserBean data) {
        // On a successful save the popup is dismissed and the screen closes; when it was opened
        // from ActivityChangeUserAvatar, that screen's onStart then reloads the avatar.
        popupWindowLoading.dismiss();
        UtilActivityManager.finishCurrentActivity();
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure(String msg) {
        // Unlike the nickname screen, a failed save keeps this screen open so the user can retry.
        popupWindowLoading.dismiss();
        UtilUrl.errorToast(msg, context);
    }

    @Override
    public void onGetOssTokenFailure(String error) {
        // A token failure stops before any upload: the popup is dismissed and the error is shown.
        popupWindowLoading.dismiss();
        UtilUrl.errorToast(error, context);
    }
}
