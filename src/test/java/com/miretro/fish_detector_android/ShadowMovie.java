/*
 * Stands in for Movie under Robolectric. decodeStream decodes the stream with BitmapFactory and
 * attaches the bitmap to a Movie built through its long constructor, and every later call answers
 * from that bitmap. setTime ignores the time, so drawing at any moment paints the same frame at x,
 * y.
 */
package com.miretro.fish_detector_android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;

/**
 * Robolectric has no android.graphics.Movie (the widgets' GIF backgrounds): this one decodes the
 * GIF's first frame as a still picture of one second.
 */
@Implements(Movie.class)
public class ShadowMovie {
    private Bitmap frame;

    @Implementation
    protected static Movie decodeStream(InputStream is) {
        Bitmap frame = BitmapFactory.decodeStream(is);
        // An undecodable stream gives null and no Movie is built.
        if (frame == null) return null;
        // Builds the Movie by reflection through its long constructor, then looks up its shadow to
        // store the frame that width, height and draw read.
        Movie movie = ReflectionHelpers.callConstructor(Movie.class, ReflectionHelpers.ClassParameter.from(long.class, 1L));
        ((ShadowMovie) Shadow.extract(movie)).frame = frame;
        return movie;
    }

    @Implementation
    protected int width() {
        return frame.getWidth();
    }

    @Implementation
    protected int height() {
        return frame.getHeight();
    }

    @Implementation
    protected int duration() {
        return 1000;
    }

    @Implementation
    protected boolean setTime(int relativeMilliseconds) {
        return true;
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y, Paint paint) {
        canvas.drawBitmap(frame, x, y, paint);
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y) {
        canvas.drawBitmap(frame, x, y, null);
    }
}
