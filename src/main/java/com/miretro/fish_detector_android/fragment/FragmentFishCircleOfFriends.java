/*
 * Shows the fish-circle feed: it pages posts from PostPresenter, turns each post into a list of
 * typed rows, and feeds those lists to a RecyclerView adapter through the static beanItemItems
 * list. onStart and pull-to-refresh reset SKIP, bump loadGeneration and clear the list before
 * asking for the first page, while load-more asks for the next page at the current SKIP.
 * onPostUpdateSuccess builds rows on a pool thread, where images are fetched with blocking Glide
 * calls, then adds each post on the UI thread and only then requests that post's votes and
 * comments. The vote and comment callbacks find a post by the postId stored in its LOCATION row
 * and patch that row list in place. Row clicks for voting, commenting and deleting call the
 * presenter with the signed-in user's sessionToken and objectId.
 */
package com.miretro.fish_detector_android.fragment;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.miretro.fish_detector_android.BaseApplication;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.activity.ActivityEditNews;
import com.miretro.fish_detector_android.adapter.AdapterFragmentFishCircleOfFriendsList;
import com.miretro.fish_detector_android.adapter.AdapterFragmentFishCircleOfFriendsListList;
import com.miretro.fish_detector_android.factory.threadFactory.WorkerThreadFactory;
import com.miretro.fish_detector_android.model.Post.PostModel;
import com.miretro.fish_detector_android.model.user.UserModel;
import com.miretro.fish_detector_android.presenter.PostPresenter;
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

/**
 * Acts as its own click listener for the edit, send and hide views, and as the PostVIew whose
 * result callbacks touch views and the shared row lists directly.
 */
