/*
 * Wraps a set of remote server functions for posts, up-votes and comments behind static methods
 * that each send one asynchronous request and report back through the app's own Callback type.
 * Every public method builds a call on the shared RETROFIT proxy, caps it with a timeout, enqueues
 * it, and in Retrofit's response handler either turns the JSON "result" into bean objects or reads
 * the "code" of an error body. The fetch methods getPost, getComment and getUpVote also replace
 * the matching static array before calling onSuccess, so a callback can read the latest list
 * through the static getters. Nothing orders the calls; each request stands alone and only shares
 * the static arrays and the single Retrofit instance.
 */
package com.miretro.fish_detector_android.model.Post;

import android.util.Log;

import com.miretro.fish_detector_android.callback.Callback;
import com.miretro.fish_detector_android.factory.customGsonConverterFactory.CustomGsonConverterFactory;
import com.miretro.fish_detector_android.model.user.UserModel;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Never instantiated for state: everything it holds is static, so the three cached arrays are
 * shared by the whole process and overwritten by whichever fetch finishes last.
 */
public class PostModel {
    /**
     * Built once when the class loads; every endpoint path in GetPostModelImp is resolved relative
     * to this base, and responses are turned into the String bodies the handlers below parse by
     * hand.
     */
    private static final Retrofit RETROFIT = new Retrofit.Builder()
            .baseUrl("https://api.service.example/api/fishapp/parse/functions/")
            .addConverterFactory(CustomGsonConverterFactory.create())
            .build();
    /**
     * Retrofit proxy for the private interface, created once and reused by every static request
     * method.
     */
    private static final GetPostModelImp POST_REQUEST_IMP = RETROFIT.create(GetPostModelImp.class);
    /**
     * Last list delivered by getPost, or null before any fetch has succeeded; entries may be null
     * where the server array held a non-object.
     */
    public static PostModel.PostBean[] postBeans;
    /**
     * Last list delivered by getComment; stays untouched by addComment, so a newly added comment
     * only shows up after another getComment.
     */
    public static PostModel.CommentBean[] commentBeans;
    /**
     * Last list delivered by getUpVote; it has a setter but no getter in this class.
     */
    public static PostModel.VoteBean[] voteBeans;
    /**
     * Returns the cached array itself, not a copy, so a caller that edits an entry changes what
     * every other reader sees.
     */
    public static PostModel.PostBean[] getPostBeans() {
        return postBeans;
    }

    public static PostModel.CommentBean[] getCommentBeans() {
        return commentBeans;
    }

    public static void setCommentBeans(PostModel.CommentBean[] commentBeans) {
        PostModel.commentBeans = commentBeans;
    }

    public static void setVoteBeans(PostModel.VoteBean[] voteBeans) {
        PostModel.voteBeans = voteBeans;
    }

    /**
     * Called by getPost right before onSuccess; a later successful getPost replaces the reference
     * rather than merging into it.
     */
    public static void setPostBeans(PostModel.PostBean[] postBeans) {
        PostModel.postBeans = postBeans;
    }

