/*
 * RecyclerView adapter listing points of interest, with each row showing a bitmap, a title and a
 * distance text from an itemListPoi. Taps go to an OnItemClickListener that each ViewHolder
 * captures when it is created. For that reason setmOnItemClickListener has to run before the list
 * is first laid out.
 */
package com.miretro.fish_detector_android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.miretro.fish_detector_android.R;

import java.util.List;

public class AdapterActivityMapList extends RecyclerView.Adapter<AdapterActivityMapList.ViewHolder>{
    private List<itemListPoi> mList_pois;
    private Context mContext;


    public AdapterActivityMapList(List<itemListPoi> mList_pois, Context mContext) {
        this.mList_pois = mList_pois;
        this.mContext = mContext;
    }

    /**
     * Read only in onCreateViewHolder, so holders already created keep whatever value it had then.
     */
    private OnItemClickListener mOnItemClickListener;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.activity_map_list_item, viewGroup, false);
        return new ViewHolder(view, mOnItemClickListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        viewHolder.imageViewPhoto.setImageBitmap(mList_pois.get(position).bitmap);
        viewHolder.textViewTitle.setText(mList_pois.get(position).title);
        // distance is a String, so this calls the CharSequence overload of setText and the text
        // appears as given.
        viewHolder.textViewDistance.setText(mList_pois.get(position).distance);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured in this bind call and the listener stored in the
                // holder at creation.
                viewHolder.onItemClickListener.onItemClick(viewHolder.itemView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return mList_pois != null ? mList_pois.size() : 0;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewPhoto;
        TextView textViewTitle;
        TextView textViewDistance;
        OnItemClickListener onItemClickListener;

        public ViewHolder(View view, OnItemClickListener onItemClickListener) {
            super(view);

            imageViewPhoto = view.findViewById(R.id.activity_map_list_item_photo);
            textViewTitle = view.findViewById(R.id.activity_map_list_item_title);
            textViewDistance = view.findViewById(R.id.activity_map_list_item_distance);

            this.onItemClickListener = onItemClickListener;
        }
    }



    /**
     * Holds one search result. email, tel, latLonPoint and adName are not shown in the row and
     * stay available to code that reads the list.
     */
    public static class itemListPoi {
        public String title;
        public String email;
        public String tel;
        public LatLonPoint latLonPoint;
        public String adName;
        public Bitmap bitmap;
        public String distance;

        public itemListPoi(String title, String email, String tel, LatLonPoint latLonPoint, String adName, Bitmap bitmap, String distance) {
            this.title = title;
            this.email = email;
            this.tel = tel;
            this.latLonPoint = latLonPoint;
            this.adName = adName;
            this.bitmap = bitmap;
            this.distance = distance;
        }
    }
}
