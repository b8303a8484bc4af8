/*
 * Lets the user write a post with up to nine photos and submit it. Photos come from the gallery or
 * the camera and are compressed with Luban. Each is then scaled by UtilBitmap toward 720x960,
 * cropped to a square thumbnail and pushed onto the front of the static listPhotos, whose last
 * entry is an add-photo tile until nine photos fill the grid. Tapping a photo opens
 * ActivityEditPhoto, which reads the same static list and may send back a delete request that
 * onActivityResult applies. Submitting first asks OssTokenPresenter for temporary credentials;
 * onGetOssTokenSuccess then uploads each photo on a worker thread, builds a JSON array of their
 * URLs and hands it with the text to PostAddPresenter, whose callbacks close the loading popup.
 */
package com.miretro.fish_detector_android.activity;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bumptech.glide.Glide;
import com.miretro.fish_detector_android.BaseActivity;
import com.miretro.fish_detector_android.BaseApplication;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.adapter.AdapterActivityEditNewsListPhoto;
import com.miretro.fish_detector_android.adapter.AdapterActivityEditNewsListPhoto.ItemListPhoto;
import com.miretro.fish_detector_android.factory.threadFactory.WorkerThreadFactory;
import com.miretro.fish_detector_android.model.ossToken.OssTokenModel;
import com.miretro.fish_detector_android.model.user.UserModel;
import com.miretro.fish_detector_android.presenter.OssTokenPresenter;
import com.miretro.fish_detector_android.presenter.PostAddPresenter;
import com.miretro.fish_detector_android.util.UtilActivityManager;
import com.miretro.fish_detector_android.util.UtilBitmap;
import com.miretro.fish_detector_android.util.UtilMap;
import com.miretro.fish_detector_android.util.UtilUrl;
import com.miretro.fish_detector_android.view.OssTokenView;
import com.miretro.fish_detector_android.view.PostAddView;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Implements both presenters' view interfaces so token and post callbacks arrive here, and one
 * onClick serves every view bound in onCreate.
 */
public class ActivityEditNews extends BaseActivity implements View.OnClickListener, OssTokenView<OssTokenModel.OssTokenBean>, PostAddView {
    //RecyclerView adapter
    public AdapterActivityEditNewsListPhoto adapterActivityEditNewsListPhoto;
    // context
    public Context context;
    // 记录菜单是否显示
    public boolean isShowMenu = false;
    //OssTokenPresenter
    public OssTokenPresenter ossTokenPresenter;
    //PostAddPresenter
    public PostAddPresenter postAddPresenter;
    // popupWindowLoading
    public PopupWindow popupWindowLoading;
    // viewLoading
    public View viewLoading;
    // imageViewLoading
    public ImageView imageViewLoading;
    // textViewLoadingTitle
    public TextView textViewLoadingTitle;
    //back
    public RelativeLayout relativeLayoutBack;
    //容器
    public RelativeLayout relativeLayoutContainer;
    // 添加图片菜单显示
    public LinearLayout linearLayoutMenu;
    //从相册选取图片
    public LinearLayout linearLayoutChoosePhoto;
    //拍照
    public LinearLayout linearLayoutTakePhoto;
    //取消
    public LinearLayout linearLayoutCancel;
    //照片
    public RecyclerView recyclerViewPhoto;
    //输入
    public EditText editTextInput;
    // 从相册选图的 requestCode
    public static final int REQUEST_ALBUM_OK = 10101;
    // 拍照的 requestCode
    public static final int REQUEST_CAMERA = 10102;
    // 点击位置的 Intent 键
    public static final String CLICK_POSITION = "CLICK_POSITION";
    // activityForResult 中的 requestCode
    public static final int RESULT_EDIT = 0;
    // Uri
    public static Uri uriPhoto;
    // TextView
    public TextView textViewPost;
    // listPhotos
    public static LinkedList<ItemListPhoto> listPhotos = new LinkedList<>();
    // userModel
    public UserModel userModel;
    // 图片保存路径
    public String path = "/data/data/com.miretro.fish_detector_android/";

