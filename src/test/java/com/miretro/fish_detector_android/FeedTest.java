/*
 * Exercises the fish-circle feed against the server through the Social helpers. Each test signs
 * users up and posts through Social.post, then opens MainActivity on the feed or the Me tab and
 * polls with Social.waitFor until rows render. Assertions read row views through Social.inPost and
 * cross-check the server with Social.posts, so each change is seen both on screen and in stored
 * data. The newest post is expected on top, so posts made first appear last.
 */
package com.miretro.fish_detector_android;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretro.fish_detector_android.activity.ActivityFishCircleOfFriendsByUser;
import com.miretro.fish_detector_android.fragment.FragmentFishCircleOfFriends;
import com.miretro.fish_detector_android.model.user.UserModel;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The fish circle: the feed, likes, comments, deleting, one's own posts. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedTest {
    /**
     * Ids of views inside one feed row, handed to Social.inPost to find that view within a given
     * post.
     */
    private static final int NAME = R.id.fragment_fish_circle_of_friends_list_item_username;
    private static final int TEXT = R.id.fragment_fish_circle_of_friends_list_item_text;
    private static final int VOTE = R.id.fragment_fish_circle_of_friends_list_item_vote;
    private static final int VOTES = R.id.fragment_fish_circle_of_friends_list_item_vote_num;
    private static final int COMMENT = R.id.fragment_fish_circle_of_friends_list_item_commentary_text;

    /**
     * Returns null when the post's row has no such view, which the comment test uses to see a
     * comment disappear.
     */
    static String text(RecyclerView list, int post, int id) {
        View view = Social.inPost(list, post, id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** The home screen's fish-circle page, once its first page of posts shows firstText on top. */
    static RecyclerView openFeed(String firstText) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_fish_circle_of_friends).performClick();
        // The tab's fragment is found by the tag "f1" and is added after the click, so the wait
        // must come before the lookup and cast.
        Social.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("f1") != null);
        RecyclerView list = ((FragmentFishCircleOfFriends) main.getSupportFragmentManager().findFragmentByTag("f1")).recyclerView;
        // Waiting for firstText on top, not just a non-empty list, keeps the test from asserting
        // on an older or partial load.
        Social.waitFor(() -> list.getAdapter().getItemCount() > 0 && firstText.equals(text(list, 0, TEXT)));
        return list;
    }

    @Test
    public void feedPagesByTenRefreshesAndShowsEachPost() throws Exception {
        UserModel.UserBean me = Social.signUp("Angler");
        // Eleven posts against a page of ten: the first page holds catch 10 down to catch 1, and
        // loading more brings catch 0 as the eleventh item.
        for (int i = 0; i < 11; i++) {
            Social.post("catch " + i, "武汉市", null);
        }
        RecyclerView list = openFeed("catch 10");
        FragmentFishCircleOfFriends feed = (FragmentFishCircleOfFriends) Social.fragmentOf(list);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(me.nickname, text(list, 0, NAME));
        assertEquals("发布于0分钟前", text(list, 0, R.id.fragment_fish_circle_of_friends_list_item_dTime));
        assertEquals("武汉市", text(list, 0, R.id.fragment_fish_circle_of_friends_list_item_tv_location));
        assertEquals("0", text(list, 0, VOTES));
        SimpleDraweeView avatar = Social.inPost(list, 0, R.id.fragment_fish_circle_of_friends_list_item_avatar);
        assertTrue(String.valueOf(avatar.getController()).contains(me.avatar_url));

        feed.smartRefreshLayout.autoLoadMore();
        Social.waitFor(() -> FragmentFishCircleOfFriends.beanItemItems.size() > 10);
        // beanItemItems is static on the fragment; index 10 is the eleventh post, and its element
        // 1 carries the post text.
        assertEquals("catch 0", FragmentFishCircleOfFriends.beanItemItems.get(10).get(1).beanText.text);

        Social.post("catch 11", "武汉市", null);
        // Waiting for RefreshState.None lets the load-more finish before autoRefresh is asserted
        // to start.
        Social.waitFor(() -> feed.smartRefreshLayout.getState() == RefreshState.None);
        assertTrue(feed.smartRefreshLayout.autoRefresh());
        // After the refresh the new catch 11 leads and the list is cut back to one page of 10.
        Social.waitFor(() -> "catch 11".equals(text(list, 0, TEXT)) && list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void likeAndUnlikeMoveTheCountAndTheIcon() throws Exception {
        UserModel.UserBean me = Social.signUp("Liker");
        Social.post("pike", "", null);
        RecyclerView list = openFeed("pike");
        ImageView vote = Social.inPost(list, 0, VOTE);
        vote.performClick();
        assertEquals("1", text(list, 0, VOTES));
        // getCreatedFromResId names the drawable resource the icon came from, so the voted state
        // is checked by resource rather than by pixels.
        assertEquals(R.mipmap.ic_voted, shadowOf(vote.getDrawable()).getCreatedFromResId());
        // Rebinding and laying out again shows the count comes from the row's data, not only from
        // the click editing the TextView.
        list.getAdapter().notifyDataSetChanged(); // the row is bound again, as after scrolling away and back
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        assertEquals("1", text(list, 0, VOTES));
        // The server's count is polled because it is updated apart from the immediate on-screen
        // change.
        Social.waitFor(() -> "1".equals(Social.posts(me.objectId)[0].upvotes));

        // A fresh activity reloads from the server, so the voted icon and count must come from the
        // stored like.
        list = openFeed("pike");
        // again is a copy the lambda can capture, since list is reassigned and so cannot be used
        // inside it.
        RecyclerView again = list;
        Social.waitFor(() -> shadowOf(((ImageView) Social.inPost(again, 0, VOTE)).getDrawable()).getCreatedFromResId() == R.mipmap.ic_voted);
        assertEquals("1", text(list, 0, VOTES));
        vote = Social.inPost(list, 0, VOTE);
        vote.performClick();
        assertEquals("0", text(list, 0, VOTES));
        assertEquals(R.mipmap.ic_vote, shadowOf(vote.getDrawable()).getCreatedFromResId());
        Social.waitFor(() -> "0".equals(Social.posts(me.objectId)[0].upvotes));
    }

    @Test
    public void commentThenDeleteOwnCommentAndOwnPost() throws Exception {
        Social.signUp("Other");
        Social.post("bream", "", null);
        UserModel.UserBean me = Social.signUp("Writer");
        Social.post("perch", "", null);
        RecyclerView list = openFeed("perch");
        // Row 1 is the other user's bream post, so its delete control must stay hidden.
        assertEquals(View.INVISIBLE, Social.inPost(list, 1, R.id.fragment_fish_circle_of_friends_list_item_delete).getVisibility());

        FragmentFishCircleOfFriends feed = (FragmentFishCircleOfFriends) Social.fragmentOf(list);
        // Tapping the comment entry opens the input bar; sending must close it and show the
        // comment under the post with the writer's name.
        Social.inPost(list, 0, R.id.fragment_fish_circle_of_friends_list_item_commentary).performClick();
        assertEquals(View.VISIBLE, feed.relativeLayoutInput.getVisibility());
        feed.editTextInput.setText("nice fish");
        feed.textViewCommentary.performClick();
        Social.waitFor(() -> "nice fish".equals(text(list, 0, COMMENT)));
        assertEquals("Writer:", text(list, 0, R.id.fragment_fish_circle_of_friends_list_item_commentary_user));
        assertEquals(View.INVISIBLE, feed.relativeLayoutInput.getVisibility());
        assertEquals("1", Social.posts(me.objectId)[0].comments);

        // Long-pressing one's own comment opens a confirmation dialog whose positive button
        // deletes it.
        Social.inPost(list, 0, COMMENT).performLongClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Social.waitFor(() -> text(list, 0, COMMENT) == null);
        Social.waitFor(() -> "0".equals(Social.posts(me.objectId)[0].comments));

        // Deleting one's own post must leave the other user's bream on top and no posts by the
        // writer on the server.
        Social.inPost(list, 0, R.id.fragment_fish_circle_of_friends_list_item_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Social.waitFor(() -> "bream".equals(text(list, 0, TEXT)));
        Social.waitFor(() -> Social.posts(me.objectId).length == 0);
    }

    @Test
    public void myPostsShowOnlyTheUsersOwn() throws Exception {
        Social.signUp("Stranger");
        Social.post("carp", "", null);
        Social.signUp("Owner");
        Social.post("tench 1", "", null);
        Social.post("tench 2", "", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_me).performClick();
        // "f2" is the Me tab's fragment; the history entry is clicked only once it exists.
        Social.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("f2") != null);
        main.findViewById(R.id.fragment_me_history).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityFishCircleOfFriendsByUser.class.getName(), started.getComponent().getClassName());
        // The screen is built from the started intent so it gets the same extras the app passes.
        ActivityFishCircleOfFriendsByUser mine = Robolectric.buildActivity(ActivityFishCircleOfFriendsByUser.class, started).setup().get();
        // Exactly two posts: the stranger's carp is excluded, and the newer tench 2 comes first.
        Social.waitFor(() -> ActivityFishCircleOfFriendsByUser.beanItemItems.size() == 2);
        Social.waitFor(() -> "tench 2".equals(text(mine.recyclerView, 0, TEXT)) && "tench 1".equals(text(mine.recyclerView, 1, TEXT)));
    }
}
