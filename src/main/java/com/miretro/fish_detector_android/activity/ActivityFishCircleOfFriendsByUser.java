/*
 * Shows a paged, pull-to-refresh list of posts fetched for the signed-in user, and lets the user
 * vote, unvote, delete posts and delete their comments. PostPresenter.getPost is called with the
 * user's session token, the user's objectId twice, LIMIT, SKIP and 1. onPostUpdateSuccess turns
 * each returned post into a list of typed rows on a worker thread, then appends that list to the
 * static beanItemItems on the UI thread. Each appended post then triggers getUpVote and
 * getComment, whose callbacks find the post's LOCATION row by post id and either set its vote flag
 * or insert comment rows. onStart and pull-to-refresh reset SKIP to 0 and clear the list before
 * reloading, while load-more reuses the current SKIP.
 */
package com.miretro.fish_detector_android.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miretro.fish_detector_android.BaseActivity;
import com.miretro.fish_detector_android.BaseApplication;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.adapter.AdapterFragmentFishCircleOfFriendsList;
import com.miretro.fish_detector_android.adapter.AdapterFragmentFishCircleOfFriendsListList;
import com.miretro.fish_detector_android.factory.threadFactory.WorkerThreadFactory;
import com.miretro.fish_detector_android.model.Post.PostModel;
import com.miretro.fish_detector_android.model.user.UserModel;
import com.miretro.fish_detector_android.presenter.PostPresenter;
import com.miretro.fish_detector_android.util.UtilActivityManager;
import com.miretro.fish_detector_android.util.UtilUrl;
import com.miretro.fish_detector_android.view.PostVIew;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import es.dmoral.toasty.Toasty;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class ActivityFishCircleOfFriendsByUser extends BaseActivity implements View.OnClickListener, PostVIew<PostModel.PostBean> {
    /**
     * Set to this activity in onCreate, and used for the dialogs, Glide loads and error toasts.
     */
    public Context context;
    // 下拉刷新布局
    public SmartRefreshLayout smartRefreshLayout;
    // RecyclerView
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    //个人信息
    public UserModel userModel;
    // 返回
    public RelativeLayout relativeLayoutBack;
    /**
     * Created and attached in onCreate, re-attached in onStart and detached in onDestroy; every
     * network request and result of the screen goes through it.
     */
    public PostPresenter postPresenter;
    /**
     * Static, and overwritten with each post's row list as it is built; the rows themselves live
     * in beanItemItems.
     */
    public static List<AdapterFragmentFishCircleOfFriendsListList.BeanItem> beanItems;//单条news的信息
    /**
     * One inner list per post, in display order; the outer index is the adapter position and the
     * inner index is the row within that post. Recreated in onCreate and cleared on every reload.
     */
    public static List<List<AdapterFragmentFishCircleOfFriendsListList.BeanItem>> beanItemItems;//所有news的信息
    // 适配
    public AdapterFragmentFishCircleOfFriendsList adapterFragmentFishCircleOfFriendsList;
    //加载布局部分
    public LinearLayout linearLayoutContainer;
    public View viewLoading;
    /**
     * Built once in onCreate around viewLoading, shown by showLoading and dismissed when a post
     * page succeeds or fails and in onDestroy.
     */
    public PopupWindow popupWindowLoading;
    //加载控件导入
    public ImageView imageViewLoading;
    public TextView textViewLoadingTitle;
    //skip,limit
    public static int SKIP, LIMIT = 10;

    /**
     * Builds the views and the loading popup, wires the adapter callbacks and the refresh
     * listeners, then creates the presenter. The first load happens in onStart, not here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_fish_circle_of_friends_by_user);
        UtilActivityManager.pushActivity(this);
        // UI控件的实例化部分
        smartRefreshLayout = findViewById(R.id.activity_fish_circle_of_friends_by_user_srl);
        recyclerView = findViewById(R.id.activity_fish_circle_of_friends_by_user_list);
        relativeLayoutBack = findViewById(R.id.activity_fish_circle_of_friends_by_user_rl_back);
        linearLayoutContainer = findViewById(R.id.activity_fish_circle_of_friends_by_user_container);
        // The loading view is inflated with the container as parent only for layout params; it is
        // not attached, because it becomes the PopupWindow's content.
        viewLoading = LayoutInflater.from(this).inflate(R.layout.popup_window_loading, linearLayoutContainer, false);
        imageViewLoading = viewLoading.findViewById(R.id.popup_window_imageview);
        textViewLoadingTitle = viewLoading.findViewById(R.id.popup_window_textview);
        Glide.with(viewLoading).load(R.drawable.loading).into(imageViewLoading);
        textViewLoadingTitle.setText("加载中");
        popupWindowLoading = new PopupWindow(viewLoading, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindowLoading.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With a transparent background and outside touches off, the spinner shows as a floating
        // card centered over the list.
        popupWindowLoading.setOutsideTouchable(false);
        popupWindowLoading.setTouchable(true);
        relativeLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilActivityManager.finishCurrentActivity();
            }
        });
        // RecyclerView的布置部分
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Must exist before the adapter is built, because the adapter is given this same list and
        // every later change is made to it and then notified.
        beanItemItems = new LinkedList<>();
        adapterFragmentFishCircleOfFriendsList = new AdapterFragmentFishCircleOfFriendsList(beanItemItems, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapterFragmentFishCircleOfFriendsList);
        // Avatar, commentary and photo clicks do nothing here. Vote and delete actions send the
        // request at once; deletes also update the list without waiting for the server's answer.
        adapterFragmentFishCircleOfFriendsList.setOnItemClickListener(new AdapterFragmentFishCircleOfFriendsList.OnItemClickListener() {
            @Override
            public void onAvatarClick(View view, int position, int itemPosition) {
            }

            @Override
            public void onCommentaryClick(View view, int position, int itemPosition, String objectId) {
            }

            @Override
            public void onVoteClick(View view, int position, int itemPosition, String objectId) {
                // Sends the vote only; the row's isVote flag is not changed here, only by
                // onGetVoteSuccess after a reload.
                postPresenter.addUpVote(UserModel.getUserBean().sessionToken, UserModel.getUserBean().objectId, objectId);
            }

            @Override
            public void onDeVoteClick(View view, int position, int itemPosition, String objectId) {
                postPresenter.removeUpVote(UserModel.getUserBean().sessionToken, UserModel.getUserBean().objectId, objectId, null);
            }

            @Override
            public void onDeleteClick(View view, int position, int itemPosition, String objectId) {
//删除帖子的时候
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // Confirming removes the post locally right after sending removePost; its success
                // and failure callbacks only toast on failure.
                builder.setMessage("是否删除此条帖子")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                postPresenter.removePost(UserModel.getUserBean().sessionToken, UserModel.getUserBean().objectId, objectId);
                                beanItemItems.remove(position);
                                adapterFragmentFishCircleOfFriendsList.notifyItemRemoved(position);
                                // Rows after the removed one shift up by one, so they are
                                // refreshed too. Example: 5 posts, delete position 1, size becomes
                                // 4, so positions 1 to 3 (4 - 1 = 3 items) are rebound.
                                adapterFragmentFishCircleOfFriendsList.notifyItemRangeChanged(position, beanItemItems.size() - position);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                builder.show();
            }

            @Override
            public void onCommentaryLongClick(View view, int position, int itemPosition) {
                //删除评论
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("是否删除此条评论")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The comment id must be read before the row is removed on the
                                // next line. itemPosition is the row index inside post position,
                                // as given by the adapter.
                                postPresenter.removeComment(UserModel.getUserBean().sessionToken, UserModel.getUserBean().objectId, beanItemItems.get(position).get(itemPosition).beanCommentary.commentaryId);
                                beanItemItems.get(position).remove(itemPosition);
                                // Only the post's outer row changes, since its comments are rows
                                // of its inner list.
                                adapterFragmentFishCircleOfFriendsList.notifyItemChanged(position);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                builder.show();
                // Shown right away when the dialog opens, whatever the user chooses.
                Toasty.info(context, "长按评论", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPhotoClick(View view, int position, int itemPosition) {
            }
        });
        // The click listeners above call postPresenter only when a user acts, so creating it after
        // them is enough.
        postPresenter = new PostPresenter();
        postPresenter.attachView(this);
        // A refresh starts over: SKIP back to 0 and the list emptied and redrawn before the first
        // page is requested again.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                SKIP = 0;
                beanItemItems.clear();
                adapterFragmentFishCircleOfFriendsList.notifyDataSetChanged();
                postPresenter.getPost(UserModel.getUserBean().sessionToken, UserModel.getUserBean().objectId, UserModel.getUserBean().objectId, LIMIT, SKIP, 1);
            }
        });
        // Load-more asks for the next page at the current SKIP, which onPostUpdateSuccess advanced
        // after the previous page.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                postPresenter.getPost(UserModel.getUserBean().sessionToken, UserModel.getUserBean().objectId, UserModel.getUserBean().objectId, LIMIT, SKIP, 1);
            }
        });
    }

    //加载控制层
    @Override
    public void onStart() {
        super.onStart();
        // Reloads from the first page every time the screen becomes visible, so coming back from
        // another screen rebuilds the list rather than appending to it.
        postPresenter.attachView(this);
        SKIP = 0;
        beanItemItems.clear();
        adapterFragmentFishCircleOfFriendsList.notifyDataSetChanged();
        postPresenter.getPost(UserModel.getUserBean().sessionToken, UserModel.getUserBean().objectId, UserModel.getUserBean().objectId, LIMIT, SKIP, 1);
        Log.d("LifeCircle", "onStart: ");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView in onCreate and onStart; dismissing the popup also closes it if a
        // load was still showing.
        postPresenter.detachView();
        popupWindowLoading.dismiss();
    }


    /**
     * Opens ActivityEditNews when the clicked view has the edit id; other ids fall through.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_fish_circle_of_friends_edit:
                startActivity(new Intent(this, ActivityEditNews.class));
                break;
        }
    }

    /**
     * Runs the row building on the shared pool because the photo loads block. Right after
     * scheduling it, SKIP goes up by 10, matching LIMIT, and the refresh header or footer and the
     * loading popup are closed, so that happens before the rows appear.
     */
    @Override
    public void onPostUpdateSuccess(PostModel.PostBean[] postBeans) {
        BaseApplication.threadPoolExecutor.execute(new WorkerThreadFactory().newThread(new Runnable() {
            @Override
            public void run() {
                for (PostModel.PostBean postBean : postBeans) {
                    //创建beanItems
                    UserModel.UserBean userBean = postBean.userBean;
                    // Posts without a user are dropped, since the header row needs the avatar and
                    // nickname.
                    if (userBean == null) {
                        continue;
                    }
                    // postBean.time is read as epoch milliseconds; dividing by 60 and then by 1000
                    // gives whole minutes. Example: a gap of 9,000,000 ms gives 150000, then 150
                    // minutes.
                    long currentPostTime = System.currentTimeMillis() + 0 - Long.parseLong(postBean.time);
                    currentPostTime /= 60;
                    currentPostTime /= 1000;
                    String postTime;
                    // Under 60 minutes shows minutes, under 24 hours shows hours, otherwise days.
                    // Example: 150 minutes gives hour 2, shown as hours; 1800 minutes gives hour
                    // 30, so 30 / 24 = 1 day.
                    if (currentPostTime < 60) {
                        postTime = "发布于" + currentPostTime + "分钟前";
                    } else {
                        long hour = currentPostTime / 60;
                        if (hour < 24) {
                            postTime = "发布于" + hour + "小时前";
                        } else {
                            postTime = "发布于" + hour / 24 + "天前";
                        }
                    }
                    // Rows per post, in order: BASE header, TEXT, PHOTOS only when media is not
                    // null, LOCATION, DIVIDER. The comment callback later inserts COMMENTARY rows
                    // right after LOCATION.
                    final List<AdapterFragmentFishCircleOfFriendsListList.BeanItem> beanItems = new LinkedList<>();
                    ActivityFishCircleOfFriendsByUser.beanItems = beanItems;
// 创建    AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanBase beanBase,int type
                    AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanBase beanBase = new AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanBase(userBean.avatar_url, userBean.nickname, postTime);
                    AdapterFragmentFishCircleOfFriendsListList.BeanItem beanItem1 = new AdapterFragmentFishCircleOfFriendsListList.BeanItem(beanBase, AdapterFragmentFishCircleOfFriendsListList.BASE);
                    beanItems.add(beanItem1);
                    // 创建    AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanText beanText,int type
                    AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanText beanText = new AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanText(postBean.text);
                    AdapterFragmentFishCircleOfFriendsListList.BeanItem beanItem2 = new AdapterFragmentFishCircleOfFriendsListList.BeanItem(beanText, AdapterFragmentFishCircleOfFriendsListList.TEXT);
                    beanItems.add(beanItem2);
                    // 创建    AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanPhotos beanPhotos,int type
                    if (postBean.media != null) {
                        Bitmap bitmap[] = new Bitmap[postBean.media.length];
                        Bitmap originBitmap[] = new Bitmap[postBean.media.length];
                        for (int i = 0; i < postBean.media.length; i++) {
                            try {
                                // submit().get() waits for the download, which is why this runs
                                // off the UI thread. A failed load is printed and leaves null in
                                // both arrays at that index.
                                originBitmap[i] = Glide.with(context).asBitmap().load(postBean.media[i]).submit().get();
                                if (originBitmap[i] != null) {
                                    int width = originBitmap[i].getWidth();
                                    int height = originBitmap[i].getHeight();
                                    // Crops a square from the top-left corner using the shorter
                                    // side. Example: 1080 x 1920 gives a 1080 x 1080 bitmap from
                                    // (0, 0); 1920 x 1080 gives 1080 x 1080 too.
                                    bitmap[i] = width < height ? Bitmap.createBitmap(originBitmap[i], 0, 0, width, width) : Bitmap.createBitmap(originBitmap[i], 0, 0, height, height);
                                }
                            } catch (InterruptedException | ExecutionException e) {
                                e.printStackTrace();
                            }
                        }
                        AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanPhotos beanPhotos = new AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanPhotos(bitmap, originBitmap, postBean.media);
                        AdapterFragmentFishCircleOfFriendsListList.BeanItem beanItem3 = new AdapterFragmentFishCircleOfFriendsListList.BeanItem(beanPhotos, AdapterFragmentFishCircleOfFriendsListList.PHOTOS);
                        beanItems.add(beanItem3);
                    }
                    // 创建    AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanLocation beanLocation,int type
                    AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanLocation beanLocation;
                    // The flag passed to LOCATION is true only when the post's author objectId
                    // equals the signed-in user's, ignoring case.
                    if (UserModel.getUserBean().objectId.equalsIgnoreCase(userBean.objectId)) {
                        beanLocation = new AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanLocation(0, postBean.city, postBean.upvotes, true, false, postBean.objectId);
                    } else {
                        beanLocation = new AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanLocation(0, postBean.city, postBean.upvotes, false, false, postBean.objectId);
                    }
                    AdapterFragmentFishCircleOfFriendsListList.BeanItem beanItem4 = new AdapterFragmentFishCircleOfFriendsListList.BeanItem(beanLocation, AdapterFragmentFishCircleOfFriendsListList.LOCATION);
                    beanItems.add(beanItem4);
                    AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanDivider beanDivider = new AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanDivider();
                    AdapterFragmentFishCircleOfFriendsListList.BeanItem divider = new AdapterFragmentFishCircleOfFriendsListList.BeanItem(beanDivider, AdapterFragmentFishCircleOfFriendsListList.DIVIDER);
                    beanItems.add(divider);
                    // The shared list and the adapter may only be touched on the UI thread, so
                    // each post is added and notified there.
                    runOnUiThread(() -> {
                        // Posts are appended one by one, in the order they come back, as each
                        // finishes loading its photos.
                        beanItemItems.add(beanItems);
                        adapterFragmentFishCircleOfFriendsList.notifyDataSetChanged();
                        //其它想获取点赞情况和评论就异步来呗
                        postPresenter.getUpVote(UserModel.getUserBean().sessionToken, UserModel.getUserBean().objectId, postBean.objectId);
                        // Votes and comments are fetched per post only after the post's rows are
                        // in the list, because their callbacks look the post up there by id.
                        postPresenter.getComment(UserModel.getUserBean().sessionToken, UserModel.getUserBean().objectId, postBean.objectId);
                    });
                }
            }
        }, "Thread-postLoading"));
        // 控制分页
        SKIP += 10;
        //完成刷新
        smartRefreshLayout.closeHeaderOrFooter();
        // Runs on the calling thread right after the worker is scheduled, not after it finishes.
        popupWindowLoading.dismiss();
    }

    @Override
    public void onPostUpdateFailure(String error) {
        // The list is left as it is on failure, and SKIP is not advanced, so a later load-more
        // asks for the same page.
        popupWindowLoading.dismiss();
        UtilUrl.errorToast(error, context);
        smartRefreshLayout.closeHeaderOrFooter();
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showLoading() {
        // Posting delays the popup until the container's queued work runs; showAtLocation needs
        // the anchor view attached to a window, which may not yet be true during onStart.
        linearLayoutContainer.post(() -> popupWindowLoading.showAtLocation(linearLayoutContainer, Gravity.CENTER, 0, 0));
        Log.d("LifeCircle", "showLoading: ");
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public android.content.Context getContext() {
        return null;
    }

    @Override
    public void onAddCommentSuccess(PostModel.CommentBean commentBean) {

    }

    @Override
    public void onAddVoteSuccess(String str) {

    }

    @Override
    public void onRemoveCommentSuccess(String str) {

    }

    @Override
    public void onRemovePostSuccess(String str) {

    }

    @Override
    public void onRemoveVoteSuccess(String str) {

    }

    /**
     * For each vote, scans every post for the LOCATION row whose postId matches the vote's post,
     * ignoring case, and sets isVote only when the vote was made by the signed-in user; votes by
     * others change nothing. Cost grows with votes times posts times rows.
     */
    @Override
    public void onGetVoteSuccess(PostModel.VoteBean[] voteBeans) {
        for (PostModel.VoteBean voteBean : voteBeans) {
            for (int i = 0; i < beanItemItems.size(); i++) {
                List<AdapterFragmentFishCircleOfFriendsListList.BeanItem> beanItems = beanItemItems.get(i);
                for (int j = 0; j < beanItems.size(); j++) {
                    if (beanItems.get(j).type == AdapterFragmentFishCircleOfFriendsListList.LOCATION) {
                        String postId = beanItems.get(j).beanLocation.postId;
                        if (postId != null) {
                            if (postId.equalsIgnoreCase(voteBean.postBean.objectId)) {
                                if (voteBean.userBean.objectId.equalsIgnoreCase(UserModel.getUserBean().objectId)) {
                                    beanItemItems.get(i).get(j).beanLocation.isVote = true;
                                    adapterFragmentFishCircleOfFriendsList.notifyItemChanged(i);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * For each comment, finds the matching post's LOCATION row and inserts a COMMENTARY row
     * straight after it, flagged true when the signed-in user wrote it.
     */
    @Override
    public void onGetCommentSuccess(PostModel.CommentBean[] commentBeans) {
        for (PostModel.CommentBean commentBean : commentBeans) {
            for (int i = 0; i < beanItemItems.size(); i++) {
                List<AdapterFragmentFishCircleOfFriendsListList.BeanItem> beanItems = beanItemItems.get(i);
                for (int j = 0; j < beanItems.size(); j++) {
                    if (beanItems.get(j).type == AdapterFragmentFishCircleOfFriendsListList.LOCATION) {
                        String postId = beanItems.get(j).beanLocation.postId;
                        if (postId != null) {
                            if (postId.equalsIgnoreCase(commentBean.postBean.objectId)) {
                                AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanCommentary beanCommentary;
//判断是否是自己的评论
                                if (commentBean.userBean.objectId.equalsIgnoreCase(UserModel.getUserBean().objectId)) {
                                    beanCommentary = new AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanCommentary(commentBean.userBean.nickname, commentBean.text, commentBean.objectId, true);
                                } else {
                                    beanCommentary = new AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanCommentary(commentBean.userBean.nickname, commentBean.text, commentBean.objectId, false);
                                }
                                // Every comment for a post goes in at j + 1, so later comments
                                // land above earlier ones. Example: A then B gives LOCATION, B, A,
                                // DIVIDER. The inserted row is COMMENTARY, so the scan moving on
                                // to j + 1 does not match it again.
                                beanItemItems.get(i).add(j + 1, new AdapterFragmentFishCircleOfFriendsListList.BeanItem(beanCommentary, AdapterFragmentFishCircleOfFriendsListList.COMMENTARY));
                                adapterFragmentFishCircleOfFriendsList.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each of the failure callbacks below only shows the error through UtilUrl.errorToast; none of
     * them changes the list.
     */
    @Override
    public void onGetVoteFailure(String error) {
        UtilUrl.errorToast(error, context);
    }

    @Override
    public void onAddCommentFailure(String error) {
        UtilUrl.errorToast(error, context);
    }

    @Override
    public void onRemoveCommentFailure(String error) {
        UtilUrl.errorToast(error, context);
    }

    @Override
    public void onAddVoteFailure(String error) {
        UtilUrl.errorToast(error, context);
    }

    @Override
    public void onRemoveVoteFailure(String error) {
        UtilUrl.errorToast(error, context);
    }

    @Override
    public void onRemovePostFailure(String error) {
        UtilUrl.errorToast(error, context);
    }

    @Override
    public void onGetCommentFailure(String error) {
        UtilUrl.errorToast(error, context);
    }
}