public class FragmentFishCircleOfFriends extends Fragment implements View.OnClickListener, PostVIew<PostModel.PostBean> {
    public ImageView imageViewEdit;
    public SmartRefreshLayout smartRefreshLayout;
    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;
    /**
     * One inner list per post, holding that post's rows in display order; static, so it is shared
     * by every instance and replaced with a fresh LinkedList each time a view is created.
     */
    public static List<List<AdapterFragmentFishCircleOfFriendsListList.BeanItem>> beanItemItems;
    /**
     * Scratch list the worker thread fills for the post it is currently building; it is copied to
     * a local before being handed to the UI thread, because the next post reassigns this field.
     */
    public static List<AdapterFragmentFishCircleOfFriendsListList.BeanItem> beanItems;
    public AdapterFragmentFishCircleOfFriendsList adapterFragmentFishCircleOfFriendsList;
    public Context context;
    public RelativeLayout relativeLayoutInput;
    public EditText editTextInput;
    public TextView textViewCommentary;
    public TextView textViewHide;
    /**
     * Adapter position of the post whose comment button was tapped last; set together with
     * CURRENT_POST_ID, which the send button uses as the target post.
     */
    public static int CURRENT_CLICK_POSITION;
    public static String CURRENT_POST_ID;
    public PostPresenter postPresenter;
    public LinearLayout linearLayoutContainer;
    public PopupWindow popupWindowLoading;
    public View viewLoading;
    public ImageView imageViewLoading;
    public TextView textViewLoadingTitle;
    public UserModel userModel;
    /**
     * Paging offset passed to getPost; reset to 0 in onStart and on refresh, and advanced by 10
     * each time a page arrives.
     */
    public static int SKIP;
    public static int LIMIT = 10;
    /**
     * Incremented on every reset of the list; a background load remembers the value it started
     * under and its rows are dropped if a reset happened since, so a slow old page cannot refill a
     * cleared list.
     */
    private int loadGeneration;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fish_circle_of_friends, container, false);
    }

    /**
     * Binds views, builds the loading popup and the adapter, wires click, refresh and load-more
     * listeners, and creates the presenter; it runs before onStart, which relies on postPresenter,
     * beanItemItems and the adapter being set.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = requireContext();
        imageViewEdit = view.findViewById(R.id.fragment_fish_circle_of_friends_edit);
        smartRefreshLayout = view.findViewById(R.id.fragment_fish_circle_of_friends_srl);
        recyclerView = view.findViewById(R.id.fragment_fish_circle_of_friends_list);
        relativeLayoutInput = view.findViewById(R.id.fragment_fish_circle_of_friends_input_container);
        textViewCommentary = view.findViewById(R.id.fragment_fish_circle_of_friends_input_commentary);
        editTextInput = view.findViewById(R.id.fragment_fish_circle_of_friends_input);
        textViewHide = view.findViewById(R.id.fragment_fish_circle_of_friends_input_hide);
        linearLayoutContainer = view.findViewById(R.id.fragment_fish_circle_of_friends_container);
//        initViewLoading
        viewLoading = LayoutInflater.from(requireContext()).inflate(R.layout.popup_window_loading, linearLayoutContainer,false);
        imageViewLoading = viewLoading.findViewById(R.id.popup_window_imageview);
        textViewLoadingTitle = viewLoading.findViewById(R.id.popup_window_textview);
        Glide.with(viewLoading).load(R.drawable.loading).into(imageViewLoading);
        textViewLoadingTitle.setText("加载中");
        // Sized to its content with a transparent background so only the loading image and title
        // show.
        popupWindowLoading = new PopupWindow(viewLoading,ActionBar.LayoutParams.WRAP_CONTENT,ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindowLoading.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindowLoading.setOutsideTouchable(false);
        popupWindowLoading.setTouchable(true);
//        initView
        layoutManager = new LinearLayoutManager(requireContext(),RecyclerView.VERTICAL,false);
        // A fresh list is created and handed to the adapter, so the adapter and the static field
        // refer to the same list object; later changes go through beanItemItems followed by a
        // notify call.
        beanItemItems = new LinkedList<>();
        adapterFragmentFishCircleOfFriendsList = new AdapterFragmentFishCircleOfFriendsList(beanItemItems,requireContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapterFragmentFishCircleOfFriendsList);
        imageViewEdit.setOnClickListener(this);
        textViewCommentary.setOnClickListener(this);
        textViewHide.setOnClickListener(this);
        adapterFragmentFishCircleOfFriendsList.setOnItemClickListener(new AdapterFragmentFishCircleOfFriendsList.OnItemClickListener() {
            @Override
            public void onAvatarClick(View view, int position, int itemPosition) {

            }

            @Override
            public void onVoteClick(View view, int position, int itemPosition,String postId) {
                postPresenter.addUpVote(UserModel.getUserBean().sessionToken,UserModel.getUserBean().objectId,postId);
            }

            @Override
            public void onDeVoteClick(View view, int position, int itemPosition,String postId) {
                postPresenter.removeUpVote(UserModel.getUserBean().sessionToken,UserModel.getUserBean().objectId,postId,null);
            }

            @Override
            public void onCommentaryClick(View view, int position, int itemPosition,String postId) {
                if (relativeLayoutInput.getVisibility() == View.VISIBLE) {
                    relativeLayoutInput.setVisibility(View.INVISIBLE);
                } else {
                    relativeLayoutInput.setVisibility(View.VISIBLE);
                }
                CURRENT_CLICK_POSITION = position;
                CURRENT_POST_ID = postId;
            }

            @Override
            public void onDeleteClick(View view, int position, int itemPosition,String postId) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("是否删除此条帖子");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        postPresenter.removePost(UserModel.getUserBean().sessionToken,UserModel.getUserBean().objectId,postId);
                        beanItemItems.remove(position);
                        adapterFragmentFishCircleOfFriendsList.notifyItemRemoved(position);
                        // Rebinds every row after the removed one so each holds its new position;
                        // with 5 posts and position 1, the size becomes 4 and rows 1 to 3 are
                        // rebound.
                        adapterFragmentFishCircleOfFriendsList.notifyItemRangeChanged(position,beanItemItems.size()-position);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        /*取消*/

                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }

            @Override
            public void onPhotoClick(View view, int position, int itemPosition) {

            }

            @Override
            public void onCommentaryLongClick(View view, int position, int itemPosition) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("是否删除此条评论");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The comment id is read from the row before the row is removed, because
                        // the removal below shifts the list.
                        postPresenter.removeComment(UserModel.getUserBean().sessionToken,UserModel.getUserBean().objectId,beanItemItems.get(position).get(itemPosition).beanCommentary.commentaryId);
                        beanItemItems.get(position).remove(itemPosition);
                        adapterFragmentFishCircleOfFriendsList.notifyItemChanged(position);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        /*取消*/

                    }
                });
                builder.show();
                Toasty.info(context,"长按评论",Toast.LENGTH_SHORT).show();

            }
        });
//        initData
        postPresenter = new PostPresenter();