    private interface GetPostModelImp {
        /**
         * The only endpoint that sends a request body object (GetPostBody) instead of form fields,
         * so its encoding depends on the converter factory set on RETROFIT.
         */
        @POST("GetPost")
        @Headers({"X-Parse-REST-API-Key: YOUR_REST_API_KEY",
                "X-Parse-Application-Id: YOUR_APPLICATION_ID",
                "X-Parse-App-Build-Version: 1.0",
                "X-Parse-App-Display-Version: 1.0",
                "X-Parse-App-OS-Version: 1.0"})
        Call<String> getPost(@Header("X-Parse-Session-Token") String sessionToken,
                        @Header("X-Parse-App-Installation-Id") String Installation,
                        @Body GetPostBody postBody);
        /**
         * Sends user and post as form fields; the handler only looks at whether a body came back.
         */
        @POST("RemovePost")
        @FormUrlEncoded
        @Headers({"X-Parse-REST-API-Key: YOUR_REST_API_KEY",
                "X-Parse-Application-Id: YOUR_APPLICATION_ID",
                "X-Parse-App-Build-Version: 1.0",
                "X-Parse-App-Display-Version: 1.0",
                "X-Parse-App-OS-Version: 1.0"})
        Call<String> removePost(@Header("X-Parse-Session-Token") String sessionToken,
                                     @Header("X-Parse-App-Installation-Id") String Installation,
                                     @Field("user") String userId,
                                     @Field("post") String postId);
        /**
         * Form fields user and post select which up-vote records the server returns.
         */
        @POST("GetUpVote")
        @FormUrlEncoded
        @Headers({"X-Parse-REST-API-Key: YOUR_REST_API_KEY",
                "X-Parse-Application-Id: YOUR_APPLICATION_ID",
                "X-Parse-App-Build-Version: 1.0",
                "X-Parse-App-Display-Version: 1.0",
                "X-Parse-App-OS-Version: 1.0"})
        Call<String> getUpVote(@Header("X-Parse-Session-Token") String sessionToken,
                             @Header("X-Parse-App-Installation-Id") String Installation,
                             @Field("user") String userId,
                             @Field("post") String postId);
        /**
         * Form fields user and post name the post being up-voted by that user.
         */
        @POST("AddUpVote")
        @FormUrlEncoded
        @Headers({"X-Parse-REST-API-Key: YOUR_REST_API_KEY",
                "X-Parse-Application-Id: YOUR_APPLICATION_ID",
                "X-Parse-App-Build-Version: 1.0",
                "X-Parse-App-Display-Version: 1.0",
                "X-Parse-App-OS-Version: 1.0"})
        Call<String> addUpVote(@Header("X-Parse-Session-Token") String sessionToken,
                               @Header("X-Parse-App-Installation-Id") String Installation,
                               @Field("user") String userId,
                               @Field("post") String postId);
        /**
         * Carries an extra upVote form field besides user and post.
         */
        @POST("RemoveUpVote")
        @FormUrlEncoded
        @Headers({"X-Parse-REST-API-Key: YOUR_REST_API_KEY",
                "X-Parse-Application-Id: YOUR_APPLICATION_ID",
                "X-Parse-App-Build-Version: 1.0",
                "X-Parse-App-Display-Version: 1.0",
                "X-Parse-App-OS-Version: 1.0"})
        Call<String> removeUpVote(@Header("X-Parse-Session-Token") String sessionToken,
                               @Header("X-Parse-App-Installation-Id") String Installation,
                               @Field("user") String userId,
                               @Field("post") String postId,
                                  @Field("upVote") String upVote);
        @POST("AddPost")
        @FormUrlEncoded
        @Headers({"X-Parse-REST-API-Key: YOUR_REST_API_KEY",
                "X-Parse-Application-Id: YOUR_APPLICATION_ID",
                "X-Parse-App-Build-Version: 1.0",
                "X-Parse-App-Display-Version: 1.0",
                "X-Parse-App-OS-Version: 1.0"})
        Call<String> addPost(@Header("X-Parse-Session-Token") String sessionToken,
                                  @Header("X-Parse-App-Installation-Id") String Installation,
                            @Field("user") String userId,
                            @Field("text") String text,
                            @Field("html") String html,
                            @Field("media") String media,
                            @Field("lat") String lat,
                            @Field("lon") String lon,
                            @Field("city") String city,
                            @Field("address") String address);
        @POST("AddComment")//添加注释
        @FormUrlEncoded
        @Headers({"X-Parse-REST-API-Key: YOUR_REST_API_KEY",
                "X-Parse-Application-Id: YOUR_APPLICATION_ID",
                "X-Parse-App-Build-Version: 1.0",
                "X-Parse-App-Display-Version: 1.0",
                "X-Parse-App-OS-Version: 1.0"})
        Call<String> addComment(@Header("X-Parse-Session-Token") String sessionToken,
                             @Header("X-Parse-App-Installation-Id") String Installation,
                             @Field("user") String userId,
                             @Field("post") String postId,
                             @Field("text") String text,
                             @Field("lat") String lat,
                             @Field("lon") String lon);
        /**
         * Form fields user and post select the comments the server returns as an array.
         */
        @POST("GetComment")
        @FormUrlEncoded
        @Headers({"X-Parse-REST-API-Key: YOUR_REST_API_KEY",
                "X-Parse-Application-Id: YOUR_APPLICATION_ID",
                "X-Parse-App-Build-Version: 1.0",
                "X-Parse-App-Display-Version: 1.0",
                "X-Parse-App-OS-Version: 1.0"})
        Call<String> getComment(@Header("X-Parse-Session-Token") String sessionToken,
                                @Header("X-Parse-App-Installation-Id") String Installation,
                                @Field("user") String userId,
                                @Field("post") String postId);
        /**
         * Identifies the target by a comment field rather than a post field.
         */
        @POST("RemoveComment")
        @FormUrlEncoded
        @Headers({"X-Parse-REST-API-Key: YOUR_REST_API_KEY",
                "X-Parse-Application-Id: YOUR_APPLICATION_ID",
                "X-Parse-App-Build-Version: 1.0",
                "X-Parse-App-Display-Version: 1.0",
                "X-Parse-App-OS-Version: 1.0"})
        Call<String> removeComment(@Header("X-Parse-Session-Token") String sessionToken,
                                @Header("X-Parse-App-Installation-Id") String Installation,
                                @Field("user") String userId,
                                @Field("comment") String commentId);
    }
    /**
     * Request body for GetPost; the five values are passed through unchanged, with limit, skip and
     * order given by the caller of getPost.
     */
    public static class GetPostBody {
        public String user;
        public String target;
        public int limit;
        public int skip;
        public int order;

