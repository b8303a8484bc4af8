/*
 * View callbacks for post features, with a success and a failure method for each operation:
 * refreshing posts, adding, removing and loading comments, adding, removing and loading votes, and
 * removing a post. Loads deliver arrays of PostModel beans, adding a comment delivers the new
 * bean, and other outcomes deliver a message.
 */
package com.miretro.fish_detector_android.view;

import com.miretro.fish_detector_android.model.Post.PostModel;

public interface PostVIew<T> extends BaseView{


    void onPostUpdateSuccess(PostModel.PostBean[] information);
    void onPostUpdateFailure(String message);

    void onAddCommentSuccess(PostModel.CommentBean commentBean);
    void onAddCommentFailure(String message);

    void onRemoveCommentSuccess(String message);
    void onRemoveCommentFailure(String message);

    void onGetCommentSuccess(PostModel.CommentBean[] commentBeans);
    void onGetCommentFailure(String message);

    void onAddVoteSuccess(String message);
    void onAddVoteFailure(String message);

    void onRemoveVoteSuccess(String message);
    void onRemoveVoteFailure(String message);

    void onGetVoteSuccess(PostModel.VoteBean[] voteBeans);
    void onGetVoteFailure(String message);

    void onRemovePostSuccess(String message);
    void onRemovePostFailure(String message);

}