    /**
     * Closes through UtilActivityManager instead of the default back handling, pairing with the
     * pushActivity call in onCreate.
     */
    @Override
    public void onBackPressed() {
        UtilActivityManager.finishCurrentActivity();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_news);
        // Registered so finishCurrentActivity can close this screen later from back, the back
        // button and a successful post.
        UtilActivityManager.pushActivity(this);
        context = this;
        //初始化view
        relativeLayoutBack = findViewById(R.id.activity_edit_news_back);
        relativeLayoutContainer = findViewById(R.id.activity_edit_news_container);
        linearLayoutMenu = findViewById(R.id.activity_edit_news_show_ll_menu);
        linearLayoutChoosePhoto = findViewById(R.id.activity_edit_news_show_ll_choose_photo);
        linearLayoutTakePhoto = findViewById(R.id.activity_edit_news_show_ll_take_photo);
        linearLayoutCancel = findViewById(R.id.activity_edit_news_show_ll_cancel);
        recyclerViewPhoto = findViewById(R.id.activity_edit_news_list_photo);
        textViewPost = findViewById(R.id.activity_change_user_avatar_show_tv_ok);
        editTextInput = findViewById(R.id.activity_edit_news_input);

        //初始化 popupWindowLoading 以及里面的内容
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated against the container only for layout params, with attach false; the
        // PopupWindow holds the view.
        viewLoading = inflater.inflate(R.layout.popup_window_loading, relativeLayoutContainer, false);
        imageViewLoading = viewLoading.findViewById(R.id.popup_window_imageview);
        textViewLoadingTitle = viewLoading.findViewById(R.id.popup_window_textview);
        Glide.with(viewLoading).load(R.drawable.loading).into(imageViewLoading);
        textViewLoadingTitle.setText("提交中...");
        popupWindowLoading = new PopupWindow(viewLoading, WRAP_CONTENT, WRAP_CONTENT);
        popupWindowLoading.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches do not dismiss the popup, so it stays up until an upload or post
        // callback dismisses it.
        popupWindowLoading.setOutsideTouchable(false);
        popupWindowLoading.setTouchable(true);
        //绑定监听
        textViewPost.setOnClickListener(this);
        relativeLayoutBack.setOnClickListener(this);
        linearLayoutMenu.setOnClickListener(this);
        linearLayoutChoosePhoto.setOnClickListener(this);
        linearLayoutTakePhoto.setOnClickListener(this);
        linearLayoutCancel.setOnClickListener(this);
        relativeLayoutContainer.setOnClickListener(this);
        //初始化ossTokenPresenter，绑定view
        ossTokenPresenter = new OssTokenPresenter();
        postAddPresenter = new PostAddPresenter();
        // Both presenters must be attached before any request is made, since their callbacks come
        // back through this activity; onDestroy detaches them.
        ossTokenPresenter.attachView(this);
        postAddPresenter.attachView(this);
        //初始化listPhotos
        Bitmap bitmapTakePhoto = BitmapFactory.decodeResource(getResources(), R.mipmap.image_take_photo);
        // The add-photo tile has isTool true, no uri, and the same bitmap as thumbnail and source.
        // Because listPhotos is static, this relies on onDestroy having cleared it, or a second
        // tile would be appended.
        listPhotos.add(new ItemListPhoto(bitmapTakePhoto, bitmapTakePhoto, null, true));
        //初始化 RecyclerView
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        // Three columns, so the nine-entry cap fills a 3x3 grid.
        adapterActivityEditNewsListPhoto = new AdapterActivityEditNewsListPhoto(listPhotos, this);
        adapterActivityEditNewsListPhoto.setOnItemClickListener(new AdapterActivityEditNewsListPhoto.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The add-photo tile toggles the picker menu; any photo tile opens
                // ActivityEditPhoto with its index instead.
                if (listPhotos.get(position).isTool) {
                    isShowMenu = !isShowMenu;
                    if (isShowMenu) {
                        linearLayoutMenu.setVisibility(View.VISIBLE);
                    } else {
                        linearLayoutMenu.setVisibility(View.INVISIBLE);
                    }
                } else {
                    Intent intent = new Intent(context, ActivityEditPhoto.class);
                    intent.putExtra(CLICK_POSITION, position);
                    // RESULT_EDIT (0) serves as the request code; onActivityResult matches on it
                    // to apply a delete.
                    startActivityForResult(intent, RESULT_EDIT);
                }
            }
        });
        recyclerViewPhoto.setAdapter(adapterActivityEditNewsListPhoto);
        recyclerViewPhoto.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ossTokenPresenter.detachView();
        postAddPresenter.detachView();
        // listPhotos is static and outlives the activity; clearing it keeps the next onCreate from
        // starting with stale photos and an extra add-photo tile.
        listPhotos.clear();
        popupWindowLoading.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles three request codes: album and camera results add a photo after Luban
        // compression, and RESULT_EDIT applies a delete sent back by ActivityEditPhoto.
        super.onActivityResult(requestCode, resultCode, data);
        // An album result is used when it carries data; a camera result only when the photo was taken.
        if (requestCode == REQUEST_ALBUM_OK) {
            if (data != null) {
                // The content uri of the picked image, used both as Luban's input and as the
                // item's stored uri.
                Uri uri = data.getData();
                //压缩图片
                Luban.with(context)
                        .load(uri)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                Log.d("debug", "onStart: ");
                            }

                            @Override
                            public void onSuccess(File file) {
                                Uri uriFile = Uri.fromFile(file);
                                Log.d("debug", "onSuccess: " + Uri.fromFile(file) + " " + uri.getPath() + " " + uriFile.getPath());
                                // 720x960 is the target size passed to UtilBitmap on both the
                                // album and camera paths.
                                float stdWidth = 720.0F;
                                float stdHeight = 960.0F;
                                // Scales from the picked uri rather than from the compressed file,
                                // so the compressed file is only logged on this path.
                                Bitmap temp = UtilBitmap.getScaledBitmap(context, uri, stdWidth, stdHeight, Bitmap.Config.ARGB_8888);
                                if (temp != null) {
                                    //将 temp 进行裁剪
                                    Bitmap pic;
                                    int fixWidth = temp.getWidth();
                                    int fixHeight = temp.getHeight();
                                    // Crops a square from the top-left corner with side min(width,
                                    // height): a 720x960 bitmap gives a 720x720 thumbnail, and
                                    // 960x720 gives 720x720 as well.
                                    if (fixWidth < fixHeight) {
                                        pic = Bitmap.createBitmap(temp, 0, 0, fixWidth, fixWidth);
                                    } else {
                                        pic = Bitmap.createBitmap(temp, 0, 0, fixHeight, fixHeight);
                                    }
                                    //判断listPhotos中的个数
                                    if (listPhotos.size() < 9) {
                                        listPhotos.addFirst(new ItemListPhoto(pic, temp, uri, false));
                                    } else {
                                        isShowMenu = false;
                                        linearLayoutMenu.setVisibility(View.INVISIBLE);
                                        listPhotos.removeLast();
                                        listPhotos.addFirst(new ItemListPhoto(pic, temp, uri, false));
                                    }
                                    // Redraws the whole grid, since an insert at the front shifts
                                    // every position.
                                    adapterActivityEditNewsListPhoto.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                Log.d("debug", "onError: ");
                                Toasty.error(context, "图片添加失败", Toast.LENGTH_SHORT).show();
                            }
                        }).launch();
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // Same name as the file handed to the camera in onClick, because listPhotos.size() has
            // not changed between the two calls; the shot is read back from there.
            File fileOut = new File(path, listPhotos.size() + ".jpg");
            Luban.with(context)
                    .load(fileOut)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            Log.d("debug", "onStart: ");
                        }

                        @Override
                        public void onSuccess(File file) {
                            Uri uriFile = Uri.fromFile(file);
                            float stdWidth = 720.0F;
                            float stdHeight = 960.0F;
                            // Unlike the album path, the bitmap is scaled from the compressed
                            // file, and that file's uri is what gets stored and later uploaded.
                            Bitmap temp = UtilBitmap.getScaledBitmap(context, uriFile, stdWidth, stdHeight, Bitmap.Config.ARGB_8888);
                            if (temp != null) {
                                //将 temp 进行裁剪
                                Bitmap pic;
                                int fixWidth = temp.getWidth();
                                int fixHeight = temp.getHeight();
                                if (fixWidth < fixHeight) {
                                    pic = Bitmap.createBitmap(temp, 0, 0, fixWidth, fixWidth);
                                } else {
                                    pic = Bitmap.createBitmap(temp, 0, 0, fixHeight, fixHeight);
                                }
                                //判断listPhotos中的个数
                                if (listPhotos.size() < 9) {
                                    listPhotos.addFirst(new ItemListPhoto(pic, temp, Uri.fromFile(file), false));
                                } else {
                                    isShowMenu = false;
                                    linearLayoutMenu.setVisibility(View.INVISIBLE);
                                    listPhotos.removeLast();
                                    listPhotos.addFirst(new ItemListPhoto(pic, temp, Uri.fromFile(file), false));
                                }
                                adapterActivityEditNewsListPhoto.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.d("debug", "onError: ");
                            Toasty.error(context, "图片添加失败", Toast.LENGTH_SHORT).show();
                        }
                    }).launch();
        } else if (requestCode == RESULT_EDIT) {
            if (data != null) {
                // ActivityEditPhoto finishes with RESULT_CANCELED, so resultCode is not checked
                // and only these extras decide. Backing out of that screen returns no data and
                // changes nothing.
                boolean state = data.getBooleanExtra("DELETE_STATE", false);
                int position = data.getIntExtra("DELETE_POSITION", -1);
                // A position of -1 is the fallback when the key is absent and counts as no delete.
                if (state && position != -1) {
                    // Index 8 holds a photo only when all nine slots are photos, so that slot
                    // turns back into the add-photo tile in place.
                    if (position == 8) {
                        Bitmap bitmapTakePhoto = BitmapFactory.decodeResource(getResources(), R.mipmap.image_take_photo);
                        listPhotos.set(8, new ItemListPhoto(bitmapTakePhoto, bitmapTakePhoto, null, true));
                        adapterActivityEditNewsListPhoto.notifyDataSetChanged();
                    } else {
                        // Removing any other index shifts later entries down one slot; nine
                        // photos had no add-photo tile, so it comes back at the end.
                        listPhotos.remove(position);
                        // Example: deleting index 2 of nine photos leaves eight, then the tile is
                        // appended as the ninth entry; with fewer photos the tile is already last
                        // and nothing is added.
                        if (!listPhotos.getLast().isTool) {
                            Bitmap bitmapTakePhoto = BitmapFactory.decodeResource(getResources(), R.mipmap.image_take_photo);
                            listPhotos.add(new ItemListPhoto(bitmapTakePhoto, bitmapTakePhoto, null, true));
                        }
                        adapterActivityEditNewsListPhoto.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the view id of each view registered in onCreate.
        switch (view.getId()) {
            case R.id.activity_edit_news_back:
                UtilActivityManager.finishCurrentActivity();
                break;
            case R.id.activity_edit_news_show_menu:
                // The toast only informs; the menu still toggles below.
                if (listPhotos.size() >= 9) {
                    Toasty.info(this, "图片数量以达到上限", Toast.LENGTH_SHORT).show();
                }
                isShowMenu = !isShowMenu;
                if (isShowMenu) {
                    linearLayoutMenu.setVisibility(View.VISIBLE);
                } else {
                    linearLayoutMenu.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.activity_edit_news_container:
                // Tapping the empty container always hides the picker menu.
                isShowMenu = false;
                linearLayoutMenu.setVisibility(View.INVISIBLE);
                break;
            case R.id.activity_edit_news_show_ll_cancel:
                isShowMenu = !isShowMenu;
                linearLayoutMenu.setVisibility(View.INVISIBLE);
                break;
            case R.id.activity_edit_news_show_ll_choose_photo:
                Intent intentAlbum = new Intent(Intent.ACTION_PICK, null);
                // Picks from MediaStore images; the chosen uri arrives under REQUEST_ALBUM_OK.
                intentAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intentAlbum, REQUEST_ALBUM_OK);
                break;
            case R.id.activity_edit_news_show_ll_take_photo:
                Intent intentTakePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // resolveActivity returns null when no camera app can take the intent, and nothing
                // is launched then.
                if (intentTakePhoto.resolveActivity(getPackageManager()) != null) {
                    // Named by the current list size, e.g. 3.jpg with two photos plus the tile;
                    // onActivityResult rebuilds the same name to find the shot.
                    File fileTakePhoto = new File(path, listPhotos.size() + ".jpg");
                    // FileProvider turns this private path into a content uri the camera app can
                    // write to; the authority has to match the provider declared for the app.
                    uriPhoto = FileProvider.getUriForFile(this, "com.miretro.fish_detector_android.fileProvider", fileTakePhoto);
                    intentTakePhoto.putExtra(MediaStore.EXTRA_OUTPUT, uriPhoto);
                    startActivityForResult(intentTakePhoto, REQUEST_CAMERA);
                } else {
                    Toasty.error(getApplicationContext(), "相机打开失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.activity_change_user_avatar_show_tv_ok:
                // Empty text blocks submission, but photos are optional: with only the tile, the
                // upload loop adds nothing.
                if (editTextInput.getText().toString().isEmpty()) {
                    Toasty.info(this, "输入不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // The popup is shown through the container's message queue rather than
                    // directly.
                    relativeLayoutContainer.post(() -> {
                        popupWindowLoading.showAtLocation(relativeLayoutContainer, Gravity.CENTER, 0, 0);
                    });
                    // Only requests credentials; the upload and post continue in
                    // onGetOssTokenSuccess or stop in onGetOssTokenFailure.
                    ossTokenPresenter.getUploadPostMediaOssToken(UserModel.getUserBean().sessionToken, UserModel.getUserBean().objectId);
                }
                break;
            default:
        }
    }

    @Override
    public void onGetOssTokenSuccess(OssTokenModel.OssTokenBean ossToken) {
        //实例化OSS
        //设置存储的名称和路径等
        // putObject is a blocking network call, so the upload runs on the shared executor rather
        // than on the UI thread.
        BaseApplication.executorService.execute(new WorkerThreadFactory().newThread(() -> {
            try {
                // The STS key pair and token from the presenter authorize these uploads.
                OSSCredentialProvider ossCredentialProvider = new OSSStsTokenCredentialProvider(ossToken.accessKeyId, ossToken.accessKeySecret, ossToken.stsToken);
                OSS oss = new OSSClient(context, ossToken.endpoint, ossCredentialProvider);
                ArrayList<String> accessList = new ArrayList<>();
                StringBuilder mediaListBuilder = new StringBuilder();
                mediaListBuilder.append("[");
                // Skips the trailing add-photo tile (absent with nine photos). With only that tile
                // left, the loop does not run and the media list is "[]".
                int count = listPhotos.getLast().isTool ? listPhotos.size() - 1 : listPhotos.size();
                for (int i = 0; i < count; i++) {
                    // The key is prefix/objectId_millis.jpg, with the time read again for each
                    // upload.
                    String objectKey = ossToken.prefix + "/" + UserModel.getUserBean().objectId + "_" + System.currentTimeMillis() + ".jpg";
                    String result_url;
                    // Uploads from the item's stored uri, so that uri must still be readable at
                    // this point.
                    PutObjectRequest put = new PutObjectRequest(ossToken.bucket, objectKey, listPhotos.get(i).uri);

                    // A ClientException or ServiceException thrown here skips the remaining
                    // uploads and the post.
                    oss.putObject(put);
                    result_url = "https://" + ossToken.bucket + "." + ossToken.endpoint + "/" + objectKey;
                    // A comma follows every entry but the last, so two photos give ["u0","u1"].
                    if (i + 1 == count) {
                        mediaListBuilder.append("\"").append(result_url).append("\"");
                    } else {
                        mediaListBuilder.append("\"").append(result_url).append("\",");
                    }
                    accessList.add(result_url);
                    Log.d("debug", "Result_url: " + result_url + " i:" + i + " listPhotos.size(): " + (listPhotos.size() - 1));
                }
                mediaListBuilder.append("]");
                Log.d("debug", "mediaListBuilder: " + mediaListBuilder);
                String contentString = editTextInput.getText().toString();
                // The media list goes as a JSON array string, and UtilMap.mCity fills two
                // arguments; the outcome arrives at onPostAddSuccess or onPostAddFailure.
                postAddPresenter.addPost(UserModel.getUserBean().sessionToken, UserModel.getUserBean().objectId, contentString, null, mediaListBuilder.toString(), null, null, UtilMap.mCity, UtilMap.mCity);
            } catch (ClientException e) {
                e.printStackTrace();
                // Dismissing the popup and toasting are UI work, so they are posted back with
                // runOnUiThread.
                runOnUiThread(() -> {
                    popupWindowLoading.dismiss();
                    Toasty.error(context, "上传失败", Toast.LENGTH_SHORT).show();
                });
            } catch (ServiceException e) {
                e.printStackTrace();
                // 服务异常。
                Log.e("RequestId", e.getRequestId());
                Log.e("ErrorCode", e.getErrorCode());
                Log.e("HostId", e.getHostId());
                Log.e("RawMessage", e.getRawMessage());
                runOnUiThread(() -> {
                    popupWindowLoading.dismiss();
                    Toasty.error(context, "上传失败", Toast.LENGTH_SHORT).show();
                });
            }
        }, "图片上传"));
    }

    @Override
    public void onGetOssTokenFailure(String error) {
        // Dismisses the popup shown on submit so the post can be tried again; UtilUrl turns the
        // error into a toast.
        popupWindowLoading.dismiss();
        UtilUrl.errorToast(error, this.context);
    }

    @Override
    public Context getContext() {
        // Returns this activity, as assigned in onCreate.
        return context;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String message) {

    }

    @Override
    public void onPostAddSuccess(String info) {
        // Success ends the flow: the popup closes and the screen finishes, after which onDestroy
        // clears listPhotos.
        popupWindowLoading.dismiss();
        UtilActivityManager.finishCurrentActivity();
    }

    @Override
    public void onPostAddFailure(String error) {
        // On failure the screen and its photos stay so the post can be retried.
        popupWindowLoading.dismiss();
        UtilUrl.errorToast(error, context);
    }
}