        public GetPostBody(String user, String target, int limit, int skip, int order) {
            this.user = user;
            this.target = target;
            this.limit = limit;
            this.skip = skip;
            this.order = order;
        }
    }
    /**
     * Post as parsed from the server: every scalar is kept as the text optString returned, so
     * counts like upvotes and comments are strings, and a missing key becomes an empty string.
     * media is null both when the key is absent and when the array is empty. Vote and comment
     * parsing build stub PostBeans that fill only objectId and leave every other field null.
     */
    public static class PostBean {
        public UserModel.UserBean userBean;
        public String[] media;
        public String text;
        public String html;
        public String time;
        public String delete;
        public String geo;
        public String city;
        public String address;
        public String upvotes;
        public String comments;
        public String createdAt;
        public String updatedAt;
        public String objectId;

        /**
         * Parameter order differs from field order: objectId is the tenth argument and userBean
         * the last, which the stub constructors below depend on when they pass nine nulls before
         * the id.
         */
        public PostBean(String[] media, String text, String time, String city, String address, String upvotes, String comments, String createdAt, String updatedAt, String objectId, String delete, String geo, String html, UserModel.UserBean userBean) {
            this.media = media;
            this.text = text;
            this.time = time;
            this.city = city;
            this.address = address;
            this.upvotes = upvotes;
            this.comments = comments;
            this.createdAt = createdAt;
            this.updatedAt = updatedAt;
            this.objectId = objectId;
            this.delete = delete;
            this.geo = geo;
            this.html = html;
            this.userBean = userBean;
        }
    }

    /**
     * One up-vote record; postBean is a stub carrying only the post's objectId, and userBean is
     * null if the record had no "user" object.
     */
    public static class VoteBean {
        public PostBean postBean;
        public UserModel.UserBean userBean;
        public String time;
        public String createdAt;
        public String updatedAt;
        public String objectId;

        public VoteBean(PostBean postBean, UserModel.UserBean userBean, String time, String createdAt, String updatedAt, String objectId) {
            this.postBean = postBean;
            this.userBean = userBean;
            this.time = time;
            this.createdAt = createdAt;
            this.updatedAt = updatedAt;
            this.objectId = objectId;
        }
    }

    /**
     * One comment; postBean is an id-only stub and userBean may be null, exactly as in VoteBean.
     */
    public static class CommentBean {
        public PostBean postBean;
        public UserModel.UserBean userBean;
        public String objectId;
        public String text;

