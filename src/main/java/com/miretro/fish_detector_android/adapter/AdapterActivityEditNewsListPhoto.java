/*
 * RecyclerView adapter that shows the thumbnail of each ItemListPhoto in the
 * activity_edit_news_list_photo layout and reports taps through OnItemClickListener. The listener
 * is handed to each ViewHolder when the holder is created, and clicks go through the holder's
 * copy.
 */
package com.miretro.fish_detector_android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.miretro.fish_detector_android.R;

import java.util.List;

/*
    path : activity_edit_news_list_photo.xml
 */
public class AdapterActivityEditNewsListPhoto extends RecyclerView.Adapter<AdapterActivityEditNewsListPhoto.ViewHolder> {

    public List<ItemListPhoto> listPhotos;
    public Context context;
    public OnItemClickListener onItemClickListener;

    /**
     * Must be called before the RecyclerView creates holders, because each holder keeps the
     * listener it got at creation and a later call does not reach it.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public AdapterActivityEditNewsListPhoto(List<ItemListPhoto> listPhotos, Context context) {
        this.listPhotos = listPhotos;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(
                LayoutInflater.
                        from(this.context).
                        inflate(R.layout.activity_edit_news_list_photo, viewGroup, false),
                onItemClickListener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.imageViewPhoto.setImageBitmap(listPhotos.get(position).thumbnail);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position from this holder's last bind rather than looking it up at
                // click time.
                viewHolder.onItemClickListener.onItemClick(viewHolder.itemView, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listPhotos.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        OnItemClickListener onItemClickListener;
        ImageView imageViewPhoto;

        public ViewHolder(View itemView, OnItemClickListener onItemClickListener) {
            super(itemView);

            imageViewPhoto = itemView.findViewById(R.id.activity_edit_news_list_photo_item);
            this.onItemClickListener = onItemClickListener;
        }
    }

    /**
     * One photo entry: the grid shows only the thumbnail, while source, uri and isTool are carried
     * for the caller and are not read by this adapter.
     */
    public static class ItemListPhoto {
        public ItemListPhoto(Bitmap thumbnail, Bitmap source, Uri uri, boolean isTool) {
            this.thumbnail = thumbnail;
            this.source = source;
            this.uri = uri;
            this.isTool = isTool;
        }

        public boolean isTool;
        public Uri uri;
        public Bitmap thumbnail;
        public Bitmap source;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
