package com.miretro.fish_detector_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miretro.fish_detector_android.databinding.GridUiitemBinding;
import com.miretro.fish_detector_android.util.UiItem;

import java.util.List;

/**
 * GridView adapter: one grid_uiitem tile per UiItem, showing its image, title and description.
 */
public class UiItemAdapter extends BaseAdapter {

    private List<UiItem> mUiItemList;
    private Context mContext;

    public UiItemAdapter(List<UiItem> list, Context context) {
        mUiItemList = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mUiItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mUiItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridUiitemBinding binding;
        if (convertView == null) {
            binding = GridUiitemBinding.inflate(LayoutInflater.from(mContext), parent, false);
            binding.getRoot().setTag(binding);
        } else {
            binding = (GridUiitemBinding) convertView.getTag();
        }
        UiItem item = mUiItemList.get(position);
        binding.itemImg.setImageResource(item.getImgId());
        binding.itemTitle.setText(item.getTitle());
        // Items without a description (the topography grid) leave the text empty.
        binding.itemDec.setText(item.getDec());
        return binding.getRoot();
    }
}