        public CommentBean(PostBean postBean, UserModel.UserBean userBean, String objectId, String text) {
            this.postBean = postBean;
            this.userBean = userBean;
            this.objectId = objectId;
            this.text = text;
        }
    }
    /**
     * Fallback for optString when an error body has no "code" key; matching it case-insensitively
     * means both a missing code and a literal "null"/"NULL" code produce no failure callback.
     */
    private static final String NULL = "NULL";
    /**
     * Fetches posts: builds the body, sends it with a 30-second cap, parses the "result" array
     * into PostBeans, caches them in postBeans, then calls onSuccess with the same array. Parse
     * errors, error codes and transport failures each reach onFailure, but a 2xx body with no
     * "result" array produces no callback at all.
     */
    public static void getPost(String sessionToken, String user, String target, int limit, int skip, int order, final Callback<PostModel.PostBean[]> callback) {
        // the current time is sent as the installation id header
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        // Order of the constructor arguments here matches GetPostBody's (user, target, limit,
        // skip, order), not the order of this method's own parameters beyond user.
        GetPostBody postBody = new GetPostBody(user,target,limit,skip,order);
        Call<String> call = POST_REQUEST_IMP.getPost(sessionToken,currentTimeMillis,postBody);
        // Applied before enqueue so the limit covers the whole exchange; after 30 seconds the call
        // is cancelled and Retrofit reports it through onFailure below.
        call.timeout().timeout(30, TimeUnit.SECONDS);
        // On Android, Retrofit delivers both callbacks on the main thread by default, so the
        // parsing loop and the static write run there.
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Retrofit sets body() only for a successful HTTP status and errorBody() only for
                // an unsuccessful one, so in practice just one of the two blocks runs.
                if (response.body() != null) {
                    String result = response.body();
                    try{
                        // Throws JSONException if the body is not a JSON object, which lands in
                        // the catch and becomes an onFailure with the exception text.
                        JSONObject jsonObject = new JSONObject(result);
                        // optJSONArray returns null when "result" is missing or is not an array;
                        // that case skips both caching and every callback.
                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        new PostModel();
                        if (jsonArray != null){
                            // Sized to the full server array, so slots for entries that are not
                            // objects stay null; e.g. a result of [{...}, 7] yields a length-2
                            // array whose index 1 is null.
                            PostBean[] postBeans = new PostBean[jsonArray.length()];
                            for (int i = 0 ; i < jsonArray.length(); i ++) {
                                JSONObject item = jsonArray.optJSONObject(i);
                                if (item != null) {
                                    // The author object is optional; when absent the PostBean
                                    // keeps a null userBean instead of an empty one.
                                    JSONObject userJson = item.optJSONObject("user");
                                    UserModel.UserBean userBean = null;
                                    if (userJson != null) {
                                        String username = userJson.optString("username");
                                        // This is the author's token as the server returned it, a
                                        // new local inside the handler, not the sessionToken the
                                        // caller passed to getPost.
                                        String sessionToken = userJson.optString("sessionToken");
                                        String nickname = userJson.optString("nickname");
                                        String email = userJson.optString("email");
                                        String emailVerified = userJson.optString("emailVerified");
                                        String mobilePhoneNumber = userJson.optString("mobilePhoneNumber");
                                        String mobilePhoneVerified = userJson.optString("mobilePhoneVerified");
                                        String avatar_uploaded = userJson.optString("avatar_uploaded");
                                        String avatar_url = userJson.optString("avatar_url");
                                        String ismale = userJson.optString("ismale");
                                        String height = userJson.optString("height");
                                        String weight = userJson.optString("weight");
                                        String objectId = userJson.optString("objectId");
                                        userBean = new UserModel.UserBean(username, sessionToken, nickname, email, emailVerified, mobilePhoneNumber, mobilePhoneVerified, avatar_uploaded, avatar_url, ismale, height, weight, objectId);
                                    }
                                    // optString gives an empty string for any missing key, so
                                    // these locals are never null.
                                    String text = item.optString("text");
                                    String html = item.optString("html");
                                    String time = item.optString("time");
                                    String delete = item.optString("delete");
                                    String geo = item.optString("geo");
                                    String city = item.optString("city");
                                    String address = item.optString("address");
                                    String upvotes = item.optString("upvotes");
                                    String comments = item.optString("comments");
                                    String objectId = item.optString("objectId");
                                    String createdAt = item.optString("createdAt");
                                    String updatedAt = item.optString("updatedAt");
                                    // Only a non-empty array produces mediaArray; e.g. "media": []
                                    // and a missing "media" both leave it null, while ["a","b"]
                                    // yields a length-2 array.
                                    JSONArray mediaJsonArray = item.optJSONArray("media");
                                    String[] mediaArray = null;
                                    if (mediaJsonArray!=null && mediaJsonArray.length() > 0) {
                                        mediaArray = new String[mediaJsonArray.length()];
                                        for (int j = 0 ; j < mediaJsonArray.length(); j ++ ) {
                                            // optString(j) turns non-string entries into their
                                            // text form and gives an empty string for a JSON
                                            // null-free missing index.
                                            mediaArray[j] = mediaJsonArray.optString(j);
                                        }
                                    }
                                    PostBean postBean = new PostBean(mediaArray, text, time, city, address, upvotes, comments, createdAt, updatedAt, objectId,delete,geo,html,userBean);
                                    postBeans[i] = postBean;

                                }
                            }
                            // Cache is replaced before onSuccess so code inside the callback can
                            // already read the new list through getPostBeans.
                            PostModel.setPostBeans(postBeans);
                            callback.onSuccess(postBeans);
                        }
                    } catch (JSONException e) {
                        // JSON Exception
                        e.printStackTrace();
                        // A malformed success body is reported with the exception's toString
                        // rather than a server code.
                        callback.onFailure(e.toString());
                    }

                }
                // Error bodies are expected as JSON like {"code":42,...}; that example reaches
                // onFailure as the string "42".
                if (response.errorBody() != null) {
                    try {
                        // The null check repeats the one on the enclosing if; string() reads the
                        // body fully and can throw IOException.
                        String errResult = response.errorBody() != null ? response.errorBody().string() : null;
                        JSONObject errObject = new JSONObject(errResult);
                        String errorCode = errObject.optString("code",NULL);
                        // With no "code" key optString returns NULL, the condition is false, and
                        // the caller hears nothing for that error.
                        if (!NULL.equalsIgnoreCase(errorCode)) {
                            callback.onFailure(errorCode);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        // In getPost, unreadable or non-JSON error bodies still reach the caller;
                        // most other methods here only print them.
                        callback.onFailure(e.toString());
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Covers network errors, timeouts and cancellation; the caller receives the
                // throwable's toString.
                t.printStackTrace();
                Log.d("debug", "onFailure: 查询失败!");
                callback.onFailure(t.toString());
            }
        });
    }
    /**
     * Removes a post; the response body content is not read, any non-null body counts as success
     * and onSuccess gets a fixed message string. Errors follow the shared error-body handling,
     * with a 30-second cap.
     */
    public static void removePost(String sessionToken, String user, String post, final Callback<String> callback) {
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        Call<String> call = POST_REQUEST_IMP.removePost(sessionToken,currentTimeMillis,user,post);
        call.timeout().timeout(30, TimeUnit.SECONDS);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // result is assigned but not inspected; the mere presence of a body decides
                // success.
                if (response.body() != null) {
                    String result = response.body();
                    callback.onSuccess("删除帖子成功");
                }
                // Same error-code path as getPost: a present, non-"NULL" code goes to onFailure.
                if (response.errorBody() != null) {
                    try {
                        String errResult = response.errorBody() != null ? response.errorBody().string() : null;
                        JSONObject errObject = new JSONObject(errResult);
                        String errorCode = errObject.optString("code",NULL);
                        if (!NULL.equalsIgnoreCase(errorCode)) {
                            callback.onFailure(errorCode);
                        }
                    } catch (IOException | JSONException e) {
                        // Here a failure to read or parse the error body is only printed, so the
                        // caller gets no callback in that case.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(t.toString());
            }
        });
    }
    /**
     * Fetches up-vote records for the given user and post, caches them in voteBeans and passes the
     * array to onSuccess. A body that is not JSON is only printed and gives no callback, and a
     * body without a "result" array gives none either.
     */
    public static void getUpVote(String sessionToken, String user, String post, final Callback<VoteBean[]> callback) {
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        Call<String> call = POST_REQUEST_IMP.getUpVote(sessionToken,currentTimeMillis,user,post);
        // Shorter cap than the other requests here: 10 seconds instead of 30.
        call.timeout().timeout(10, TimeUnit.SECONDS);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    String result = response.body();
                    try{
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        if (jsonArray != null) {
                            // Same sizing rule as getPost: slots for non-object entries stay null.
                            VoteBean[] voteBeans = new VoteBean[jsonArray.length()];
                            for (int i = 0 ; i < jsonArray.length(); i ++) {
                                JSONObject item = jsonArray.optJSONObject(i);
                                if (item != null) {
                                    JSONObject userJson = item.optJSONObject("user");
                                    UserModel.UserBean userBean = null;
                                    if (userJson != null) {
                                        String username = userJson.optString("username");
                                        String sessionToken = userJson.optString("sessionToken");
                                        String nickname = userJson.optString("nickname");
                                        String email = userJson.optString("email");
                                        String emailVerified = userJson.optString("emailVerified");
                                        String mobilePhoneNumber = userJson.optString("mobilePhoneNumber");
                                        String mobilePhoneVerified = userJson.optString("mobilePhoneVerified");
                                        String avatar_uploaded = userJson.optString("avatar_uploaded");
                                        String avatar_url = userJson.optString("avatar_url");
                                        String ismale = userJson.optString("ismale");
                                        String height = userJson.optString("height");
                                        String weight = userJson.optString("weight");
                                        String objectId = userJson.optString("objectId");
                                        userBean = new UserModel.UserBean(username, sessionToken, nickname, email, emailVerified, mobilePhoneNumber, mobilePhoneVerified, avatar_uploaded, avatar_url, ismale, height, weight, objectId);
                                    }
                                    // Only the post's objectId is taken; the stub PostBean has
                                    // every other field null, so UI code must not expect text or
                                    // media on it.
                                    JSONObject postJson = item.optJSONObject("post");
                                    PostBean postBean = null;
                                    if (postJson != null) {
                                        String postId = postJson.optString("objectId");
                                        // Nine leading nulls place postId in the tenth, objectId,
                                        // position of the PostBean constructor.
                                        postBean = new PostBean(null,null,null,null,null,null,null,null,null,postId,null,null,null,null);
                                    }
                                    String time = item.optString("time");
                                    String createdAt = item.optString("createdAt");
                                    String updatedAt = item.optString("updatedAt");
                                    String objectId = item.optString("objectId");
                                    VoteBean voteBean = new VoteBean(postBean,userBean,time,createdAt,updatedAt,objectId);
                                    voteBeans[i] = voteBean;
                                }
                            }
                            // voteBeans is replaced even when the result array is empty, so an
                            // empty fetch clears the previous cache to a length-0 array.
                            PostModel.setVoteBeans(voteBeans);
                            callback.onSuccess(voteBeans);
                        }
                    } catch (JSONException e) {
                        // JSON Exception
                        e.printStackTrace();
                    }
                }
                // Same error-code handling as the other methods; read or parse failures are
                // printed only.
                if (response.errorBody() != null) {
                    try {
                        String errResult = response.errorBody() != null ? response.errorBody().string() : null;
                        JSONObject errObject = new JSONObject(errResult);
                        String errorCode = errObject.optString("code",NULL);
                        if (!NULL.equalsIgnoreCase(errorCode)) {
                            callback.onFailure(errorCode);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(t.toString());
            }
        });
    }
    /**
     * Adds an up-vote; success is any non-null body and onSuccess gets a fixed message string,
     * with a 30-second cap.
     */
    public static void addUpVote(String sessionToken, String user, String post, final Callback<String> callback) {
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        Call<String> call = POST_REQUEST_IMP.addUpVote(sessionToken,currentTimeMillis,user,post);
        call.timeout().timeout(30, TimeUnit.SECONDS);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    // The body is not parsed, so the new vote's objectId is not returned to the
                    // caller.
                    String result = response.body();
                    callback.onSuccess("点赞成功");
                }
                if (response.errorBody() != null) {
                    try {
                        String errResult = response.errorBody() != null ? response.errorBody().string() : null;
                        JSONObject errObject = new JSONObject(errResult);
                        String errorCode = errObject.optString("code",NULL);
                        if (!NULL.equalsIgnoreCase(errorCode)) {
                            callback.onFailure(errorCode);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(t.toString());
            }
        });
    }
    /**
     * Removes an up-vote, sending upVote as its own form field together with user and post;
     * success is any non-null body, reported with a fixed message string.
     */
    public static void removeUpVote(String sessionToken, String user, String post, String upVote, final Callback<String> callback) {
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        Call<String> call = POST_REQUEST_IMP.removeUpVote(sessionToken,currentTimeMillis,user,post,upVote);
        call.timeout().timeout(30, TimeUnit.SECONDS);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    String result = response.body();
                    callback.onSuccess("取消点赞成功");
                }
                if (response.errorBody() != null) {
                    try {
                        String errResult = response.errorBody() != null ? response.errorBody().string() : null;
                        JSONObject errObject = new JSONObject(errResult);
                        String errorCode = errObject.optString("code",NULL);
                        if (!NULL.equalsIgnoreCase(errorCode)) {
                            callback.onFailure(errorCode);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(t.toString());
            }
        });
    }
    /**
     * Creates a post from plain strings: media is a single string field and lat/lon are text, all
     * sent form-encoded. Success is any non-null body and onSuccess gets a fixed message string;
     * null arguments are dropped from the form by Retrofit.
     */
    public static void addPost(String sessionToken, String user, String text, String html, String media, String lat,String lon,String city,String address, final Callback<String> callback) {
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        Call<String> call = POST_REQUEST_IMP.addPost(sessionToken,currentTimeMillis,user,text,html,media,lat,lon,city,address);
        call.timeout().timeout(30, TimeUnit.SECONDS);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    // The created post is not parsed from the response, so callers that need it
                    // must fetch again with getPost.
                    String result = response.body();
                    callback.onSuccess("发帖成功成功");
                }
                if (response.errorBody() != null) {
                    try {
                        String errResult = response.errorBody() != null ? response.errorBody().string() : null;
                        JSONObject errObject = new JSONObject(errResult);
                        String errorCode = errObject.optString("code",NULL);
                        if (!NULL.equalsIgnoreCase(errorCode)) {
                            callback.onFailure(errorCode);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(t.toString());
            }
        });
    }


    /**
     * Adds a comment and, unlike the other write methods, parses the server's reply into a
     * CommentBean for onSuccess. Here "result" is a single object, not an array, and the new
     * comment is not added to the commentBeans cache.
     */
    public static void addComment(String sessionToken, String user, String post, String text, String lat,String lon, final Callback<CommentBean> callback) {
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        Call<String> call = POST_REQUEST_IMP.addComment(sessionToken,currentTimeMillis,user,post,text,lat,lon);
        call.timeout().timeout(30, TimeUnit.SECONDS);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    String result = response.body();
                    try{
                        JSONObject jsonObject = new JSONObject(result);
                        // optJSONObject returns null when "result" is missing or not an object, in
                        // which case no callback is made.
                        JSONObject item = jsonObject.optJSONObject("result");
                        if (item != null) {
                            JSONObject userJson = item.optJSONObject("user");
                            UserModel.UserBean userBean = null;
                            if (userJson != null) {
                                String username = userJson.optString("username");
                                // Token of the comment's author as returned by the server, local
                                // to this handler and separate from the caller's sessionToken.
                                String sessionToken = userJson.optString("sessionToken");
                                String nickname = userJson.optString("nickname");
                                String email = userJson.optString("email");
                                String emailVerified = userJson.optString("emailVerified");
                                String mobilePhoneNumber = userJson.optString("mobilePhoneNumber");
                                String mobilePhoneVerified = userJson.optString("mobilePhoneVerified");
                                String avatar_uploaded = userJson.optString("avatar_uploaded");
                                String avatar_url = userJson.optString("avatar_url");
                                String ismale = userJson.optString("ismale");
                                String height = userJson.optString("height");
                                String weight = userJson.optString("weight");
                                String objectId = userJson.optString("objectId");
                                userBean = new UserModel.UserBean(username, sessionToken, nickname, email, emailVerified, mobilePhoneNumber, mobilePhoneVerified, avatar_uploaded, avatar_url, ismale, height, weight, objectId);
                            }
                            // Same id-only PostBean stub as in getUpVote; userBean stays null when
                            // "user" is absent.
                            JSONObject postJson = item.optJSONObject("post");
                            PostBean postBean = null;
                            if (postJson != null) {
                                String postId = postJson.optString("objectId");
                                postBean = new PostBean(null,null,null,null,null,null,null,null,null,postId,null,null,null,null);
                            }
                            String text = item.optString("text");
                            String objectId = item.optString("objectId");
                            // CommentBean takes objectId before text, the reverse of the order in
                            // which they were read just above.
                            CommentBean commentBean = new CommentBean(postBean,userBean,objectId,text);
                            callback.onSuccess(commentBean);
                        }
                    } catch (JSONException e) {
                        // JSON Exception
                        e.printStackTrace();
                    }
                }
                // Error handling matches the other write methods: a present, non-"NULL" code goes
                // to onFailure, and read or parse failures are only printed.
                if (response.errorBody() != null) {
                    try {
                        String errResult = response.errorBody() != null ? response.errorBody().string() : null;
                        JSONObject errObject = new JSONObject(errResult);
                        String errorCode = errObject.optString("code",NULL);
                        if (!NULL.equalsIgnoreCase(errorCode)) {
                            callback.onFailure(errorCode);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(t.toString());
            }
        });
    }

    /**
     * Deletes one comment by id; success is any non-null body and onSuccess gets a fixed message
     * string, with a 30-second cap.
     */
    public static void removeComment(String sessionToken, String user, String comment, final Callback<String> callback) {
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        Call<String> call = POST_REQUEST_IMP.removeComment(sessionToken,currentTimeMillis,user,comment);
        call.timeout().timeout(30, TimeUnit.SECONDS);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    String result = response.body();
                    // The body is ignored; the string passed here is the same fixed text addPost
                    // uses.
                    callback.onSuccess("发帖成功成功");
                }
                if (response.errorBody() != null) {
                    try {
                        String errResult = response.errorBody() != null ? response.errorBody().string() : null;
                        JSONObject errObject = new JSONObject(errResult);
                        String errorCode = errObject.optString("code",NULL);
                        if (!NULL.equalsIgnoreCase(errorCode)) {
                            callback.onFailure(errorCode);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailure(t.toString());
            }
        });
    }

    /**
     * Fetches comments for a post, caches them in commentBeans and hands the same array to
     * onSuccess. A non-JSON body or a body without a "result" array leads to no callback.
     */
    public static void getComment(String sessionToken, String user, String post, final Callback<CommentBean[]> callback) {
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        Call<String> call = POST_REQUEST_IMP.getComment(sessionToken,currentTimeMillis,user,post);
        call.timeout().timeout(30, TimeUnit.SECONDS);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    String result = response.body();
                    try{
                        JSONObject jsonObject = new JSONObject(result);
                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        if (jsonArray != null) {
                            // Slots stay null for entries that are not objects, as in getPost.
                            CommentBean[] commentBeans = new CommentBean[jsonArray.length()];
                            for (int i = 0 ; i < jsonArray.length(); i ++) {
                                JSONObject item = jsonArray.optJSONObject(i);
                                if (item != null) {
                                    JSONObject userJson = item.optJSONObject("user");
                                    UserModel.UserBean userBean = null;
                                    if (userJson != null) {
                                        String username = userJson.optString("username");
                                        String sessionToken = userJson.optString("sessionToken");
                                        String nickname = userJson.optString("nickname");
                                        String email = userJson.optString("email");
                                        String emailVerified = userJson.optString("emailVerified");
                                        String mobilePhoneNumber = userJson.optString("mobilePhoneNumber");
                                        String mobilePhoneVerified = userJson.optString("mobilePhoneVerified");
                                        String avatar_uploaded = userJson.optString("avatar_uploaded");
                                        String avatar_url = userJson.optString("avatar_url");
                                        String ismale = userJson.optString("ismale");
                                        String height = userJson.optString("height");
                                        String weight = userJson.optString("weight");
                                        String objectId = userJson.optString("objectId");
                                        userBean = new UserModel.UserBean(username, sessionToken, nickname, email, emailVerified, mobilePhoneNumber, mobilePhoneVerified, avatar_uploaded, avatar_url, ismale, height, weight, objectId);
                                    }
                                    // The post reference is an id-only stub; comment text and
                                    // objectId come from the comment object itself.
                                    JSONObject postJson = item.optJSONObject("post");
                                    PostBean postBean = null;
                                    if (postJson != null) {
                                        String postId = postJson.optString("objectId");
                                        postBean = new PostBean(null,null,null,null,null,null,null,null,null,postId,null,null,null,null);
                                    }
                                    String objectId = item.optString("objectId");
                                    String text = item.optString("text");
                                    CommentBean commentBean = new CommentBean(postBean,userBean,objectId,text);
                                    commentBeans[i] = commentBean;
                                }
                            }
                            // Replaced before onSuccess, so getCommentBeans already returns this
                            // list inside the callback.
                            PostModel.setCommentBeans(commentBeans);
                            callback.onSuccess(commentBeans);
                        }
                    } catch (JSONException e) {
                        // JSON Exception
                        e.printStackTrace();
                    }
                }
                // Same error-code path as the other methods; a missing or "NULL" code produces no
                // callback.
                if (response.errorBody() != null) {
                    try {
                        String errResult = response.errorBody() != null ? response.errorBody().string() : null;
                        JSONObject errObject = new JSONObject(errResult);
                        String errorCode = errObject.optString("code",NULL);
                        if (!NULL.equalsIgnoreCase(errorCode)) {
                            callback.onFailure(errorCode);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Transport errors, timeouts and cancellation all arrive here as the throwable's
                // toString.
                callback.onFailure(t.toString());
            }
        });
    }

}
