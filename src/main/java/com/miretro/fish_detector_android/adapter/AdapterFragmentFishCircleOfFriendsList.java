/*
 * Shows a vertical list of rows in which each row holds its own nested RecyclerView, fed from one
 * inner list of BeanItem per outer row. On every bind a fresh inner adapter and
 * LinearLayoutManager are attached, and the inner adapter's single-index callbacks are wrapped so
 * they reach this adapter's OnItemClickListener with the outer row position added. The listener is
 * copied into each ViewHolder at creation, so setOnItemClickListener has to be called before the
 * RecyclerView creates its holders.
 */
package com.miretro.fish_detector_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miretro.fish_detector_android.R;

import java.util.List;

public class AdapterFragmentFishCircleOfFriendsList extends RecyclerView.Adapter<AdapterFragmentFishCircleOfFriendsList.ViewHolder> {
    /**
     * Keeps its own reference to the listener given at creation; replacing the adapter's listener
     * later does not reach holders already made.
     */
    public  static  class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;
        OnItemClickListener onItemClickListener;
        public ViewHolder(@NonNull View itemView,OnItemClickListener onItemClickListener) {
            super(itemView);
            this.recyclerView = itemView.findViewById(R.id.fragment_fish_circle_of_friends_list_item_list);
            this.onItemClickListener=onItemClickListener;
        }
    }
    /**
     * In every callback, position receives the outer row position and itemPosition receives the
     * inner item position.
     */
    public interface OnItemClickListener{
        void onVoteClick(View view,int position, int itemPosition, String uid);
        void onDeVoteClick(View view,int position, int itemPosition, String uid);
        void onCommentaryClick(View view,int position, int itemPosition,String  commentId);
        void onPhotoClick(View view,int position, int itemPosition);
        void onAvatarClick(View view,int position, int itemPosition);
        void onDeleteClick(View view,int position, int itemPosition, String uid);
        void onCommentaryLongClick(View view,int position, int itemPosition);
    };
    /**
     * Read only when a holder is created, and the forwarding callbacks call it without a null
     * check, so it must be set before holders exist.
     */
    public OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    /**
     * The outer index picks a row; that row's inner list is handed as-is to the inner adapter.
     */
    public List<List<AdapterFragmentFishCircleOfFriendsListList.BeanItem>> beanItems;
    public Context context;
    public AdapterFragmentFishCircleOfFriendsList(List<List<AdapterFragmentFishCircleOfFriendsListList.BeanItem>> beanItems, Context context) {
        this.beanItems = beanItems;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_fish_circle_of_friends_list_item_list, parent, false);
        return new ViewHolder(view,onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A new inner adapter is built on every bind, including rebinds of a recycled holder, so
        // no inner adapter state carries over between binds.
        AdapterFragmentFishCircleOfFriendsListList adapterFragmentFishCircleOfFriendsListList = new AdapterFragmentFishCircleOfFriendsListList(beanItems.get(position), context);
        holder.recyclerView.setAdapter(adapterFragmentFishCircleOfFriendsListList);
        // The inner list always lays out vertically, not reversed.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.recyclerView.setLayoutManager(linearLayoutManager);

        // Each callback passes the inner adapter's position2 on as itemPosition, next to the
        // captured outer position; e.g. a vote on item 2 in row 5 becomes onVoteClick(view, 5, 2,
        // uid).
        adapterFragmentFishCircleOfFriendsListList.setOnItemClickListener(new AdapterFragmentFishCircleOfFriendsListList.OnItemClickListener() {
            @Override
            public void onVoteClick(View view, int position2,String uid) {
                // Uses the position captured when this row was bound, not a fresh lookup.
                holder.onItemClickListener.onVoteClick(view,position,position2,uid);
            }
            @Override
            public void onDeVoteClick(View view, int position2,String uid) {
                holder.onItemClickListener.onDeVoteClick(view,position,position2,uid);
            }

            @Override
            public void onCommentaryClick(View view,int position2, String commentId) {
                holder.onItemClickListener.onCommentaryClick(view,position,position2,commentId);
            }

            @Override
            public void onPhotoClick(View view,int position2) {
                holder.onItemClickListener.onPhotoClick(view,position,position2);
            }

            @Override
            public void onAvatarClick(View view,int position2) {
                holder.onItemClickListener.onAvatarClick(view,position,position2);
            }

            @Override
            public void onDeleteClick(View view,int position2, String uid) {
                holder.onItemClickListener.onDeleteClick(view,position,position2,uid);
            }
            @Override
            public void onCommentaryLongClick(View view,int position2) {
                holder.onItemClickListener.onCommentaryLongClick(view,position,position2);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike the device list adapter, there is no null guard here, so beanItems must be
        // non-null.
        return beanItems.size();
    }
}
