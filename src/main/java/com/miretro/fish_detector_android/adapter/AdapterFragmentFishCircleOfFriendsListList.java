/*
 * Shows a scrolling list of mixed rows: header, text, photo grid, location/action bar, commentary
 * and divider. Each row is a BeanItem whose type picks both the layout inflated in
 * onCreateViewHolder and the branch that fills it in onBindViewHolder, and getItemViewType links
 * the two by returning that type unchanged. User actions (avatar, vote, un-vote, delete,
 * commentary, long-press) go to the OnItemClickListener, which each holder copies when it is
 * created, so setOnItemClickListener has to be called before the list lays out. Photo taps bypass
 * that listener: they write two static fields and start ActivityPhotoShow. Vote taps also change
 * the bound bean and the shown count locally.
 */
package com.miretro.fish_detector_android.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.activity.ActivityPhotoShow;

import java.util.List;

public class AdapterFragmentFishCircleOfFriendsListList
        extends RecyclerView.Adapter<AdapterFragmentFishCircleOfFriendsListList.ViewHolder> {
    /**
     * View-type codes. Every BeanItem.type must be one of these six, because getItemViewType
     * returns it as is and only these cases inflate a layout.
     */
    public static final int BASE = 0;
    public static final int TEXT = 1;
    public static final int PHOTOS = 2;
    public static final int LOCATION = 3;
    public static final int COMMENTARY = 4;
    public static final int DIVIDER = 5;

    /**
     * Rows held by reference, not copied. Vote taps write isVote and textVoteNum back into these
     * beans, so the caller's list sees the change.
     */
    public List<BeanItem> beanItems;
    public Context context;

    /**
     * Read only in onCreateViewHolder, where each holder copies it. Holders created while this is
     * still null keep null even if a listener is set later.
     */
    public OnItemClickListener onItemClickListener;

    // Handed over to ActivityPhotoShow when a photo is clicked
    public static int clickPhotoPosition;
    /**
     * Set together with clickPhotoPosition just before the activity starts, so both describe the
     * same tap. A later tap overwrites both.
     */
    public static Bitmap[] bitmapDetails;

    public AdapterFragmentFishCircleOfFriendsListList(List<BeanItem> beanItems, Context context)
    {
        this.beanItems = beanItems;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // Each case inflates with attachToRoot false, because RecyclerView attaches the returned
        // item view itself.
        switch (viewType)
        {
            case BASE: {
                View view = LayoutInflater.from(context)
                                          .inflate(R.layout.fragment_fish_circle_of_friends_list_item_list_item_base,
                                                   parent,
                                                   false);
                return new BaseViewHolder(view, onItemClickListener);
            }

            case TEXT: {
                View view = LayoutInflater.from(context)
                                          .inflate(R.layout.fragment_fish_circle_of_friends_list_item_list_item_text,
                                                   parent,
                                                   false);
                return new TextViewHolder(view, onItemClickListener);
            }


            case PHOTOS: {
                View view = LayoutInflater.from(context)
                                          .inflate(R.layout.fragment_fish_circle_of_friends_list_item_list_item_list,
                                                   parent,
                                                   false);
                return new PhotosViewHolder(view, onItemClickListener);
            }


            case LOCATION: {
                View view = LayoutInflater.from(context)
                                          .inflate(R.layout.fragment_fish_circle_of_friends_list_item_list_item_location,
                                                   parent,
                                                   false);
                return new LocationViewHolder(view, onItemClickListener);
            }


            case COMMENTARY: {
                View view = LayoutInflater.from(context)
                                          .inflate(R.layout.fragment_fish_circle_of_friends_list_item_list_item_commentary,
                                                   parent,
                                                   false);
                return new CommentaryViewHolder(view, onItemClickListener);
            }

            case DIVIDER: {
                View view = LayoutInflater.from(context)
                                          .inflate(R.layout.fragment_fish_circle_of_friends_list_item_list_item_divider,
                                                   parent,
                                                   false);
                // No listener is passed, since divider rows have nothing to tap.
                return new DividerViewHolder(view);
            }

            default:
                return onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        // Uses the same type that chose the holder in onCreateViewHolder, so each cast below
        // matches the holder class that was created for it.
        switch (getItemViewType(position))
        {
            case BASE: {
                BaseViewHolder baseViewHolder = (BaseViewHolder) holder;

                // SimpleDraweeView loads the image from the URI string, so urlAvatar can be a
                // remote address rather than a local resource.
                baseViewHolder.imageViewAvatar.setImageURI(beanItems.get(position).beanBase.urlAvatar);
                baseViewHolder.textViewUsername.setText(beanItems.get(position).beanBase.username);
                baseViewHolder.textviewdTime.setText(beanItems.get(position).beanBase.dTime);

                baseViewHolder.imageViewAvatar.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // Reports the row index captured at bind time through the holder's own
                        // copy of the listener.
                        baseViewHolder.onItemClickListener.onAvatarClick(baseViewHolder.imageViewAvatar, position);
                    }
                });

                break;
            }

            case TEXT: {
                TextViewHolder textViewHolder = (TextViewHolder) holder;

                textViewHolder.expandableTextViewContent.setText(beanItems.get(position).beanText.text);

                break;
            }


            case PHOTOS: {
                // A new nested adapter is built on every bind, including when a recycled holder is
                // reused, so the grid always shows this row's thumbnails rather than the previous
                // row's.
                final AdapterFragmentFishCircleOfFriendsListListList adapter =
                        new AdapterFragmentFishCircleOfFriendsListListList(beanItems.get(position).beanPhotos.bitmapThumbnails,
                                                                           beanItems.get(position).beanPhotos.urls,
                                                                           context);

                PhotosViewHolder photosViewHolder = (PhotosViewHolder) holder;

                photosViewHolder.recyclerViewPhotos.setAdapter(adapter);
                // Three columns, so 7 thumbnails lay out as rows of 3, 3 and 1.
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                photosViewHolder.recyclerViewPhotos.setLayoutManager(gridLayoutManager);

                adapter.setOnItemClickListener(new AdapterFragmentFishCircleOfFriendsListListList.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(View view, int positionL)
                    {
                        // positionL indexes the thumbnail grid, so bitmapDetails has to be in the
                        // same order as bitmapThumbnails for the right detail image to open. Both
                        // statics are set before startActivity, so ActivityPhotoShow can read them
                        // when it is created.
                        bitmapDetails = beanItems.get(position).beanPhotos.bitmapDetails;
                        clickPhotoPosition = positionL;
                        context.startActivity(new Intent(context, ActivityPhotoShow.class));
                    }
                });

                break;
            }


            case LOCATION: {
                final LocationViewHolder locationViewHolder = (LocationViewHolder) holder;

                // The icon and its visibility are reset on every bind so a recycled holder does
                // not keep the previous row's state. INVISIBLE, not GONE, keeps the icon's space,
                // so the text does not shift when there is no location.
                locationViewHolder.imageViewLocation.setImageResource(R.mipmap.ic_location);
                if (beanItems.get(position).beanLocation.textLocation.isEmpty())
                    locationViewHolder.imageViewLocation.setVisibility(View.INVISIBLE);
                else
                    locationViewHolder.imageViewLocation.setVisibility(View.VISIBLE);
                locationViewHolder.textViewLocation.setText(beanItems.get(position).beanLocation.textLocation);
                locationViewHolder.textViewVoteNum.setText(beanItems.get(position).beanLocation.textVoteNum);

                locationViewHolder.imageViewCommentary.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // postId comes from this row's BeanLocation, so the callback knows which
                        // post is meant, not only the row index.
                        locationViewHolder.onItemClickListener.onCommentaryClick(locationViewHolder.imageViewCommentary, position, beanItems.get(position).beanLocation.postId);
                    }
                });


                // The icon follows the stored flag, which the vote handler below keeps up to date,
                // so a rebound row shows the last toggled state.
                if (beanItems.get(position).beanLocation.isVote)
                    locationViewHolder.imageViewVote.setImageResource(R.mipmap.ic_voted);
                else
                    locationViewHolder.imageViewVote.setImageResource(R.mipmap.ic_vote);

                locationViewHolder.imageViewVote.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // The count is read back from the shown text, not the bean. It must be an
                        // integer string (surrounding spaces are trimmed), or parseInt throws
                        // NumberFormatException. Example: "12" with isVote false becomes 13, the
                        // icon changes to voted and the bean stores "13".
                        int voteNum = Integer.parseInt(locationViewHolder.textViewVoteNum.getText().toString().trim());

                        // The listener is told first, then the icon, flag and count change at
                        // once, without waiting for any result from the listener.
                        if (beanItems.get(position).beanLocation.isVote)
                        {
                            locationViewHolder.onItemClickListener.onDeVoteClick(locationViewHolder.imageViewVote,
                                                                                 position,
                                                                                 beanItems.get(position).beanLocation.postId);
                            locationViewHolder.imageViewVote.setImageResource(R.mipmap.ic_vote);
                            beanItems.get(position).beanLocation.isVote = false;

                            voteNum--;
                        }
                        else
                        {
                            locationViewHolder.onItemClickListener.onVoteClick(locationViewHolder.imageViewVote,
                                                                               position,
                                                                               beanItems.get(position).beanLocation.postId);
                            locationViewHolder.imageViewVote.setImageResource(R.mipmap.ic_voted);
                            beanItems.get(position).beanLocation.isVote = true;

                            voteNum++;
                        }
                        // Writing the count into the bean keeps it after recycling. Example:
                        // un-voting at "5" stores and shows "4".
                        beanItems.get(position).beanLocation.textVoteNum = voteNum + "";
                        locationViewHolder.textViewVoteNum.setText(beanItems.get(position).beanLocation.textVoteNum);
                    }
                });


                // Only the current user's own post gets a delete button. Other rows hide it with
                // INVISIBLE, so the action bar keeps the same spacing.
                if (beanItems.get(position).beanLocation.isCurUser)
                {
                    locationViewHolder.imageViewDelete.setVisibility(View.VISIBLE);
                    locationViewHolder.imageViewDelete.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            locationViewHolder.onItemClickListener.onDeleteClick(locationViewHolder.imageViewDelete,
                                                                                 position,
                                                                                 beanItems.get(position).beanLocation.postId);
                        }
                    });
                }
                else
                {
                    locationViewHolder.imageViewDelete.setVisibility(View.INVISIBLE);
                }
                break;
            }


            case COMMENTARY: {
                final CommentaryViewHolder commentaryViewHolder = (CommentaryViewHolder) holder;

                // The name is shown with a trailing colon, as "name:", so it reads as the lead-in
                // to the commentary text beside it.
                commentaryViewHolder.textViewUsername.setText(beanItems.get(position).beanCommentary.username + ":");
                commentaryViewHolder.textviewCommentary.setText(beanItems.get(position).beanCommentary.commentary);

                // Long-press works only on the current user's own commentary. Returning true
                // consumes the event, so no click is fired after the long-press.
                if (beanItems.get(position).beanCommentary.isCurUser)
                {
                    commentaryViewHolder.textViewUsername.setOnLongClickListener(new View.OnLongClickListener()
                    {
                        @Override
                        public boolean onLongClick(View view)
                        {
                            commentaryViewHolder.onItemClickListener.onCommentaryLongClick(commentaryViewHolder.textViewUsername, position);
                            return true;
                        }
                    });
                    commentaryViewHolder.textviewCommentary.setOnLongClickListener(new View.OnLongClickListener()
                    {
                        @Override
                        public boolean onLongClick(View view)
                        {
                            commentaryViewHolder.onItemClickListener.onCommentaryLongClick(commentaryViewHolder.textviewCommentary, position);
                            return true;
                        }
                    });
                }
                else
                {
                    // Recycled holders may still carry listeners from another user's commentary
                    commentaryViewHolder.textViewUsername.setOnLongClickListener(null);
                    commentaryViewHolder.textviewCommentary.setOnLongClickListener(null);
                }

                break;
            }
        }
    }

    @Override
    public int getItemCount()
    {
        // Counts rows, not posts. A single post can take several rows (header, text, photos,
        // location, commentaries, divider).
        return beanItems.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The adapter imposes no order on types. Rows appear exactly as the list holds them, so
        // the caller must build the sequence.
        return beanItems.get(position).type;
    }

    /**
     * Common base so the adapter can be typed on one holder class. Each subclass looks up its
     * views once, in its constructor, rather than on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder
    {

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
        }
    }

    /**
     * Holds no views; the divider layout needs no binding.
     */
    public static class DividerViewHolder extends ViewHolder
    {

        public DividerViewHolder(@NonNull View itemView)
        {
            super(itemView);
        }
    }

    public static class CommentaryViewHolder extends ViewHolder
    {
        TextView textViewUsername;
        TextView textviewCommentary;

        /**
         * Copied from the adapter when the holder is created, not read again afterwards.
         */
        OnItemClickListener onItemClickListener;


        public CommentaryViewHolder(@NonNull View itemView, OnItemClickListener onItemClickListener)
        {
            super(itemView);

            textViewUsername = itemView.findViewById(R.id.fragment_fish_circle_of_friends_list_item_commentary_user);
            textviewCommentary = itemView.findViewById(R.id.fragment_fish_circle_of_friends_list_item_commentary_text);

            this.onItemClickListener = onItemClickListener;
        }
    }

    /**
     * Holds the action-bar views that the LOCATION case binds and wires to vote, commentary and
     * delete callbacks.
     */
    public static class LocationViewHolder extends ViewHolder
    {
        ImageView imageViewLocation;
        ImageView imageViewVote;
        ImageView imageViewCommentary;
        ImageView imageViewDelete;
        TextView textViewLocation;
        TextView textViewVoteNum;

        OnItemClickListener onItemClickListener;


        public LocationViewHolder(@NonNull View itemView, OnItemClickListener onItemClickListener)
        {
            super(itemView);

            imageViewLocation = itemView.findViewById(R.id.fragment_fish_circle_of_friends_list_item_ic_location);
            imageViewVote = itemView.findViewById(R.id.fragment_fish_circle_of_friends_list_item_vote);
            imageViewCommentary = itemView.findViewById(R.id.fragment_fish_circle_of_friends_list_item_commentary);
            imageViewDelete = itemView.findViewById(R.id.fragment_fish_circle_of_friends_list_item_delete);
            textViewLocation = itemView.findViewById(R.id.fragment_fish_circle_of_friends_list_item_tv_location);
            textViewVoteNum = itemView.findViewById(R.id.fragment_fish_circle_of_friends_list_item_vote_num);

            this.onItemClickListener = onItemClickListener;
        }
    }

    public static class PhotosViewHolder extends ViewHolder
    {
        /**
         * The nested grid. It gets a new adapter and layout manager each time this row is bound.
         */
        RecyclerView recyclerViewPhotos;

        OnItemClickListener onItemClickListener;


        public PhotosViewHolder(@NonNull View itemView, OnItemClickListener onItemClickListener)
        {
            super(itemView);

            recyclerViewPhotos = itemView.findViewById(R.id.fragment_fish_circle_of_friends_list_item_list_item_list);

            this.onItemClickListener = onItemClickListener;
        }
    }

    public static class TextViewHolder extends ViewHolder
    {
        TextView expandableTextViewContent;

        OnItemClickListener onItemClickListener;


        public TextViewHolder(@NonNull View itemView, OnItemClickListener onItemClickListener)
        {
            super(itemView);

            expandableTextViewContent = itemView.findViewById(R.id.fragment_fish_circle_of_friends_list_item_text);

            this.onItemClickListener = onItemClickListener;
        }
    }

    public static class BaseViewHolder extends ViewHolder
    {
        SimpleDraweeView imageViewAvatar;
        TextView textViewUsername;
        TextView textviewdTime;

        OnItemClickListener onItemClickListener;


        public BaseViewHolder(@NonNull View itemView, OnItemClickListener onItemClickListener)
        {
            super(itemView);

            imageViewAvatar = itemView.findViewById(R.id.fragment_fish_circle_of_friends_list_item_avatar);
            textViewUsername = itemView.findViewById(R.id.fragment_fish_circle_of_friends_list_item_username);
            textviewdTime = itemView.findViewById(R.id.fragment_fish_circle_of_friends_list_item_dTime);

            this.onItemClickListener = onItemClickListener;
        }
    }

    /**
     * A single row. Only the bean passed to the constructor is set and the rest stay null, so type
     * must match that bean, or the bind branch for type reads a null field.
     */
    public static class BeanItem
    {
        public BeanDivider beanDivider;
        public BeanCommentary beanCommentary;
        public BeanLocation beanLocation;
        public BeanPhotos beanPhotos;
        public BeanText beanText;
        public BeanBase beanBase;

        /**
         * BASE is only the initial value; every constructor overwrites it with the given type.
         */
        public int type = BASE;


        public BeanItem(BeanBase beanBase, int type)
        {
            this.beanBase = beanBase;
            this.type = type;
        }

        public BeanItem(BeanText beanText, int type)
        {
            this.beanText = beanText;
            this.type = type;
        }

        public BeanItem(BeanPhotos beanPhotos, int type)
        {
            this.beanPhotos = beanPhotos;
            this.type = type;
        }

        public BeanItem(BeanLocation beanLocation, int type)
        {
            this.beanLocation = beanLocation;
            this.type = type;
        }

        public BeanItem(BeanCommentary beanCommentary, int type)
        {
            this.beanCommentary = beanCommentary;
            this.type = type;
        }

        public BeanItem(BeanDivider beanDivider, int type)
        {
            this.beanDivider = beanDivider;
            this.type = type;
        }


        /**
         * Header data. urlAvatar is passed to setImageURI, while username and dTime are shown as
         * given, with no formatting.
         */
        public static class BeanBase
        {
            public String urlAvatar;
            public String username;
            public String dTime;

            public BeanBase(String urlAvatar, String username, String dTime)
            {
                this.urlAvatar = urlAvatar;
                this.username = username;
                this.dTime = dTime;
            }

        }

        public static class BeanText
        {
            public String text;


            public BeanText(String text)
            {
                this.text = text;

            }
        }

        /**
         * The grid uses bitmapThumbnails for both its cell count and its images. bitmapDetails is
         * handed to ActivityPhotoShow and indexed by the tapped cell, so both arrays should have
         * the same length and order.
         */
        public static class BeanPhotos
        {
            public String[] urls;
            public Bitmap[] bitmapThumbnails;
            public Bitmap[] bitmapDetails;


            public BeanPhotos(Bitmap[] bitmapThumbnails, Bitmap[] bitmapDetails, String[] urls)
            {
                this.urls = urls;
                this.bitmapThumbnails = bitmapThumbnails;
                this.bitmapDetails = bitmapDetails;

            }
        }

        /**
         * Action-bar data. textVoteNum holds the count as text, and both it and isVote are
         * rewritten by the adapter on each vote tap. isCurUser controls whether the delete button
         * is shown.
         */
        public static class BeanLocation
        {
            public int iconLocation;
            public String textLocation;
            public String textVoteNum;
            public boolean isCurUser;
            public boolean isVote;
            public String postId;


            public BeanLocation(int iconLocation, String textLocation, String textVoteNum, boolean isCurUser, boolean isVote, String postId)
            {
                this.iconLocation = iconLocation;
                this.textLocation = textLocation;
                this.textVoteNum = textVoteNum;
                this.isCurUser = isCurUser;
                this.isVote = isVote;
                this.postId = postId;
            }
        }

        /**
         * isCurUser decides whether long-press is enabled on this commentary row.
         */
        public static class BeanCommentary
        {
            public String commentary;
            public String username;
            public String commentaryId;
            public boolean isCurUser;


            public BeanCommentary(String username, String commentary, String commentaryId, boolean isCurUser)
            {
                this.commentary = commentary;
                this.username = username;
                this.commentaryId = commentaryId;
                this.isCurUser = isCurUser;
            }
        }

        /**
         * Carries no data; a divider row is identified by its type alone.
         */
        public static class BeanDivider
        {

        }
    }

    /**
     * Callbacks for row actions. position is the row index in beanItems at the time the row was
     * bound. postId, where given, comes from the row's BeanLocation.
     */
    public interface OnItemClickListener
    {
        void onAvatarClick(View view, int position);

        void onPhotoClick(View view, int position);

        void onVoteClick(View view, int position, String postId);

        void onDeVoteClick(View view, int position, String postId);

        void onDeleteClick(View view, int position, String postId);

        void onCommentaryClick(View view, int position, String postId);

        void onCommentaryLongClick(View view, int position);
    }
}
