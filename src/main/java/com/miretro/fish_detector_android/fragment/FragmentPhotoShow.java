/*
 * Displays a single bitmap, handed to the constructor, in the ImageView of its layout.
 */
package com.miretro.fish_detector_android.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.miretro.fish_detector_android.R;

public class FragmentPhotoShow extends Fragment {
    public Bitmap bitmap;
    public ImageView imageView;


    public FragmentPhotoShow() {
    }

    /**
     * The bitmap is only stored here; it is placed in the ImageView once the view is created.
     */
    public FragmentPhotoShow(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 获取到 ImageView
        imageView = view.findViewById(R.id.fragment_photo_show_photo);

        // With the no-argument constructor, bitmap stays null and setImageBitmap(null) shows no
        // image.
        imageView.setImageBitmap(bitmap);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_show, container, false);
    }
}