//        initEvent
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Paging restarts from offset 0, and the generation bump makes any page still
                // being built on the worker thread discard its rows.
                SKIP = 0;
                loadGeneration++;
                beanItemItems.clear();
                adapterFragmentFishCircleOfFriendsList.notifyDataSetChanged();
                postPresenter.getPost(UserModel.getUserBean().sessionToken,UserModel.getUserBean().objectId,null,LIMIT,SKIP,1);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page at the current SKIP without clearing the list, so new posts
                // are appended after those already shown.
                postPresenter.getPost(UserModel.getUserBean().sessionToken,UserModel.getUserBean().objectId,null,LIMIT,SKIP,1);
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        postPresenter.attachView(this);
        SKIP = 0;
        loadGeneration++;
        beanItemItems.clear();
        adapterFragmentFishCircleOfFriendsList.notifyDataSetChanged();
            postPresenter.getPost(UserModel.getUserBean().sessionToken, UserModel.getUserBean().objectId, null, LIMIT, SKIP,1);
            Log.d("LifeCircle", "onStart: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("LifeCircle", "onPause: ");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides a loading popup that may remain from before the fragment left the screen; dismiss
        // on a popup that is not showing has no effect.
        popupWindowLoading.dismiss();
        Log.d("LifeCircle", "onResume: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("LifeCircle", "onStop: ");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("LifeCircle", "onDestroyView: ");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("LifeCircle", "onDestroy: ");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_fish_circle_of_friends_edit:
                startActivity(new Intent(requireActivity(), ActivityEditNews.class));
                break;
            case R.id.fragment_fish_circle_of_friends_input_hide:
                relativeLayoutInput.setVisibility(View.INVISIBLE);
                break;
            case R.id.fragment_fish_circle_of_friends_input_commentary:
                String commentary = editTextInput.getText().toString();
                // The comment goes to the post recorded by the last comment-button tap; the input
                // is cleared only in onAddCommentSuccess, so a failed send keeps the typed text.
                postPresenter.addComment(UserModel.getUserBean().sessionToken,UserModel.getUserBean().objectId,CURRENT_POST_ID,commentary,null,null);
                break;

        }
    }

    @Override
    public void onPostUpdateSuccess(PostModel.PostBean[] beans) {
        WorkerThreadFactory workerThreadFactory = new WorkerThreadFactory();
        // Snapshot of the generation this page belongs to, compared on the UI thread before each
        // post is added.
        final int generation = loadGeneration;
        Thread thread = workerThreadFactory.newThread(new Runnable() {
            @Override
            public void run() {
                for (PostModel.PostBean bean : beans) {
                    UserModel.UserBean userBean = bean.userBean;
                    // Posts with no author bean are skipped entirely, so they get no rows and no
                    // vote or comment request.
                    if(userBean!= null) {
                        // bean.time is parsed as epoch milliseconds, and a non-numeric value
                        // throws NumberFormatException, which is not caught here. Example:
                        // 5,400,000 ms elapsed gives 90 minutes, not under 60, so hour is 1;
                        // 100,800,000 ms gives 1680 minutes and 28 hours, so day is 1.
                        long timeLong = System.currentTimeMillis() - Long.parseLong(bean.time);
                        long minute = timeLong / 60 / 1000;
                        String time;
                        if (minute < 60) {
                            time = "发布于" + minute + "分钟前";
                        } else {
                            long hour = minute / 60;
                            if (hour < 24) {
                                time = "发布于" + hour + "小时前";
                            } else {
                                long day = hour / 24;
                                time = "发布于" + day + "天前";
                            }
                        }
                        // Each post gets rows in the order BASE, TEXT, PHOTOS (only when media is
                        // non-null), LOCATION, then DIVIDER; comment rows are inserted among these
                        // later.
                        beanItems = new LinkedList<>();
                        AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanBase beanBase = new AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanBase(
                                userBean.avatar_url,
                                userBean.nickname,
                                time
                        );
                        beanItems.add(new AdapterFragmentFishCircleOfFriendsListList.BeanItem(beanBase, AdapterFragmentFishCircleOfFriendsListList.BASE));
                        AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanText beanText = new AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanText(
                                bean.text
                        );
                        beanItems.add(new AdapterFragmentFishCircleOfFriendsListList.BeanItem(beanText, AdapterFragmentFishCircleOfFriendsListList.TEXT));
                        if (bean.media != null) {
                            // bitmaps1 keeps each full image and bitmaps a square crop of it; an
                            // image that fails to load leaves null in both at that index, and the
                            // loop goes on with the next one.
                            Bitmap[] bitmaps = new Bitmap[bean.media.length];
                            Bitmap[] bitmaps1 = new Bitmap[bean.media.length];
                            for (int j = 0; j < bean.media.length; j++) {
                                try {
                                     // submit().get() blocks until the image is decoded, which is
                                     // why this runs off the UI thread.
                                     Bitmap bitmap = Glide.with(context).asBitmap().load(bean.media[j]).submit().get();
                                    bitmaps1[j] = bitmap;
                                    if(bitmap != null) {
                                        int weight = bitmaps1[j].getWidth();
                                        int height = bitmaps1[j].getHeight();
                                        // Crops a square from the top-left corner with side
                                        // min(width, height); an 800x600 image gives a 600x600
                                        // square starting at (0, 0).
                                        if (weight < height) {
                                            bitmaps[j] = Bitmap.createBitmap(bitmaps1[j], 0, 0, weight, weight);
                                        } else {
                                            bitmaps[j] = Bitmap.createBitmap(bitmaps1[j], 0, 0, height, height);
                                        }
                                    }
                                } catch (InterruptedException | ExecutionException e) {
                                    e.printStackTrace();
                                }
                            }
                            AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanPhotos beanPhotos = new AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanPhotos(bitmaps, bitmaps1, bean.media);
                            beanItems.add(new AdapterFragmentFishCircleOfFriendsListList.BeanItem(beanPhotos, AdapterFragmentFishCircleOfFriendsListList.PHOTOS));
                        }
                        AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanLocation beanLocation;
                        // The fourth constructor argument is true only when the signed-in user's
                        // objectId matches the author's, compared ignoring case; the postId passed
                        // last is what vote and comment results are matched against.
                        if (UserModel.getUserBean().objectId.equalsIgnoreCase(userBean.objectId)) {
                            beanLocation = new AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanLocation(
                                    0,
                                    bean.city,
                                    bean.upvotes,
                                    true,
                                    false,
                                    bean.objectId
                            );
                        } else {
                            beanLocation = new AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanLocation(
                                    0,
                                    bean.city,
                                    bean.upvotes,
                                    false,
                                    false,
                                    bean.objectId
                            );
                        }
                        beanItems.add(new AdapterFragmentFishCircleOfFriendsListList.BeanItem(beanLocation, AdapterFragmentFishCircleOfFriendsListList.LOCATION));
                        AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanDivider beanDivider = new AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanDivider();
                        beanItems.add(new AdapterFragmentFishCircleOfFriendsListList.BeanItem(beanDivider, AdapterFragmentFishCircleOfFriendsListList.DIVIDER));
                        // Captured in a final local because the lambda runs later, by which time
                        // the worker may have reassigned beanItems to the next post's list.
                        final List<AdapterFragmentFishCircleOfFriendsListList.BeanItem> postItems = beanItems;
                        // isAdded guards requireActivity, which throws once the fragment is
                        // detached. The add and the notify are posted to the UI thread, and the
                        // votes and comments are asked for once the post's rows are in the list.
                        if (isAdded()) {
                            requireActivity().runOnUiThread(() -> {
                                // Posts from an older load are dropped here; each post arrives in
                                // its own lambda, queued in page order by runOnUiThread.
                                if (generation == loadGeneration) {
                                    beanItemItems.add(postItems);
                                    adapterFragmentFishCircleOfFriendsList.notifyDataSetChanged();
//                        bean.objectId postId
                                    postPresenter.getUpVote(UserModel.getUserBean().sessionToken, UserModel.getUserBean().objectId, bean.objectId);
                                    postPresenter.getComment(UserModel.getUserBean().sessionToken,UserModel.getUserBean().objectId,bean.objectId);
                                }
                            });
                        }
                    }
                }
            }
        }, "Thread-postLoading");
        // The thread object is passed as a Runnable to the shared executor rather than started
        // here.
        BaseApplication.threadPoolExecutor.execute(thread);
        // The offset moves by 10 as soon as the page is accepted, before its rows are built, so a
        // load-more issued meanwhile asks for the following page.
        SKIP += 10;
        smartRefreshLayout.closeHeaderOrFooter();
        popupWindowLoading.dismiss();
    }

    @Override
    public void onPostUpdateFailure(String error) {
        popupWindowLoading.dismiss();
        UtilUrl.errorToast(error,context);
        smartRefreshLayout.closeHeaderOrFooter();
    }

    @Override
    public void onAddVoteSuccess(String message) {
    }

    @Override
    public void onAddVoteFailure(String error) {
        UtilUrl.errorToast(error,context);
    }

    @Override
    public void onRemoveVoteSuccess(String message) {

    }

    @Override
    public void onRemoveVoteFailure(String error) {
        UtilUrl.errorToast(error,context);
    }

    @Override
    public void onRemovePostSuccess(String message) {
    }

    @Override
    public void onRemovePostFailure(String error) {
        UtilUrl.errorToast(error,context);
    }


    @Override
    public void onGetVoteSuccess(PostModel.VoteBean[] beans) {
        for(PostModel.VoteBean bean: beans){
            for(int i = 0;i < beanItemItems.size();i++){
                List<AdapterFragmentFishCircleOfFriendsListList.BeanItem>  beanItems = beanItemItems.get(i);
                for(int j = 0;j < beanItems.size();j++){
                    if(beanItems.get(j).type == AdapterFragmentFishCircleOfFriendsListList.LOCATION){
                        String postId = beanItems.get(j).beanLocation.postId;
                        if(postId!= null){
                            if(postId.equalsIgnoreCase(bean.postBean.objectId)&&bean.userBean.objectId.equalsIgnoreCase(UserModel.getUserBean().objectId)){
                                beanItemItems.get(i).get(j).beanLocation.isVote = true;
                                adapterFragmentFishCircleOfFriendsList.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onGetVoteFailure(String error) {
        UtilUrl.errorToast(error,context);
    }

    @Override
    public void onGetCommentSuccess(PostModel.CommentBean[] beans) {
        for(PostModel.CommentBean bean: beans){
            for(int i = 0;i < beanItemItems.size();i++){
                List<AdapterFragmentFishCircleOfFriendsListList.BeanItem>  beanItems = beanItemItems.get(i);
                for(int j = 0;j < beanItems.size();j++){
                    if(beanItems.get(j).type == AdapterFragmentFishCircleOfFriendsListList.LOCATION){
                        String postId = beanItems.get(j).beanLocation.postId;
                        if(postId!= null){
                            if(postId.equalsIgnoreCase(bean.postBean.objectId)){
                                AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanCommentary commentary;
                                if(bean.userBean.objectId.equalsIgnoreCase(UserModel.getUserBean().objectId)){
                                    commentary = new AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanCommentary(bean.userBean.nickname,bean.text,bean.objectId,true);
                                }else {
                                    commentary  = new AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanCommentary(bean.userBean.nickname,bean.text,bean.objectId,false);
                                }
                                // The inner loop still runs past the new row, but that row is not
                                // a LOCATION row, so the same comment is not added twice.
                                beanItemItems.get(i).add(j+1,new AdapterFragmentFishCircleOfFriendsListList.BeanItem(commentary,AdapterFragmentFishCircleOfFriendsListList.COMMENTARY));
                                adapterFragmentFishCircleOfFriendsList.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onGetCommentFailure(String error) {
        UtilUrl.errorToast(error,context);
    }

    @Override
    public void onAddCommentSuccess(PostModel.CommentBean bean) {
        // The new comment row is labelled with the signed-in user's nickname and marked as the
        // user's own.
        AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanCommentary current = new AdapterFragmentFishCircleOfFriendsListList.BeanItem.BeanCommentary(UserModel.getUserBean().nickname,bean.text,bean.objectId,true);
        // The post is looked up by CURRENT_POST_ID rather than CURRENT_CLICK_POSITION, so the row
        // lands on the right post even if deletions or a refresh shifted positions; if the post is
        // no longer listed, only the input is reset.
        int position = findPostPosition(CURRENT_POST_ID);
        if (position >= 0) {
            // Inserts just before the last row, which is the DIVIDER; with rows BASE, TEXT,
            // LOCATION, DIVIDER the size is 4, so the comment goes to index 3.
            beanItemItems.get(position).add(beanItemItems.get(position).size()-1,new AdapterFragmentFishCircleOfFriendsListList.BeanItem(current,AdapterFragmentFishCircleOfFriendsListList.COMMENTARY));
            adapterFragmentFishCircleOfFriendsList.notifyItemChanged(position);
        }
        relativeLayoutInput.setVisibility(View.INVISIBLE);
        editTextInput.setText("");
        popupWindowLoading.dismiss();
    }

    /**
     * Returns the index of the first post whose LOCATION row holds postId, compared ignoring case,
     * or -1 if none does; a null postId never matches, since equalsIgnoreCase(null) returns false.
     */
    private int findPostPosition(String postId) {
        for (int i = 0; i < beanItemItems.size(); i++) {
            for (AdapterFragmentFishCircleOfFriendsListList.BeanItem item : beanItemItems.get(i)) {
                if (item.type == AdapterFragmentFishCircleOfFriendsListList.LOCATION && item.beanLocation.postId != null && item.beanLocation.postId.equalsIgnoreCase(postId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void onAddCommentFailure(String error) {
        UtilUrl.errorToast(error,context);
    }

    @Override
    public void onRemoveCommentSuccess(String message) {
    }

    @Override
    public void onRemoveCommentFailure(String error) {
        UtilUrl.errorToast(error,context);
    }

    @Override
    public void showLoading() {
        Log.d("LifeCircle", "showLoading: ");
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String message) {

    }
}
