/*
 * Draws a scrolling sonar depth chart on a SurfaceView. Each frame shows a looping background
 * animation, a depth ruler, a border, the depth trace of the selected channel and the latest echo
 * profile. Callers push frames through buffer(), which turns echo bytes into points in the echo
 * area right of delimiter_x and appends a depth point at the delimiter while shifting older points
 * left. surfaceCreated starts draw2 on a pool thread, which loops while mbIsDraw is set; it
 * renders into an offscreen bitmap stretched by the zoom and posts it shifted by the pan.
 * surfaceDestroyed ends the loop and empties the buffers. The point lists are shared between
 * buffer callers and the draw thread, and each list is guarded by synchronizing on itself.
 */
package com.miretro.fish_detector_android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.miretro.fish_detector_android.BaseApplication;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.factory.threadFactory.WorkerThreadFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;

/**
 * All state below is static, so every instance of the view shares one holder, one set of paints,
 * one zoom and one set of buffers, and the last instance to run init owns them.
 */
public class WidgetSoundingForm extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = WidgetSoundingForm.class.getSimpleName();

    public static SurfaceHolder mSurfaceHolder;
    public static boolean       mbIsDraw = false;
    public static Canvas        mCanvas;
    public static Paint         mPaintPoint;
    public static Paint         mPaintPoint2;
    public static Paint         mPaintRuler;
    public static Paint         mPaintBitmap;
    public static Paint         mPaintGridLine;

    // 测深图手势
    public static GestureDetector      mGestureDetector;
    public static ScaleGestureDetector mScaleGestureDetector;

    /**
     * Also used as the depth trace stroke width and as the inset taken from the echo area when
     * mapping amplitudes.
     */
    private static final float MARGIN_HORIZ = 5f;
    /**
     * Subtracted from the view height before dividing it among the wave samples.
     */
    private static final float MARGIN_VERT  = 5f;

    /**
     * Vertical zoom only, kept between 1 and 3 by onScale; draw2 stretches the offscreen bitmap
     * height by this factor.
     */
    public static float mfScale = 1.0f;
    public static float mfDistanceX;
    /**
     * Vertical pan in pixels, kept in [-(mfScale*mfHeight - mfHeight), 0] by onScroll; e.g. height
     * 800 at scale 1.5 allows -400 to 0.
     */
    public static float mfDistanceY;
    public static float mfWidth;
    public static float mfHeight;
    /**
     * False while a pinch is in progress, so single-pointer events in that window are swallowed
     * instead of panning.
     */
    public static boolean isScaleEnd = true;
    /**
     * 1-based channel index; draw2 renders only when it is 1 to 5, using index mWitchShow - 1 into
     * the per-channel arrays.
     */
    private static int mWitchShow = 1;

    public static boolean mbIsWaveForm      = true;
    public static boolean mbIsLeftRuler     = false;
    public static boolean mbIsUnitMeter     = true;

    private static Movie movie;         // 背景动画
    /**
     * Set in onMeasure to the larger of the width and height ratios so the movie covers the whole
     * view; e.g. view 1080x800 with movie 540x600 gives max(2, 1.33) = 2.
     */
    private              float movieRatio = 1;

    private final int GRID_WIDTH = 50;
    private final int GRID_LINE_WIDTH = 3;

    private int   gridHorizontalNum;
    private int   gridVerticalNum;
    private final int gridLineColor = Color.parseColor("#1b4200");

    private boolean gridVisible;

    /**
     * Mutable on purpose: buffer() shifts each stored point's mfX in place every frame instead of
     * allocating new points.
     */
    public static class       Point {
        public float mfX;
        public float mfY;

        public Point(final float mfX, final float mfY) {
            this.mfX = mfX;
            this.mfY = mfY;
        }

        public Point(final Point point) {
            this.mfX = point.mfX;
            this.mfY = point.mfY;
        }
    }

    /**
     * Copies coordinates into its own two Point objects, so later changes to the arguments do not
     * move the line.
     */
    public static class Line {
        public Line(final float mfStartX, final float mfStartY, final float mfEndX, final float mfEndY) {
            startPoint.mfX = mfStartX;
            startPoint.mfY = mfStartY;
            endPoint.mfX = mfEndX;
            endPoint.mfY = mfEndY;
        }

        public Line(final Point startPoint1, final Point endPoint1) {
            startPoint.mfX = startPoint1.mfX;
            startPoint.mfY = startPoint1.mfY;
            endPoint.mfX = endPoint1.mfX;
            endPoint.mfY = endPoint1.mfY;
        }

        /**
         * Field initializers run before the constructor body, so these points exist when the
         * constructors write into them.
         */
        public Point startPoint = new Point(0f, 0f);
        public Point endPoint   = new Point(0f, 0f);
    }

    /**
     * The only boards draw2 reads; it uses one as the size template for each frame's bitmap.
     */
    private static final Bitmap[]                 mBitmapBoard     = new Bitmap[5];
    public static       Bitmap                    mBitmapBoard1;
    public static       Bitmap                    mBitmapBoard2;
    public static       Bitmap                    mBitmapBoard3;
    public static       Bitmap                    mBitmapBoard4;
    public static       Bitmap                    mBitmapBoard5;
    // 各通道当前深度
    public static final float[]                   mfDepth          = new float[5];
    /**
     * One depth history per channel; each list is also the lock that buffer() and draw2 take
     * before touching it.
     */
    private static final LinkedList<Point>[] linkedListDepthPointsRows = new LinkedList[]{
            new LinkedList<>(),
            new LinkedList<>(),
            new LinkedList<>(),
            new LinkedList<>(),
            new LinkedList<>()
    };

    // 回波线信号双面显示
    public static boolean mbIsDoubleSideShow = true;
    /**
     * Single-sided echo polyline, drawn when mbIsDoubleSideShow is false.
     */
    private static final LinkedList<Point> mLinkedListSignal     = new LinkedList<>();
    /**
     * Mirrored echo segments, one horizontal line per sample centred in the echo area, drawn when
     * mbIsDoubleSideShow is true.
     */
    private static final LinkedList<Line>  mLinkedListSignalLine = new LinkedList<>();

    /**
     * Width ratio of chart area to echo area; 4 puts delimiter_x at 4/5 of the width, e.g. 800 on
     * a 1000 px view.
     */
    private static float mfDelimiterRatio = 4;
    private static float delimiter_x      = 0;
    /**
     * Number of samples spanning the view height; mMaxWaveAmp is the amplitude that spans the echo
     * area width.
     */
    private static int   mMaxWavePoints   = 1400;
    private static int   mMaxWaveAmp      = 200;
    /**
     * Pixels every stored depth point moves left per frame, which is the scroll speed of the
     * chart.
     */
    public static  int   WAVE_WIDTH       = 4;

    /**
     * Vertical pixels per echo sample, set in onMeasure.
     */
    private static float PER_HEIGHT  = 0;
    private static float PER_WIDTH1  = 0;
    /**
     * Horizontal pixels per amplitude unit, set in buffer().
     */
    private static float PER_WIDTH2  = 0;
    /**
     * Depth shown at the bottom of the view; it scales depth points and the ruler and stays 30
     * until the first buffer() call.
     */
    private static float mfMaxRealDepth = 30f;

    private static long startTimeBgAnimGif = 0;

    public WidgetSoundingForm(final Context context) {
        super(context);
        init();
    }

    public WidgetSoundingForm(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WidgetSoundingForm(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WidgetSoundingForm(final Context context, final AttributeSet attrs, final int defStyleAttr,
                              final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Recomputed on each measure pass; buffer(), the ruler and surfaceCreated all depend on
        // these sizes, so they must run after a measure.
        mfWidth = this.getMeasuredWidth();
        mfHeight = this.getMeasuredHeight();
        // E.g. height 805 with 1400 samples gives (805 - 5) / 1400 ≈ 0.571 px per sample.
        PER_HEIGHT = (mfHeight - MARGIN_VERT) / mMaxWavePoints;
        delimiter_x = mfWidth * mfDelimiterRatio / (mfDelimiterRatio + 1);

        // Fill the Screen
        movieRatio = Math.max(mfWidth / movie.width(), mfHeight / movie.height());
        Log.d(TAG, String.format("onMeasure(): mfWidth: %4.1f, mfHeight: %4.1f", mfWidth, mfHeight));
    }

    /**
     * Called by every constructor; it also loads the movie that onMeasure reads, so measuring
     * always finds it set.
     */
    public void init() {
        // Registering the callback is what makes surfaceCreated and surfaceDestroyed start and
        // stop the draw thread.
        mSurfaceHolder = this.getHolder();
        mSurfaceHolder.addCallback(this);

        mPaintPoint = new Paint();
        mPaintPoint.setAntiAlias(true);
        mPaintPoint.setColor(Color.WHITE);
        mPaintPoint.setStrokeWidth(MARGIN_HORIZ);
        mPaintPoint.setDither(true);
        mPaintPoint.setStyle(Paint.Style.STROKE);

        mPaintPoint2 = new Paint();
        mPaintPoint2.setAntiAlias(true);
        mPaintPoint2.setColor(Color.GREEN);
        mPaintPoint2.setStrokeWidth(1f);
        mPaintPoint2.setDither(true);
        mPaintPoint2.setStyle(Paint.Style.STROKE);

        mPaintRuler = new Paint();
        mPaintRuler.setAntiAlias(true);
        mPaintRuler.setStrokeWidth(1f);
		mPaintRuler.setTextSize(25f);
        mPaintRuler.setColor(Color.WHITE);

        mPaintBitmap = new Paint();
        mPaintBitmap.setAntiAlias(true);

        mPaintGridLine = new Paint();
        mPaintGridLine.setStyle(Paint.Style.STROKE);
        mPaintGridLine.setStrokeWidth(GRID_LINE_WIDTH);
        mPaintGridLine.setAntiAlias(true);
        mPaintGridLine.setColor(gridLineColor);

        // 测深图手势
        mGestureDetector = new GestureDetector(this.getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {

            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The detector reports the distance as previous minus current position, so
                // subtracting it makes the content follow the finger.
                mfDistanceX += (0 - distanceX);
                mfDistanceY += (0 - distanceY);
                if (mfDistanceY > 0) {
                    mfDistanceY = 0;
                }
                // At scale 1 the bitmap is exactly the view height, so no upward pan is allowed
                // either.
                if (mfScale == 1 && mfDistanceY < 0) {
                    mfDistanceY = 0;
                }
                if ((mfScale > 1) && (Math.abs(mfDistanceY) > Math.abs(mfScale * mfHeight - mfHeight))) {
                    mfDistanceY = 0 - Math.abs(mfScale * mfHeight - mfHeight);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return true;
            }
        });

        mScaleGestureDetector = new ScaleGestureDetector(this.getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous scale event, so multiplying accumulates
                // the pinch; e.g. 1.5 then 1.4 gives 2.1.
                mfScale *= detector.getScaleFactor();
                if (mfScale > 3) {
                    mfScale = 3;
                    return true;
                }
                if (mfScale < 1) {
                    mfScale = 1;
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                isScaleEnd = false;
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                isScaleEnd = true;
            }
        });

        // 加载背景动画
        InputStream movieStream = getContext().getResources().openRawResource(R.raw.backgroud1);
        // The stream is closed in finally even if decoding throws; a failed close is only logged.
        try {
            movie = Movie.decodeStream(movieStream);
        } finally {
            try {
                movieStream.close();
            } catch (IOException e) {
                Log.w(TAG, "init(): close background stream failed", e);
            }
        }
        // Wall-clock anchor from which drawBgAnimGif computes the animation position.
        startTimeBgAnimGif = System.currentTimeMillis();
    }

    /**
     * Appends a point at the right edge with depth mapped over a fixed 30 units (depth 15 on an
     * 800 px view gives y 400), then shifts every point left by WAVE_WIDTH.
     */
    public void addLocalBuffer(final LinkedList<Point> linkedListDepthPoints, final int witchShow, final float fDepth) {

        // 累加点后水平位移
        linkedListDepthPoints.add(new Point(mfWidth, (fDepth * mfHeight) / 30));

        if (!linkedListDepthPoints.isEmpty()) {
            // 历史点位置更新
            for (int i = 0; i < linkedListDepthPoints.size(); i++) {
                linkedListDepthPoints.get(i).mfX -= WAVE_WIDTH;
            }

            // Only one point is dropped per call, which matches the one added, so the list stays
            // near mfWidth / WAVE_WIDTH points, e.g. 250 for 1000 px at 4 px.
            if (linkedListDepthPoints.getFirst().mfX <= 0.0f) {
                linkedListDepthPoints.removeFirst();
            }
        }
    }

    // 缓存一帧回波数据及深度点
    public void buffer(final byte[] buf, final int witchShow, final float fDepth, final float depth, final float depth_range) {
        // 回波区宽度
        final float signalWidth = mfWidth - delimiter_x;
        PER_WIDTH1 = WAVE_WIDTH;
        // E.g. width 1000, delimiter 800: (1000 - 800 - 5) / 200 = 0.975 px per amplitude unit.
        PER_WIDTH2 = (mfWidth - delimiter_x - MARGIN_HORIZ) / mMaxWaveAmp;

        // 最大实际深度
        mfMaxRealDepth = depth * mMaxWavePoints / (depth_range * 2.0f);

        // mfMaxRealDepth above is the depth at the bottom edge, e.g. depth 10, range 500, 1400
        // samples gives 10 * 1400 / 1000 = 14. Each list is rebuilt under its lock so draw2 never
        // iterates a half-filled list.
        synchronized (mLinkedListSignal) {
            mLinkedListSignal.clear();
            // 加载波形点，以回波区中线为基准
            for (int i = 0; i < buf.length; i++) {
                // Bytes are read unsigned (0 to 255) and placed right of the echo area centre by
                // half their width; e.g. centre 900, byte 200 at 0.975 gives x 997.5, with y = i *
                // PER_HEIGHT.
                mLinkedListSignal.add(new Point(
                        delimiter_x + signalWidth / 2.0f + ((buf[i] & 0xFF) * PER_WIDTH2 / 2),
                        (i * PER_HEIGHT)));
            }
        }

        synchronized (mLinkedListSignalLine) {
            mLinkedListSignalLine.clear();
            for (int i = 0; i < buf.length; i++) {
                // Start and end are mirrored about the echo area centre, so each sample becomes a
                // symmetric horizontal bar.
                Point startPoint = new Point(
                        delimiter_x + signalWidth / 2.0f + ((buf[i] & 0xFF) * PER_WIDTH2 / 2),
                        (i * PER_HEIGHT));
                Point endPoint = new Point(
                        delimiter_x + signalWidth / 2.0f - ((buf[i] & 0xFF) * PER_WIDTH2 / 2),
                        (i * PER_HEIGHT));
                mLinkedListSignalLine.add(new Line(startPoint, endPoint));
            }
        }

        // witchShow must be 1 to 5; anything else indexes outside the five channel arrays and
        // throws.
        synchronized (linkedListDepthPointsRows[witchShow - 1]) {

            // The new depth point sits just left of the ruler at delimiter_x - 2.5, with y =
            // fDepth * mfHeight / mfMaxRealDepth; e.g. 7 of 14 on 800 px gives 400.
            mfDepth[witchShow - 1] = fDepth;

            // 加载深度点
            linkedListDepthPointsRows[witchShow - 1].add(new Point(delimiter_x - MARGIN_HORIZ / 2, ((fDepth * mfHeight) / mfMaxRealDepth)));

            if (!linkedListDepthPointsRows[witchShow - 1].isEmpty()) {
                // 历史点位置更新
                for (int i = 0; i < linkedListDepthPointsRows[witchShow - 1].size(); i++) {
                    linkedListDepthPointsRows[witchShow - 1].get(i).mfX -= (WAVE_WIDTH);
                }

                // As in addLocalBuffer, one add and at most one removal per frame keep the history
                // bounded by the chart width.
                if (linkedListDepthPointsRows[witchShow - 1].getFirst().mfX <= 0.0f) {
                    linkedListDepthPointsRows[witchShow - 1].removeFirst();
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Two or more pointers go to the zoom detector; single-pointer events pan only when no
        // pinch is active.
        if (event.getPointerCount() >= 2) {
            return mScaleGestureDetector.onTouchEvent(event);
        } else if (isScaleEnd) {
            return mGestureDetector.onTouchEvent(event);
        } else {
            return true;
        }
    }

    /**
     * Needs mfWidth and mfHeight from onMeasure; a zero size makes createBitmap throw.
     */
    @Override
    public void surfaceCreated(final SurfaceHolder holder) {

        mBitmapBoard1 = Bitmap.createBitmap((int) mfWidth, (int) mfHeight, Bitmap.Config.ARGB_8888);
        mBitmapBoard2 = Bitmap.createBitmap((int) mfWidth, (int) mfHeight, Bitmap.Config.ARGB_8888);
        mBitmapBoard3 = Bitmap.createBitmap((int) mfWidth, (int) mfHeight, Bitmap.Config.ARGB_8888);
        mBitmapBoard4 = Bitmap.createBitmap((int) mfWidth, (int) mfHeight, Bitmap.Config.ARGB_8888);
        mBitmapBoard5 = Bitmap.createBitmap((int) mfWidth, (int) mfHeight, Bitmap.Config.ARGB_8888);

        // These are the boards draw2 reads as size templates.
        for (int i = 0; i < mBitmapBoard.length; i++) {
            mBitmapBoard[i] = Bitmap.createBitmap((int) mfWidth, (int) mfHeight, Bitmap.Config.ARGB_8888);
        }

        // Set before the thread starts so draw2's loop condition is already true.
        mbIsDraw = true;
        // draw2 then runs on a pool thread, never on the UI thread.
        BaseApplication.executorService.execute(new WorkerThreadFactory().newThread(this::draw2, "测深绘图"));
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
    }

    @Override
    public void surfaceDestroyed(final SurfaceHolder holder) {

        // The draw loop sees this at its next check and exits; the buffers are cleared under their
        // locks so a later surface starts empty.
        mbIsDraw = false;

        synchronized (mLinkedListSignal) {
            mLinkedListSignal.clear();
        }

        synchronized (mLinkedListSignalLine) {
            mLinkedListSignalLine.clear();
        }

        for (LinkedList<Point> linkedList : linkedListDepthPointsRows) {
            synchronized (linkedList) {
                linkedList.clear();
            }
        }
    }

    public void draw2() {
        while (mbIsDraw) {
            // With an out-of-range channel the loop keeps spinning without drawing until the
            // channel or mbIsDraw changes.
            if ((mWitchShow >= 1) && (mWitchShow <= 5)) {
                Canvas mCanvas2 = new Canvas();
                int index = mWitchShow - 1;
                Bitmap board = mBitmapBoard[index];
                if (board == null) {
                    continue;
                }
                // The board only supplies a size here: the copy is cleared right away. Its height
                // is stretched by the zoom, e.g. 800 * 2 = 1600, and the content is drawn with the
                // same vertical scale. The pan offset then chooses which part is posted.
                final float scale = mfScale;
                // A fresh bitmap is created per frame and recycled after it has been posted.
                Bitmap bitmap = Bitmap.createScaledBitmap(
                        board,
                        (int) (board.getWidth() * 1f),
                        (int) (mBitmapBoard[index].getHeight() * scale),
                        true);
                mCanvas2.setBitmap(bitmap);
                // Drawing in unscaled coordinates under this scale fills the stretched bitmap, so
                // all layers zoom together.
                mCanvas2.scale(1f, scale);
                // 清空画布
                mCanvas2.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);

                // Order sets layering: background first, then ruler and border, then the traces on
                // top.
                drawBgAnimGif(mCanvas2);
                drawRuler(mCanvas2);
                drawGrid(mCanvas2);

                // The lock is held while the path is built, so buffer() cannot shift or drop
                // points mid-iteration.
                synchronized (linkedListDepthPointsRows[index]) {
                    if (!linkedListDepthPointsRows[index].isEmpty()) {
                        Path path = new Path();
                        path.moveTo(linkedListDepthPointsRows[index].getFirst().mfX, linkedListDepthPointsRows[index].getFirst().mfY);
                        for (Point point : linkedListDepthPointsRows[index]) {
                            path.lineTo(point.mfX, point.mfY);
                        }
                        mCanvas2.drawPath(path, mPaintPoint);
                    }
                }
                if (!mbIsDoubleSideShow) {
                    synchronized (mLinkedListSignal) {
                        if (!mLinkedListSignal.isEmpty()) {
                            Path path = new Path();
                            path.moveTo(mLinkedListSignal.getFirst().mfX, mLinkedListSignal.getFirst().mfY);
                            for (Point point : mLinkedListSignal) {
                                path.lineTo(point.mfX, point.mfY);
                            }
                            mCanvas2.drawPath(path, mPaintPoint2);
                        }
                    }
                } else {
                    synchronized (mLinkedListSignalLine) {
                        // drawLines takes four floats per segment (x0, y0, x1, y1), so the array
                        // is four times the line count.
                        float[] pt = new float[mLinkedListSignalLine.size() * 4];
                        if (!mLinkedListSignalLine.isEmpty()) {
                            for (int i = 0; i < mLinkedListSignalLine.size(); i++) {
                                pt[i * 4 + 0] = mLinkedListSignalLine.get(i).startPoint.mfX;
                                pt[i * 4 + 1] = mLinkedListSignalLine.get(i).startPoint.mfY;
                                pt[i * 4 + 2] = mLinkedListSignalLine.get(i).endPoint.mfX;
                                pt[i * 4 + 3] = mLinkedListSignalLine.get(i).endPoint.mfY;
                            }
                            mCanvas2.drawLines(pt, mPaintPoint2);
                        }
                    }
                }

                // lockCanvas returns null when the surface is not available, in which case nothing
                // is posted.
                mCanvas = mSurfaceHolder.lockCanvas(new Rect(0, 0, (int) mfWidth, (int) mfHeight));
                if (mCanvas != null && bitmap != null) {
                    mCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
                    // When zoomed the bitmap is taller than the view and the negative pan shifts
                    // it up; e.g. scale 2, height 800, pan -800 shows the lower half.
                    mCanvas.drawBitmap(bitmap, 0, mfDistanceY, mPaintBitmap);
                    mSurfaceHolder.unlockCanvasAndPost(mCanvas);
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * Expects 1 to 5; other values make draw2 skip drawing.
     */
    public void setWitchShow(final int Witch) {
        this.mWitchShow = Witch;
    }

    public void setFormType(final boolean isWaveForm) {
        this.mbIsWaveForm = isWaveForm;
    }

    public void setRulerLocation(final boolean isLeft) {
        this.mbIsLeftRuler = isLeft;
    }

    public void setRulerUnit(final boolean unit) {
        this.mbIsUnitMeter = unit;
    }

    /**
     * PER_HEIGHT and delimiter_x derive from these only in onMeasure, so new values take effect on
     * the next measure pass.
     */
    public void setMaxWavePara(final int max_pointnum, final int max_amp) {
        mMaxWavePoints = max_pointnum;
        mMaxWaveAmp = max_amp;
    }

    /**
     * delimiter_x is recomputed from this ratio only in onMeasure.
     */
    public void setDisplayDelimiterRatio(final float ratio) {
        mfDelimiterRatio = ratio;
    }

    private void drawRuler(final Canvas canvas) {
        // 绘制刻度尺
        float top = 2.5f;
        float bottom = mfHeight - 2.5f;
        canvas.drawLine(delimiter_x, top, delimiter_x, bottom, mPaintRuler);

        // 每单位深度对应的像素高度（米、英尺）
        final float per_ruler_height_m = mMaxWavePoints / mfMaxRealDepth * ((mfHeight - MARGIN_VERT) / mMaxWavePoints);
        // One foot is 1 / 3.2808 m, so e.g. 57.1 px per metre gives about 17.4 px per foot.
        final float per_ruler_height_ft = per_ruler_height_m / 3.2808f;
        float maxRealDepth = mbIsUnitMeter ? mfMaxRealDepth : mfMaxRealDepth * 3.2808f;
        // One tick per whole unit from 0 while below the bottom depth; e.g. 14 m gives ticks 0 to
        // 13, and 45.9 ft gives 46 ticks.
        for (int i = 0; i < maxRealDepth; i++) {
            float left = delimiter_x - 2.5f;
            float right = delimiter_x + 2.5f;
            float height = i * (mbIsUnitMeter ? per_ruler_height_m : per_ruler_height_ft);
            canvas.drawLine(left, height, right, height, mPaintRuler);

            String unitDesc = mbIsUnitMeter ? "m" : "ft";
            int interval = mbIsUnitMeter ? 2 : 4;
            // Labels every 2 m or every 4 ft, drawn 30 px left of the tick with the text baseline
            // on it.
            if(i % interval == 0) {
                canvas.drawText(i + unitDesc, left - 30, height, mPaintRuler);
            }
        }
    }

    /**
     * Draws only the outer frame, inset 2.5 px so the 3 px stroke stays inside the view.
     */
    private void drawGrid(final Canvas canvas) {
        mPaintGridLine.setColor(gridLineColor);
        float left = 2.5f;
        float right = mfWidth - 2.5f;
        float top = 2.5f;
        float bottom = mfHeight - 2.5f;
        // 顶部
        canvas.drawLine(left, top, right, top, mPaintGridLine);
        // 底部
        canvas.drawLine(left, bottom, right, bottom, mPaintGridLine);
        // 左侧
        canvas.drawLine(left, top, left, bottom, mPaintGridLine);
        // 右侧
        canvas.drawLine(right, top, right, bottom, mPaintGridLine);
    }

    private void drawBgAnimGif(Canvas canvas) {
        // Calculate time span
        SystemClock.uptimeMillis();
        // The modulo loops the animation; e.g. 12500 ms elapsed with a 5000 ms duration shows
        // position 2500.
        long playTime = (System.currentTimeMillis() - startTimeBgAnimGif) % movie.duration();

        // Set the time position to show
        movie.setTime((int) playTime);
        // Save the canvas state before scale
        // Otherwise the scale will be reserved
        canvas.save();
        // save/restore confines the scale to the movie, so the ruler, grid and traces drawn
        // afterwards do not take the movie ratio.
        canvas.scale(movieRatio, movieRatio);
        // Drawn at the origin under movieRatio, so the movie covers the whole view, cropping on
        // one axis if aspect ratios differ.
        movie.draw(canvas, 0, 0);
        canvas.restore();
    }
}
