/*
 * Shows a single post's thumbnails as a grid of ImageViews, one cell per bitmap, and reports each
 * tap by cell index. The listener is set by the outer feed adapter, which uses the index to pick
 * the matching detail bitmap.
 */
package com.miretro.fish_detector_android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miretro.fish_detector_android.R;

public class AdapterFragmentFishCircleOfFriendsListListList
        extends RecyclerView.Adapter<AdapterFragmentFishCircleOfFriendsListListList.ViewHolder> {
    /**
     * Drives both the cell count and the images, so it must be non-null. urls is stored alongside
     * it but never read in this adapter.
     */
    public Bitmap[] bitmaps;
    public String[] urls;
    public Context context;

    public OnItemClickListener onItemClickListener;


    public AdapterFragmentFishCircleOfFriendsListListList(Bitmap[] bitmaps, String[] urls, Context context)
    {
        this.urls = urls;
        this.bitmaps = bitmaps;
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
        View view = LayoutInflater.from(context)
                                  .inflate(R.layout.fragment_fish_circle_of_friends_list_item_list_item_photos,
                                           parent,
                                           false);
        // The holder copies the listener now, so setOnItemClickListener must be called before the
        // first layout pass creates holders.
        return new ViewHolder(view, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position)
    {
        // Each cell is taken from the array by its position, with no loading step. Position 0
        // shows bitmaps[0].
        holder.imageView.setImageBitmap(bitmaps[position]);

        holder.imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Reports the cell index, which the outer adapter stores as clickPhotoPosition.
                holder.onItemClickListener.onItemClick(holder.imageView, position);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // One cell per bitmap: 5 thumbnails give 5 cells.
        return bitmaps.length;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder
    {
        ImageView imageView;

        OnItemClickListener onItemClickListener;


        public ViewHolder(@NonNull View itemView, OnItemClickListener onItemClickListener)
        {
            super(itemView);

            imageView =
                    itemView.findViewById(R.id.fragment_fish_circle_of_friends_list_item_list_item_photos);

            this.onItemClickListener = onItemClickListener;
        }
    }

    public static class BeanPhotos
    {
        public Bitmap[] bitmapPhotos;

        public BeanPhotos(Bitmap[] bitmapPhotos)
        {
            this.bitmapPhotos = bitmapPhotos;
        }
    }

    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);
    }
}
