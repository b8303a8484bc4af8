/*
 * Forwards each post-list action to the PostModel method of the same name with its arguments
 * unchanged, and creates a new anonymous callback for each call. Every action has its own success
 * and failure pair on the view, so results of different requests in flight never share a view
 * method. The single view field is read as each answer arrives; after detachView those answers are
 * discarded.
 */
package com.miretro.fish_detector_android.presenter;

import com.miretro.fish_detector_android.callback.Callback;
import com.miretro.fish_detector_android.model.Post.PostModel;
import com.miretro.fish_detector_android.view.PostVIew;

/**
 * Passes the post list screens' requests (posts, votes, comments) to PostModel and the answers back
 * to the attached view.
 */
public class PostPresenter {

    /**
     * Typed on PostBean only; the vote and comment results pass other bean types to their own view
     * methods.
     */
    private PostVIew<PostModel.PostBean> view;

    public void attachView(PostVIew<PostModel.PostBean> view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /**
     * limit, skip and order go straight to the model with no checks here, and the whole result
     * array reaches onPostUpdateSuccess in one call.
     */
    public void getPost(String sessionToken, String user, String target, int limit, int skip, int order) {
        PostModel.getPost(sessionToken, user, target, limit, skip, order, new Callback<PostModel.PostBean[]>() {
            @Override
            public void onSuccess(PostModel.PostBean[] postBeans) {
                if (view != null) {
                    view.onPostUpdateSuccess(postBeans);
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.onPostUpdateFailure(error);
                }
            }
        });
    }

    /**
     * Success carries only the model's message text, not a VoteBean.
     */
    public void addUpVote(String sessionToken, String user, String post) {
        PostModel.addUpVote(sessionToken, user, post, new Callback<String>() {
            @Override
            public void onSuccess(String message) {
                if (view != null) {
                    view.onAddVoteSuccess(message);
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.onAddVoteFailure(error);
                }
            }
        });
    }

    /**
     * Takes the upVote value in addition to user and post, which addUpVote does not take.
     */
    public void removeUpVote(String sessionToken, String user, String post, String upVote) {
        PostModel.removeUpVote(sessionToken, user, post, upVote, new Callback<String>() {
            @Override
            public void onSuccess(String message) {
                if (view != null) {
                    view.onRemoveVoteSuccess(message);
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.onRemoveVoteFailure(error);
                }
            }
        });
    }

    /**
     * Success carries only a message string and goes to onRemovePostSuccess, not to the post-list
     * update methods.
     */
    public void removePost(String sessionToken, String user, String post) {
        PostModel.removePost(sessionToken, user, post, new Callback<String>() {
            @Override
            public void onSuccess(String message) {
                if (view != null) {
                    view.onRemovePostSuccess(message);
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.onRemovePostFailure(error);
                }
            }
        });
    }

    /**
     * Unlike the other writes, success returns the created CommentBean, so the view can show it
     * without fetching the comments again.
     */
    public void addComment(String sessionToken, String user, String post, String text, String lat, String lon) {
        PostModel.addComment(sessionToken, user, post, text, lat, lon, new Callback<PostModel.CommentBean>() {
            @Override
            public void onSuccess(PostModel.CommentBean commentBean) {
                if (view != null) {
                    view.onAddCommentSuccess(commentBean);
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.onAddCommentFailure(error);
                }
            }
        });
    }

    /**
     * Delivers all of the post's comments as one array in a single onGetCommentSuccess call.
     */
    public void getComment(String sessionToken, String user, String post) {
        PostModel.getComment(sessionToken, user, post, new Callback<PostModel.CommentBean[]>() {
            @Override
            public void onSuccess(PostModel.CommentBean[] commentBeans) {
                if (view != null) {
                    view.onGetCommentSuccess(commentBeans);
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.onGetCommentFailure(error);
                }
            }
        });
    }

    /**
     * The votes arrive as VoteBean[] and go to onGetVoteSuccess, apart from the post list.
     */
    public void getUpVote(String sessionToken, String user, String post) {
        PostModel.getUpVote(sessionToken, user, post, new Callback<PostModel.VoteBean[]>() {
            @Override
            public void onSuccess(PostModel.VoteBean[] voteBeans) {
                if (view != null) {
                    view.onGetVoteSuccess(voteBeans);
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.onGetVoteFailure(error);
                }
            }
        });
    }

    /**
     * The comment is named by itself alone, with no post argument.
     */
    public void removeComment(String sessionToken, String user, String comment) {
        PostModel.removeComment(sessionToken, user, comment, new Callback<String>() {
            @Override
            public void onSuccess(String message) {
                if (view != null) {
                    view.onRemoveCommentSuccess(message);
                }
            }

            @Override
            public void onFailure(String error) {
                if (view != null) {
                    view.onRemoveCommentFailure(error);
                }
            }
        });
    }
}
