/*
 * A sonar display view that draws one of five data channels in one of three forms. Samples arrive
 * through buffer(), which turns raw bytes into palette indices, updates the depth and pixel scales
 * and smooths the bottom depth, then calls addLocalBuffer(). addLocalBuffer() renders small
 * bitmaps and points into per-channel static queues, each guarded by synchronized blocks on the
 * queue itself. surfaceCreated() allocates full-size boards and starts a drawing thread plus a 100
 * ms scan-angle tick; draw() then loops, consuming or reading those queues into a board and
 * posting it, until surfaceDestroyed() clears the flag and empties every queue. Nearly all state
 * is static, so onMeasure() must size the view before the surface is created, and every instance
 * shares the same buffers.
 */
package com.miretro.fish_detector_android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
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
import com.miretro.fish_detector_android.util.AppSetups;
import com.miretro.fish_detector_android.util.ColorUtils;
import com.miretro.fish_detector_android.util.UtilNative;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class WidgetWaveForm extends SurfaceView implements SurfaceHolder.Callback
{
    /**
     * Values of mFormType that select the branch taken in draw(): scrolling wave chart, fish chart
     * or radar.
     */
    public final static int WAVE_FORM = 0x00;
    public final static int FISH_FORM = 0x01;
    public final static int RADAR_FORM = 0x02;

    /**
     * Layout selector read by adaptFishingMode(); modes 1 and 2 give the same split, mode 3 splits
     * the width in half.
     */
    private static int mFishingMode = 1;
   
    // 绘制线宽2 （帧数
    public final static int WAVE_WIDTH = 2;

    private final static String TAG = WidgetWaveForm.class.getSimpleName();
    /**
     * Static, so each new instance's init() replaces these for every instance.
     */
    public static GestureDetector mGestureDetector;
    public static SurfaceHolder mSurfaceHolder;
    public static ColorUtils colorUtils;

    // 声呐图
    public static Paint mPaintWave;
    public static Paint mPaintRuler;
    public static Paint mPaintBitmap;

    // 鱼群图
    public static Paint mPaintFish;
    public static Paint mPaintPoint;

    public static float mfWidth;            // 绘制区域宽
    public static float mfHeight;            // 绘制区域高

    // 雷达图
    public static Paint paintOutCircle;
    public static Paint paintInCircle;
    public static Paint paintDiagonalLine;
    public static Paint paintCenterPoint;
    public static Paint paintScanningLine;
    public static Paint paintTargetPoint;

    /**
     * Pinch zoom factor, clamped to 1..3 by the scale listener.
     */
    public static float mfScale = 1.0f;
    public static float mfDistanceX = 0;
    /**
     * Vertical pan offset in pixels, kept between -(mfScale*mfHeight - mfHeight) and 0 by
     * onScroll; draw() uses it as the board's y offset.
     */
    public static float mfDistanceY = 0;

    public static ScaleGestureDetector mScaleGestureDetector;

    /**
     * Loop flag for draw(); set in surfaceCreated(), cleared in surfaceDestroyed().
     */
    public static boolean mbIsDraw = false;
    public static boolean mbIsInit = false;

    public static boolean mbIsLeftRuler = false;   // 默认显示在右边
    public static boolean mbIsUnitMeter = true; // 默认单位为米
    /**
     * False while a pinch is in progress, so single-finger scrolling is ignored until the pinch
     * ends.
     */
    public static boolean isScaleEnd = true;

    /**
     * Read once per frame in draw(); a change takes effect on the next frame.
     */
    public static int mFormType = 0;
    /**
     * Displayed channel, 1..5; index is mWitchShow - 1, and 0 makes draw() skip rendering.
     */
    public static int mWitchShow = 1;

    public static int fishNum = 0;

    /**
     * Only grows, because buffer() takes the max with each new buffer length.
     */
    public static int miSignalLength = 1400;  // 整个信号长度
    /**
     * Divisor for the side chart bar width; buffer() clamps samples to 199 before taking the max,
     * so it stays at 200 unless set elsewhere.
     */
    public static int miSignalMaxAmp = 200;   // 最大值
    /**
     * Ratio of signal length to the displayed bottom limit; draw() scales the y axis by it so only
     * the upper part of the signal fills the view.
     */
    public static float mfHeightFactor = 1.0f; // 自适应高度比例因子
    /**
     * Smoothed bottom depth in metres per channel; a value of 0 or less makes addLocalBuffer()
     * fall back to miDepthPosIdx.
     */
    public static final float[] mfDepth = {30.0f, 30.0f, 30.0f, 30.0f, 30.0f};
    /**
     * Per-channel history of positive depth readings, capped at 1000 and averaged into mfDepth.
     */
    private final static LinkedList<Float>[] depthHistorydata = new LinkedList[]{
            new LinkedList<Float>(),
            new LinkedList<Float>(),
            new LinkedList<Float>(),
            new LinkedList<Float>(),
            new LinkedList<Float>()
    };

    /**
     * Per-channel queue of new wave columns; draw() paints and removes every entry each wave
     * frame, so it only fills up when drawing lags.
     */
    private final static LinkedList<Wave>[] linkedListWaveRows = new LinkedList[]{
            new LinkedList<Wave>(),
            new LinkedList<Wave>(),
            new LinkedList<Wave>(),
            new LinkedList<Wave>(),
            new LinkedList<Wave>()
    };

    /**
     * Fish icons per channel, moved left by WAVE_WIDTH on each sample and dropped at the left
     * splitter.
     */
    private final static LinkedList<Fish>[] linkedListFishDataRows = new LinkedList[]{
            new LinkedList<Fish>(),
            new LinkedList<Fish>(),
            new LinkedList<Fish>(),
            new LinkedList<Fish>(),
            new LinkedList<Fish>()
    };

    /**
     * Zoomed bottom strips per channel, one per sample, scrolled like the fish queue.
     */
    private final static LinkedList<Wave>[] linkedListWaveDepthRows = new LinkedList[]{
            new LinkedList<Wave>(),
            new LinkedList<Wave>(),
            new LinkedList<Wave>(),
            new LinkedList<Wave>(),
            new LinkedList<Wave>()
    };

    /**
     * Bottom-line points per channel, joined into a path in the fish chart.
     */
    private final static LinkedList<Point>[] linkedListDepthPointsLine = new LinkedList[]{
            new LinkedList<Point>(),
            new LinkedList<Point>(),
            new LinkedList<Point>(),
            new LinkedList<Point>(),
            new LinkedList<Point>()
    };

    /**
     * Radar targets shared by all channels, each with a countdown of remaining samples.
     */
    private final static LinkedList<RadarPoint> linkedListRadarPoint = new LinkedList<RadarPoint>();

    /**
     * 鱼群的绘制
     */
    public static Bitmap mBitmapFish;
    public static Bitmap mBitmapFishSmall;
    public static Bitmap mBitmapFishNor;
    public static Bitmap mBitmapFishBig;
    public static Bitmap mBitmapRightSingleWaveChart;

    /**
     * Remembered bottom sample index; updated only when a strong enough maximum arrives, and used
     * as the fallback depth and as the limit for suppressing weak samples.
     */
    private static int miDepthPosIdx = 200;

    public static Bitmap mBitmapFishBgd;
    /**
     * Handle for the 100 ms scan-angle task, cancelled in surfaceDestroyed().
     */
    public static ScheduledFuture<?> scheduledFutureScanningLine = null;
    private static Movie movie;
    private static long startTimeBgAnimGif = 0;
    /**
     * Uniform scale fitting the radar GIF into the drawing area; set in onMeasure().
     */
    private float movieRatio = 1.0f;

    /**
     * Scan line angle in degrees, stepped 0..360 by scheduled().
     */
    public static int mRadian;

    public static Bitmap mBitmapBoardRadar;

    /**
     * One full-size board per channel for the wave chart.
     */
    public static Bitmap[] mBitmapBoardWave = new Bitmap[5];  // 鱼群图
    /**
     * Copy of the previous wave frame for each channel, shifted left to make room for new columns.
     */
    public static Bitmap[] mBitmapBoardWaveCp = new Bitmap[5];  // 鱼群和声纳图一样
    public static Bitmap mBitmapBoardFish;



    /**
     * Radar centre and outer radius, derived from the height in onMeasure().
     */
    public static int mCenterX;
    public static int mCenterY;
    public static int mOutsideRadius;

    private static float mfLeftToolbarWidth = 0;
    private static float mfRightToolbarWidth = 0;

    /**
     * Left and right x bounds of the scrolling chart; the left area hosts the scintillator chart
     * and the right strip the single-line echo chart.
     */
    private static float mLeftVerSpliterPos = 0;
    /**
     * Starts at 0 because mfWidth is still 0 when the statics initialise; adaptFishingMode() sets
     * the real value.
     */
    private static float mRightVerSpliterPos = mfWidth; // 初始最大宽度

    private static float mfDisplayLeftPos = 0;
    /**
     * Starts at 0 for the same reason.
     */
    private static       float mfDisplayRightPos = mRightVerSpliterPos; // 初始最大宽度

    private static UtilNative.ExchgVal mOpt = new UtilNative.ExchgVal();



    /**
     * Every constructor ends in init(), so paints, bitmaps and detectors are rebuilt on each
     * construction.
     */
    public WidgetWaveForm(Context context)
    {
        super(context);
        init();
    }

    public WidgetWaveForm(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public WidgetWaveForm(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WidgetWaveForm(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();

    }

    /**
     * Registers the surface callbacks, builds every paint, loads the fish bitmaps, wires the pan
     * and pinch detectors and loads the radar GIF; it runs before any size is known, so nothing
     * here depends on mfWidth or mfHeight.
     */
    public void init()
    {
        mSurfaceHolder = this.getHolder();
        // Without this callback, surfaceCreated() never runs and the drawing thread never starts.
        mSurfaceHolder.addCallback(this);

        mPaintWave = new Paint();
        mPaintWave.setAntiAlias(true);

        mPaintBitmap = new Paint();
        mPaintBitmap.setAntiAlias(true);

        mPaintRuler = new Paint();
        mPaintRuler.setAntiAlias(true);
        mPaintRuler.setStrokeWidth(2);
        mPaintRuler.setTextSize(35);
        mPaintRuler.setColor(Color. parseColor ("#F0F0F0F0"));

        mPaintFish = new Paint();
        mPaintFish.setAntiAlias(true);

        paintOutCircle = new Paint();
        paintOutCircle.setAntiAlias(true);
        paintOutCircle.setStyle(Paint.Style. STROKE );
        paintOutCircle.setColor(Color.WHITE);
        paintOutCircle.setStrokeWidth(4);

        paintInCircle = new Paint();
        paintInCircle.setAntiAlias(true);
        paintInCircle.setStyle(Paint.Style. STROKE );
        paintInCircle.setColor(Color.WHITE);
        paintInCircle.setStrokeWidth(2);

        paintDiagonalLine = new Paint();
        paintDiagonalLine.setAntiAlias(true);
        paintDiagonalLine.setStyle(Paint.Style. STROKE );
        paintDiagonalLine.setColor(Color.WHITE);
        paintDiagonalLine.setStrokeWidth(2);

        paintCenterPoint = new Paint();
        paintCenterPoint.setAntiAlias(true);
        paintCenterPoint.setStyle(Paint.Style. STROKE );
        paintCenterPoint.setColor(Color.WHITE);
        paintCenterPoint.setStrokeWidth(3);

        paintScanningLine = new Paint();
        paintScanningLine.setAntiAlias(true);
        paintScanningLine.setStyle(Paint.Style. STROKE );
        paintScanningLine.setColor(Color.GRAY);
        paintScanningLine.setStrokeWidth(2);

        paintTargetPoint = new Paint();
        paintTargetPoint.setAntiAlias(true);
        paintTargetPoint.setStyle(Paint.Style. FILL_AND_STROKE );
        paintTargetPoint.setColor(Color.RED);
        paintTargetPoint.setStrokeWidth(10);

        mPaintPoint = new Paint();
        mPaintPoint.setAntiAlias(true);
        mPaintPoint.setColor(Color.WHITE);
        mPaintPoint.setStrokeWidth(10);
        mPaintPoint.setDither(true);
        mPaintPoint.setStyle(Paint.Style.STROKE);

        colorUtils = new ColorUtils();

        mPaintSignalRing = new Paint();
        mPaintSignalRing.setAntiAlias(true);
        mPaintSignalRing.setColor(Color.DKGRAY);
        mPaintSignalRing.setStyle(Paint.Style.STROKE);

        mPaintSignalRingBorder = new Paint();
        mPaintSignalRingBorder.setAntiAlias(true);
        mPaintSignalRingBorder.setColor(Color.DKGRAY);
        mPaintSignalRingBorder.setStyle(Paint.Style.STROKE);
        mPaintSignalRingBorder.setStrokeWidth(1.0f);

        mPaintScintillatorRuler = new Paint();
        mPaintScintillatorRuler.setAntiAlias(true);
        mPaintScintillatorRuler.setColor(Color.GRAY);
        mPaintScintillatorRuler.setStyle(Paint.Style.STROKE);

        mPaintScintillatorRulerScale = new Paint();
        mPaintScintillatorRulerScale.setAntiAlias(true);
        mPaintScintillatorRulerScale.setColor(Color.WHITE);
        mPaintScintillatorRulerScale.setStrokeWidth(2.0f);
        mPaintScintillatorRulerScale.setStyle(Paint.Style.STROKE);
        mPaintScintillatorRulerScale.setTextSize(30);

        mPaintScintillatorKernel = new Paint();
        mPaintScintillatorKernel.setAntiAlias(true);
        mPaintScintillatorKernel.setColor(Color.DKGRAY);
        mPaintScintillatorKernel.setStrokeWidth(1.0f);
        mPaintScintillatorKernel.setStyle(Paint.Style.FILL_AND_STROKE);

        mPaintScintillatorKernelText = new Paint();
        mPaintScintillatorKernelText.setAntiAlias(true);
        mPaintScintillatorKernelText.setTextSize(100);
        mPaintScintillatorKernelText.setColor(Color.WHITE);

        mBitmapFish = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_fish);
        mBitmapFishSmall = BitmapFactory.decodeResource(getResources(), R.mipmap.fish_2);
        mBitmapFishNor = BitmapFactory.decodeResource(getResources(), R.mipmap.fish_2);
        mBitmapFishBig = BitmapFactory.decodeResource(getResources(), R.drawable.fish);
        // Replaced in surfaceCreated() by a copy scaled to the view size, and the original is
        // recycled.
        mBitmapFishBgd = BitmapFactory.decodeResource(getResources(), R.drawable.fishgraphbkg);

        // Tap and fling are consumed but do nothing; only onScroll changes state.
        mGestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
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

                // Scroll distances are old position minus new, so subtracting them moves the
                // content with the finger.
                mfDistanceX += 0 - distanceX;
                mfDistanceY += 0 - distanceY;

                // The board cannot be dragged below its top edge.
                if (mfDistanceY > 0) {  // 最终确定下来的测试位置
                    mfDistanceY = 0;
                }

                // At zoom 1 there is no extra height, so vertical panning is reset.
                if (mfScale == 1 && mfDistanceY < 0) { // 最终确定下来的测试位置
                    mfDistanceY = 0;
                }

                // With zoom, panning is limited to the extra height; for example, height 1000 at
                // scale 2 allows an offset down to -1000.
                if (mfScale > 1 && Math.abs(mfDistanceY) > Math.abs(mfScale * mfHeight - mfHeight)) {  // 最终确定下来的测试位置
                    mfDistanceY = 0 - Math.abs(mfScale * mfHeight - mfHeight);
                }

                Log.d("debug", "mfDistanceX: " + mfDistanceX + " mfDistanceY: " + mfDistanceY);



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

        mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {

                // Scale factors multiply, so repeated pinches compound before the clamp to 1..3.
                mfScale *= detector.getScaleFactor();
                if (mfScale > 3.0f) {
                    mfScale = 3.0f;
                    return true;
                }
                else if (mfScale < 1.0f) {
                    mfScale = 1.0f;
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

        // The try-with-resources closes the stream once Movie has decoded it; on failure movie
        // stays null.
        try (InputStream movieStream = getContext().getResources().openRawResource(R.raw.radar_ground)) {
            movie = Movie.decodeStream(movieStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reference time for the GIF phase in drawRadarAnimGif().
        startTimeBgAnimGif = System.currentTimeMillis();
    }

    /**
     * Stores the mode and recomputes the splitters at once, if the view has been measured.
     */
    public void setFishingMode(int fishingMode)
    {
        WidgetWaveForm.mFishingMode = fishingMode;
        adaptFishingMode();
    }

    /**
     * Places the splitters from the measured width, offset by the left toolbar. For example, width
     * 800 and offset 0: modes 1 and 2 give left 1 and right 700, while mode 3 gives left 400 and
     * right 800. An unknown mode leaves the splitters as they were.
     */
    private void adaptFishingMode()
    {
        final float contentSpaceWidth = mfWidth;
        final float contentSpaceHeight= mfHeight;
        // Before onMeasure() both sizes are 0, so the splitters are left unchanged.
        if (contentSpaceWidth <= 0 || contentSpaceHeight <= 0)
            return;

        switch (mFishingMode)
        {
            case 1:
                mLeftVerSpliterPos = mfDisplayLeftPos + 1;
                mRightVerSpliterPos = contentSpaceWidth * 7.0f / 8 + mfDisplayLeftPos;

                break;

            case 2:
                mLeftVerSpliterPos = mfDisplayLeftPos + 1;
                mRightVerSpliterPos = contentSpaceWidth * 7.0f / 8 + mfDisplayLeftPos;
                break;

            case 3:
                // 左侧声纳图占50%，  右侧水面窄图占50%
                mLeftVerSpliterPos = contentSpaceWidth / 2 + mfDisplayLeftPos;
                mRightVerSpliterPos = contentSpaceWidth  + mfDisplayLeftPos;
                break;

            default:
                break;
        }
    }

    /**
     * Picks the lowest sample index to show and remembers a strong maximum. Adaptive mode rounds
     * the maximum up to the next 100, so 345 gives 400 and 300 also gives 400. A zero maximum
     * reuses miDepthPosIdx. Fixed mode converts the configured maximum depth to samples.
     */
    public int getAdaptiveBottomPosLimit(int maxSigVal)
    {
        // Only a maximum deeper than 0.6 m worth of samples updates the remembered bottom.
        if (maxSigVal > PTS_PER_M * 0.6)
        {
            miDepthPosIdx = maxSigVal;
        }
        if (AppSetups.isAdaptDepth())
        {
            if (maxSigVal == 0)
                return miDepthPosIdx;

            return (maxSigVal / 100 + 1) * 100;
        }
        else
        {
            return (int) (AppSetups.getMaxDepthValDisplay() * PTS_PER_M);
        }

    }

    /**
     * Consumes one buffer of palette indices for channel witch (1..5). It renders the wave column,
     * the side echo chart, fish icons, a zoomed bottom strip, a bottom point and radar targets.
     * Each queue is touched only under its own lock, because draw() reads the same lists from
     * another thread.
     */
    public void addLocalBuffer(int[] buff, UtilNative.FishData[] fishData, UtilNative.RadarData[] radarData,
                               int witch, int maxSigVal) {

        int idx = witch - 1;

        float pixel_per_pts = PIXEL_PER_PTS;
        Bitmap bitmapChannel;
        Canvas canvas = new Canvas();

        /* 声纳图波 痕 */
        bitmapChannel = Bitmap.createBitmap(WAVE_WIDTH, (int) mfHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmapChannel);

        for (int i = 0; i < buff.length; i++)
        {
            mPaintWave.setColor(ColorUtils.mColors[buff[i]]);
            canvas.drawRect(0, i * pixel_per_pts, WAVE_WIDTH, (i + 1.1f) * pixel_per_pts, mPaintWave);
        }


        synchronized (linkedListWaveRows[idx])
        {
            linkedListWaveRows[idx].add(new Wave(bitmapChannel, 0, 0.0f));
            // Caps the queue at the chart width in columns; for example, splitters 1 and 700 allow
            // 349 entries before the oldest is dropped.
            if (linkedListWaveRows[idx].size() * WAVE_WIDTH > mRightVerSpliterPos - mLeftVerSpliterPos)
            {
                linkedListWaveRows[idx].removeFirst();
            }
        }

        /* 侧边单线扫描回波 */
        if(witch == mWitchShow && (int) (mfWidth - mRightVerSpliterPos) > 0)
        {
            // Each sample becomes a bar centred in the strip whose half-width is proportional to
            // its value. For example, a strip of 101 px gives radius_max 50 and step 0.25, so a
            // value of 100 spans x 25..75. The corner radii equal the bar's own width and height,
            // which rounds its ends.
            final float radius_max = (mfWidth - mRightVerSpliterPos - 1) / 2; // 单侧线图长度最大为宽度的一半
            bitmapChannel = Bitmap.createBitmap((int) (mfWidth - mRightVerSpliterPos), (int) mfHeight, Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bitmapChannel);
            float step = radius_max / miSignalMaxAmp;
            for (int i = 0; i < buff.length; i++) {
                mPaintWave.setColor(ColorUtils.mColors[buff[i]]);
                canvas.drawRoundRect(
                        radius_max - buff[i] * step,
                        PIXEL_PER_PTS * i,
                        radius_max + buff[i] * step,
                        PIXEL_PER_PTS * (i + 1.1f),
                        radius_max + buff[i] * step - (radius_max - buff[i] * step),
                        PIXEL_PER_PTS * (i + 1.1f) - PIXEL_PER_PTS * i,
                        mPaintWave
                );
            }
            // A copy is published for draw(), which paints it from the other thread.
            mBitmapRightSingleWaveChart = bitmapChannel.copy(bitmapChannel.getConfig(), true);
        }

        /* 鱼群图*/
        if(fishData != null)
        {
            for (UtilNative.FishData fish: fishData) {
                // Only targets marked for drawing, with a known type and a lasting value from 1 to
                // 29, are shown.
                if (fish.todraw == 1 && fish.lasting > 0  &&  fish.fishType > 0) {
                    if(fish.lasting >= 30)
                        continue;
                    // Icon width grows with lasting, keeping the source aspect ratio; lasting 10
                    // gives width 40 and a height of 40 times the source height/width ratio.
                    int w = fish.lasting * 2 * 2;
                    float factor = (float)mBitmapFishBig.getHeight()/(float)mBitmapFishBig.getWidth();
                    int h = (int) (factor * 2.0f * fish.lasting * 2.0f);
                    Bitmap bitFish = Bitmap.createScaledBitmap(mBitmapFishBig, w, h, true);

                    synchronized (linkedListFishDataRows[idx]) {

                                // New icons enter just left of the right splitter, at the sample's
                                // pixel depth.
                                linkedListFishDataRows[idx].add(
                                        new Fish(
                                                bitFish,
                                                mRightVerSpliterPos - 1 - WAVE_WIDTH,
                                                fish.pos * pixel_per_pts
                                        )
                                );
                            }

                }
            }
        }


        // Every call moves all icons left by WAVE_WIDTH; icons are in arrival order, so the head
        // is the leftmost, and at most one is dropped per call.
        synchronized (linkedListFishDataRows[idx]) {
            if (!linkedListFishDataRows[idx].isEmpty()) {
                for (int i = 0; i < linkedListFishDataRows[idx].size(); i++) {
                    linkedListFishDataRows[idx].get(i).mfX -= WAVE_WIDTH;
                }

                if (linkedListFishDataRows[idx].getFirst().mfX <= mLeftVerSpliterPos) {
                    linkedListFishDataRows[idx].removeFirst();
                }
            }
        }

        /* 地貌图波 痕*/
        bitmapChannel = Bitmap.createBitmap(WAVE_WIDTH, (int) PIXEL_PER_M, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmapChannel);

        // With no smoothed depth yet, the window starts at the remembered bottom index instead.
        int startPos = mfDepth[idx] > 0 ?
                (int) (mfDepth[idx] * PTS_PER_M) :
                miDepthPosIdx;
        int endPos = mfDepth[idx] > 0 ?
                (int) ((mfDepth[idx] + 1.5) * PTS_PER_M) :
                (int) (miDepthPosIdx + PTS_PER_M);

        // The window stops at the end of buff. For example, with PTS_PER_M 40 and a depth of 10 m
        // the loop reads samples 400..459.
        for (int i = startPos; i < Math.min(endPos, buff.length); i++) {
            mPaintWave.setColor(ColorUtils.mColors[buff[i]]);
            canvas.drawRect(0, pixel_per_pts * (i - startPos), WAVE_WIDTH, pixel_per_pts * ((i - startPos) + 1.1f), mPaintWave);
        }

        // For example, a depth of 10 m at 20 px/m gives y 200.
        float pos = mfDepth[idx] > 0 ? mfDepth[idx] * PIXEL_PER_M : miDepthPosIdx * PIXEL_PER_PTS;  //计算要绘制的放大水深位置
        synchronized (linkedListWaveDepthRows[idx]) {
            // The strip is added at right - 1 and shifted in the same loop, so it first shows at
            // right - 1 - WAVE_WIDTH; getFirst() cannot fail because an entry was just added.
            linkedListWaveDepthRows[idx].add(new Wave(bitmapChannel, mRightVerSpliterPos - 1, pos));
            for (int i = 0; i < linkedListWaveDepthRows[idx].size(); i++) {
                linkedListWaveDepthRows[idx].get(i).mfX -= WAVE_WIDTH;
            }

            if (linkedListWaveDepthRows[idx].getFirst().mfX <= mLeftVerSpliterPos) {
                linkedListWaveDepthRows[idx].removeFirst();
            }
        }

        /* 地貌图点线*/
        synchronized (linkedListDepthPointsLine[idx]) {
            // The same scroll rule as the strips, so points and strips stay aligned in x.
            linkedListDepthPointsLine[idx].add(new Point(mRightVerSpliterPos - 1,
                    pos));

            if (!linkedListDepthPointsLine[idx].isEmpty()) {
                for (int i = 0; i < linkedListDepthPointsLine[idx].size(); i++) {
                    linkedListDepthPointsLine[idx].get(i).mfX -= WAVE_WIDTH;
                }

                if (linkedListDepthPointsLine[idx].getFirst().mfX <= mLeftVerSpliterPos) {
                    linkedListDepthPointsLine[idx].removeFirst();
                }
            }
        }

        /* 雷达图*/
        if (radarData != null) {
            // theta is in degrees and depthPos is scaled against a 1400-sample search range. For
            // example, radius 500 and depthPos 700 give a point 250 px from the centre. With y
            // pointing down, larger angles turn clockwise on screen.
            for (UtilNative.RadarData point : radarData) {
                final int searchR = 1400;
                double angel = point.theta;
                double distance = point.depthPos;
                double radians = Math.toRadians(angel);
                double xPosition = mCenterX + mOutsideRadius / (searchR / distance) * Math.cos(radians);
                double yPosition = mCenterY + mOutsideRadius / (searchR / distance) * Math.sin(radians);

                synchronized (linkedListRadarPoint) {
                    // Each target lives for 180 calls of this method.
                    linkedListRadarPoint.add(new RadarPoint(xPosition, yPosition, 180.0f));
                }
            }
        }

        // All targets count down together and are added in order with the same lifetime, so
        // expired ones are always at the head.
        synchronized (linkedListRadarPoint) {
            for (int i = 0; i < linkedListRadarPoint.size(); i++) {
                linkedListRadarPoint.get(i).remainingTime -= 1;
            }
            while (!linkedListRadarPoint.isEmpty() && linkedListRadarPoint.getFirst().remainingTime <= 0) {
                linkedListRadarPoint.removeFirst();
            }
        }
    }


    /**
     * Depth and pixel scales shared by buffer(), onMeasure(), the ruler and the scintillator; the
     * defaults assume 3 m until data arrives.
     */
    private static float mfMaxRealDepth = 3.0f;
    private static float PTS_PER_M = 0;
    private static float PIXEL_PER_M = 0;
    private static float PIXEL_PER_PTS = 0;

    /**
     * Converts one raw byte buffer for channel witch into palette indices, refreshes the scales
     * from sound speed and sample rate, updates the smoothed depth and hands the indices to
     * addLocalBuffer().
     */
    public void buffer(byte[] buff, UtilNative.FishData[] fishData, UtilNative.RadarData[] radarData,
                       int witch, float maxDepth, int maxSigVal, UtilNative.ExchgVal opt)
    {
        miSignalLength = Math.max(buff.length, miSignalLength);
        // Echo time is round trip, hence the factor 2. For example, a sound speed of 1500, a rate
        // of 75000 and 1400 samples give 14 m and 100 samples per metre.
        float maxRealDepth = opt.sound_speed * miSignalLength / (opt.fs * 2);
        mfMaxRealDepth = maxRealDepth;
        PTS_PER_M = opt.fs * 2 / opt.sound_speed;
        // For example, 1400 samples against a limit of 400 gives 3.5, so draw() stretches the top
        // 400 samples over the full height.
        mfHeightFactor = (float) miSignalLength / getAdaptiveBottomPosLimit(maxSigVal);
        PIXEL_PER_M = mfHeight / maxRealDepth;
        PIXEL_PER_PTS = mfHeight / miSignalLength;

        // A new array per call, sized to the longest signal seen; entries past this buffer's
        // length stay 0.
        pointColor = new int[miSignalLength];
        for (int i = 0; i < buff.length; i++)
        {
            // Masks the signed byte to 0..255.
            int temp = 0xff & buff[i];

            // Weak samples above the remembered bottom are zeroed; samples at or below it are kept
            // whatever their strength.
            if (temp < AppSetups.getSigValIgnoring()
                && i < miDepthPosIdx) {
                temp = 0;
            }

            // Caps the value so it stays within the 0..199 palette range.
            if (temp > 199)
            {
                temp = 199;
            }

            miSignalMaxAmp = Math.max(temp, miSignalMaxAmp);
            {
                synchronized (pointColor)
                {
                    pointColor[i] = temp;
                }
            }
        }

        // The history is locked because surfaceDestroyed() clears it from another thread.
        synchronized (depthHistorydata[witch - 1]) {
        if (maxDepth > 0)
        {
            depthHistorydata[witch - 1].add(maxDepth);
        }

        if (depthHistorydata[witch - 1].size() > 1000)
        {
            depthHistorydata[witch - 1].removeFirst();
        }

        // mfDepth is recomputed even when no new depth was added, with a window of 20 readings.
        mfDepth[witch - 1] = UtilNative.movmean(depthHistorydata[witch - 1], 20);   // 移动平均
        }

        addLocalBuffer(pointColor, fishData, radarData, witch, maxSigVal);

    }

    /**
     * Two or more pointers go to the pinch detector; single-pointer events reach the pan detector
     * only after a pinch has ended, and are otherwise consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() >= 2) {
            return mScaleGestureDetector.onTouchEvent(event);
        }
        else {
            if (isScaleEnd ) {
                return mGestureDetector.onTouchEvent(event);
            }
            return true;
        }

    }

    /**
     * Derives every size-dependent value: drawing width without the toolbars, radar centre and
     * radius, GIF fit, splitters and the three pixel scales. For example, 1400 samples over the
     * default 3 m at height 1000 gives about 466.7 samples/m, 333.3 px/m and 0.714 px per sample.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mfWidth = getMeasuredWidth() - mfRightToolbarWidth - mfLeftToolbarWidth;
        mfHeight = getMeasuredHeight();
        mCenterX = (int) (mfWidth / 2);
        mCenterY = (int) (mfHeight / 2);
        mOutsideRadius = (int) (mfHeight / 2);
        // Resets the stretch until buffer() computes it from real data.
        mfHeightFactor = 1;
        UtilNative.init((int) mfWidth, (int) mfHeight); // 初始化
        adaptFishingMode();
        movieRatio = Math.min(mfWidth / movie.width(), mfHeight / movie.height());

        PTS_PER_M = miSignalLength / mfMaxRealDepth;
        PIXEL_PER_M = mfHeight / mfMaxRealDepth;
        PIXEL_PER_PTS = mfHeight / miSignalLength;

    }
    /**
     * Allocates the boards at the measured size and starts drawing, so it needs a prior
     * onMeasure(), since Bitmap.createBitmap rejects zero sizes.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        mBitmapBoardRadar = Bitmap.createBitmap((int) mfWidth, (int) mfHeight, Bitmap.Config.ARGB_8888);
        for (int row = 0; row < mBitmapBoardWave.length; row++)
        {
            mBitmapBoardWave[row] = Bitmap.createBitmap((int) mfWidth, (int) mfHeight, Bitmap.Config.ARGB_8888);
        }
        for (int row = 0; row < mBitmapBoardWaveCp.length; row++)
        {
            mBitmapBoardWaveCp[row] = Bitmap.createBitmap((int) mfWidth, (int) mfHeight, Bitmap.Config.ARGB_8888);
        }

        mBitmapBoardFish = Bitmap.createBitmap((int) mfWidth, (int) mfHeight, Bitmap.Config.RGB_565);
        Bitmap oldbmp = mBitmapFishBgd;
        mBitmapFishBgd = zoomImg2(mBitmapFishBgd, mfWidth, mfHeight);
        oldbmp.recycle();

        adaptFishingMode();

        // Sized to the right strip plus one pixel, after adaptFishingMode() has placed the
        // splitter.
        mBitmapRightSingleWaveChart = Bitmap.createBitmap((int) (mfWidth - mRightVerSpliterPos + 1), (int) mfHeight, Bitmap.Config.ARGB_8888);

        /*
            雷达图扫描动画
         */
        mbIsDraw = true;
        // The loop in draw() runs on a worker until mbIsDraw turns false.
        BaseApplication.executorService.execute(new WorkerThreadFactory().newThread(this::draw, "绘制线程"));
        // Steps the scan angle every 100 ms; 361 states from 0 to 360 give one turn in about 36 s.
        scheduledFutureScanningLine = BaseApplication.scheduledExecutorService.scheduleAtFixedRate(
                new WorkerThreadFactory().newThread(this::scheduled, "雷达图扫描"), 0, 100, TimeUnit.MILLISECONDS);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        adaptFishingMode();
    }

    /**
     * Cycles mRadian 0, 1, ..., 360, then back to 0.
     */
    public void scheduled()
    {
        if (mRadian < 360)
        {
            mRadian++;
        }
        else
        {
            mRadian = 0;
        }
    }

    /**
     * Stops the loop and the scan task, then empties every queue under its own lock so the next
     * surface starts with no stale columns, fish, points or depth history.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        mbIsDraw = false;
        scheduledFutureScanningLine.cancel(true);

        for (LinkedList<Fish> linkedListFish: linkedListFishDataRows) {
            synchronized (linkedListFish) {
                linkedListFish.clear();
            }
        }

        for (LinkedList<Wave> linkedListWave: linkedListWaveRows)
        {
            synchronized (linkedListWave) {
                linkedListWave.clear();
            }
        }

        for (LinkedList<Wave> linkedListWaveDepth: linkedListWaveDepthRows)
        {
            synchronized (linkedListWaveDepth) {
                linkedListWaveDepth.clear();
            }
        }

        for (LinkedList<Point> linkedListPoint: linkedListDepthPointsLine)
        {
            synchronized (linkedListPoint) {
                linkedListPoint.clear();
            }
        }

        synchronized (linkedListRadarPoint)
        {
            linkedListRadarPoint.clear();
        }
        for (LinkedList<Float> linkedListDepth: depthHistorydata)
        {
            synchronized (linkedListDepth) {
                linkedListDepth.clear();
            }
        }

        // Dropping the array makes drawScintillatorChart() skip the signal ring.
        pointColor = null;
    }


    /**
     * Frame loop for the drawing thread: each pass builds the selected form on a board, then locks
     * the surface, paints the board with zoom and pan, and adds the overlays. It returns early on
     * an unknown form or when no surface canvas is available. After the loop ends, it recycles the
     * boards.
     */
    public void draw()
    {
        while (mbIsDraw)
        {
            // 画声纳图 的色块
            final int tempFormType = mFormType;
            int idx;
            final float heightfactor = mfHeightFactor;

            try
            {
                if (mWitchShow != 0)
                {
                    idx = mWitchShow - 1;
                    Canvas canvas = new Canvas();
                    Canvas canvas1;
                    Bitmap board;
                    switch (tempFormType)
                    {
                        // 波形图
                        case WAVE_FORM :

                            // The previous frame is copied first because the board is cleared and
                            // redrawn from that copy.
                            mBitmapBoardWaveCp[idx] = mBitmapBoardWave[idx].copy(mBitmapBoardWave[idx].getConfig(), true); // 上一帧 波形图
                            board = mBitmapBoardWave[idx];
                            canvas.setBitmap(board);
                            canvas.drawColor(getResources().getColor(R.color.grey_blue));

                            int times = linkedListWaveRows[idx].size();

                            Rect src = new Rect((int) mLeftVerSpliterPos, 0, (int) mRightVerSpliterPos, (int) mfHeight);
                            // Shifts the old image left by the pixels of the new columns within
                            // the splitter range.
                            Rect dst  = new Rect((int) (mLeftVerSpliterPos - times * WAVE_WIDTH), 0, (int) (mRightVerSpliterPos - times * WAVE_WIDTH), (int) mfHeight);

                            // 上一波形图左移 绘制到画板上
                            canvas.drawBitmap(mBitmapBoardWaveCp[idx],  src, dst, mPaintBitmap);

                            synchronized (linkedListWaveRows[idx])  // 锁定
                            {
                                Iterator<Wave> iter = linkedListWaveRows[idx].iterator();
                                int i = 0;
                                while (iter.hasNext() && i < times)
                                {
                                    Wave mWave = iter.next();
                                    // Oldest column goes furthest left; with 3 queued and right at
                                    // 700, they land at 694, 696 and 698. Each is removed as it is
                                    // drawn.
                                    canvas.drawBitmap(mWave.mBitWaveColumn, mRightVerSpliterPos - (times - i) * WAVE_WIDTH, mWave.mfY, mPaintBitmap);
                                    i += 1;
                                    iter.remove();
                                }
                            }
                            mBitmapBoardWaveCp[idx].recycle();

                            // 侧边线扫
                            if (mfWidth - mRightVerSpliterPos > 100.0f)
                            {
                                canvas.drawBitmap(mBitmapRightSingleWaveChart, mRightVerSpliterPos + 1, 0.0f, mPaintBitmap); // 刺眼色块 游动效果模拟
                            }

                            break;

                        // 鱼群图
                        case FISH_FORM:

                            board = mBitmapBoardFish;
                            canvas1 = new Canvas();
                            canvas1.setBitmap(board);

                            canvas1.drawBitmap(mBitmapFishBgd, 0.0f, 0.0f, mPaintBitmap); // 鱼群图背景 水下格子

                            synchronized (linkedListFishDataRows[idx])
                            {
                                for (Fish mFish: linkedListFishDataRows[idx])
                                {
                                    if (mFish.mfX < 0)
                                        continue;
                                    // Fish y values are unscaled pixel depths, so they are
                                    // multiplied by the stretch here instead of scaling the
                                    // canvas.
                                    canvas1.drawBitmap(mFish.mBitFishColumn, mFish.mfX, mFish.mfY * heightfactor, mPaintFish);
                                }
                            }

                            // 鱼群图的地貌线，点成线
                            synchronized (linkedListDepthPointsLine[idx])
                            {
                                if (!linkedListDepthPointsLine[idx].isEmpty()) {
                                    Path path;

                                    path = new Path();
                                    path.moveTo(linkedListDepthPointsLine[idx].getFirst().mfX, linkedListDepthPointsLine[idx].getFirst().mfY * heightfactor);
                                    for (Point point : linkedListDepthPointsLine[idx])
                                    {
                                        // A point with negative x starts a new subpath instead of
                                        // joining the line.
                                        if (point.mfX < 0) {
                                            path.moveTo(point.mfX, point.mfY * heightfactor);
                                        }
                                        else
                                            path.lineTo(point.mfX, point.mfY * heightfactor);
                                    }

                                    canvas1.drawPath(path, mPaintPoint);
                                }
                            }


                            // 地貌图，直接绘制
                            canvas1.scale(1.0f, heightfactor);
                            // 侧边线扫
                            if (mfWidth - mRightVerSpliterPos > 100.0f)
                            {
                                canvas1.drawBitmap(mBitmapRightSingleWaveChart, mRightVerSpliterPos + 1, 0.0f, mPaintBitmap); // 刺眼色块 游动效果模拟
                            }


                            synchronized (linkedListWaveDepthRows[idx])
                            {
                                for (Wave mWaveDepth: linkedListWaveDepthRows[idx])
                                {
                                    if (mWaveDepth.mfX < 0)
                                        continue;
                                    canvas1.drawBitmap(mWaveDepth.mBitWaveColumn, mWaveDepth.mfX, mWaveDepth.mfY, mPaintBitmap);
                                }
                            }


                            break;

                        case RADAR_FORM:

                            board = mBitmapBoardRadar;
                            canvas.setBitmap(board);
                            // Background animation first, then targets, then the grid and scan
                            // lines on top.
                            drawRadarAnimGif(canvas);
                            synchronized (linkedListRadarPoint) {
                                for (RadarPoint radarPoint: linkedListRadarPoint) {
                                    canvas.drawCircle((float) radarPoint.x, (float) radarPoint.y, 5.0f, paintTargetPoint);
                                }
                            }

                            drawRadarFramework(canvas);

                            break;

                        default:
                            // Returning here ends the drawing thread.
                            return;

                    }

                    // Locks only the stretched height.
                    canvas1 = mSurfaceHolder.lockCanvas(new Rect(0, 0, (int) mfWidth, (int) (mfHeight * heightfactor)));
                    if (canvas1 != null && board != null)
                    {
                        try {
                        canvas1.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR); //清屏
                        switch(tempFormType)
                        {
                            case WAVE_FORM: // 声纳图
                                canvas1.save();
                                // The wave board is stretched by the canvas; the overlays below
                                // are drawn after restore() so they stay unscaled.
                                canvas1.scale(1.0f, heightfactor); // 声纳图使用双缓冲快照法
                        }



                        // mfDistanceY shifts the board for vertical panning.
                        canvas1.drawBitmap(board,
                                0.0f, mfDistanceY, mPaintBitmap); //左右滑动 上下滑动



                        switch (tempFormType)
                        {
                            case FISH_FORM: // 鱼群图
                                drawScintillatorChart(canvas1);
                                drawRuler(canvas1, heightfactor, mRightVerSpliterPos);
                                break;
                        }

                        switch (tempFormType)
                        {
                            case WAVE_FORM: // 声纳图
                                canvas1.restore();
                                drawScintillatorChart(canvas1);
                                drawRuler(canvas1, heightfactor, mRightVerSpliterPos);
                                break;
                        }
                        } finally {
                        // In finally, so the surface is always posted once it has been locked.
                        mSurfaceHolder.unlockCanvasAndPost(canvas1);// 显示内容到surface view
                        }
                    }
                    else
                    {
                        return;
                    }


                }
            }
            catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        mBitmapBoardRadar.recycle();
        for (Bitmap miniBitmap: mBitmapBoardWave) {
            miniBitmap.recycle();
        }
        mBitmapBoardFish.recycle();
    }

    /**
     * 声纳图的水尺
     * @param canvas    画板
     * @param scale     缩放比例
     * @param param     尺子绘制的位置参数
     */
    private void drawRuler(Canvas canvas, float scale, float param)
    {
        float x;
        float w = 20;

        if(canvas == null)
            return;

        // A position outside the splitters is pulled back to the right splitter.
        if(!(param >= mLeftVerSpliterPos && param <= mRightVerSpliterPos))
            param = mRightVerSpliterPos;

        // Reads the live mFormType, not draw()'s snapshot.
        switch (mFormType)
        {
            case RADAR_FORM:  // 侧扫不绘制尺子
                break;

            default:
                float dis;
                if (mbIsUnitMeter)
                {
                    dis = PIXEL_PER_M * scale;
                }
                else
                {
                    dis = PIXEL_PER_M * scale / 3.2808f;
                }

                if(param > mLeftVerSpliterPos && param < mRightVerSpliterPos) {
                    x = param;
                }
                else {
                    x = mbIsLeftRuler ? mLeftVerSpliterPos : mRightVerSpliterPos;
                }

                // Labels are floats, so they read "0.0", "2.0" and so on.
                float i = 0;
                while (i * dis <= (mfHeight)) {

                    float y = i * dis;
                    // Below 2x zoom, odd units are skipped; at 50 px per metre, labels appear
                    // every 100 px.
                    if(scale < 2) {
                        if(i % 2 > 0)
                        {
                            i++;
                            continue;
                        }

                    }
                    // x是从左侧或者右侧开始的
                    canvas.drawLine(Math.abs(x), y, Math.abs(x - w), y, mPaintRuler);
                    canvas.drawText(String.valueOf(i), Math.abs(x - 40), y, mPaintRuler);
                    i++;
                }

                // 实线 动线
                canvas.drawLine(Math.abs(x), 0,Math.abs(x), mfHeight, mPaintRuler);
                canvas.drawLine(mLeftVerSpliterPos, 0,mLeftVerSpliterPos, mfHeight, mPaintRuler);
                canvas.drawLine(mRightVerSpliterPos, 0,mRightVerSpliterPos, mfHeight, mPaintRuler);

                // 实线 不动线
                canvas.drawLine(0, 0,  mfWidth, 0, mPaintRuler);
                canvas.drawLine(0, mfHeight,  mfWidth, mfHeight, mPaintRuler);
                canvas.drawLine(0, 0,  0, mfHeight, mPaintRuler);
                canvas.drawLine(mfWidth, 0,  mfWidth, mfHeight, mPaintRuler);

                break;
        }
    }

    /**
     * Outer circle, four diameters at 45-degree steps, a centre dot, three inner rings at a
     * quarter, a half and three quarters of the radius, and two perpendicular scan lines at
     * mRadian and mRadian + 90.
     */
    public void drawRadarFramework(Canvas canvas) {
        canvas.drawCircle(mCenterX, mCenterY, mOutsideRadius, paintOutCircle);
        double radians = Math.toRadians(45);
        int tempCircleX = (int) (mCenterX + mOutsideRadius * Math.cos(radians));
        int tempCircleY = (int) (mCenterY + mOutsideRadius * Math.sin(radians));

        radians = Math.toRadians(225);
        canvas.drawLine(tempCircleX, tempCircleY, (int) (mCenterX + mOutsideRadius * Math.cos(radians)), (int) (mCenterY + mOutsideRadius * Math.sin(radians)), paintDiagonalLine);

        radians = Math.toRadians(90);
        tempCircleX = (int) (mCenterX + mOutsideRadius * Math.cos(radians));
        tempCircleY = (int) (mCenterY + mOutsideRadius * Math.sin(radians));

        radians = Math.toRadians(270);
        canvas.drawLine(tempCircleX, tempCircleY, (int) (mCenterX + mOutsideRadius * Math.cos(radians)), (int) (mCenterY + mOutsideRadius * Math.sin(radians)), paintDiagonalLine);

        radians = Math.toRadians(135);
        tempCircleX = (int) (mCenterX + mOutsideRadius * Math.cos(radians));
        tempCircleY = (int) (mCenterY + mOutsideRadius * Math.sin(radians));

        radians = Math.toRadians(315);
        canvas.drawLine(tempCircleX, tempCircleY, (int) (mCenterX + mOutsideRadius * Math.cos(radians)), (int) (mCenterY + mOutsideRadius * Math.sin(radians)), paintDiagonalLine);

        radians = Math.toRadians(180);
        tempCircleX = (int) (mCenterX + mOutsideRadius * Math.cos(radians));
        tempCircleY = (int) (mCenterY + mOutsideRadius * Math.sin(radians));

        radians = Math.toRadians(360);
        canvas.drawLine(tempCircleX, tempCircleY, (int) (mCenterX + mOutsideRadius * Math.cos(radians)), (int) (mCenterY + mOutsideRadius * Math.sin(radians)), paintDiagonalLine);

        canvas.drawCircle(mCenterX, mCenterY, 3, paintCenterPoint);
        canvas.drawCircle(mCenterX, mCenterY, mOutsideRadius / 4.0f, paintInCircle);
        canvas.drawCircle(mCenterX, mCenterY, mOutsideRadius / 2.0f, paintInCircle);
        canvas.drawCircle(mCenterX, mCenterY, mOutsideRadius - mOutsideRadius / 4.0f, paintInCircle);

        radians = Math.toRadians(mRadian);
        canvas.drawLine(mCenterX, mCenterY, (int) (mCenterX + mOutsideRadius * Math.cos(radians)), (int) (mCenterY + mOutsideRadius * Math.sin(radians)), paintScanningLine);

        radians = Math.toRadians(mRadian + 90);
        canvas.drawLine(mCenterX, mCenterY, (int) (mCenterX + mOutsideRadius * Math.cos(radians)), (int) (mCenterY + mOutsideRadius * Math.sin(radians)), paintScanningLine);
    }

    /**
     * witch is 1..5; fishNum is a snapshot of that channel's icon count at the moment of
     * switching.
     */
    public void setWitchShow(int witch) {
        mWitchShow = witch;
        fishNum = linkedListFishDataRows[mWitchShow - 1].size();
    }

    public void setFormType(int type)
    {

        mFormType = type;

    }

    /**
     * 改变尺子显示的位置（左侧或者右侧）
     * @param left
     */
    public void setRulerLocation(boolean left)
    {
        mbIsLeftRuler = left;
    }

    /**
     * 改变尺子的单位（米或者英尺）
     * @param unit
     */
    public void setRulerUnit(boolean unit)
    {
        mbIsUnitMeter = unit;
    }

    /**
     * requestLayout() makes onMeasure() recompute mfWidth without the new toolbar width.
     */
    public void setRightToolbarWidth(float witdh) {
        mfRightToolbarWidth = witdh;
        mfDisplayRightPos = getWidth() - mfRightToolbarWidth;
        requestLayout();
    }

    /**
     * No layout request is made here, so the offset applies at the next measure or mode change.
     */
    public void setLeftToobarWidth(float witdh) {
        mfLeftToolbarWidth = witdh;
        mfDisplayLeftPos = mfLeftToolbarWidth;
    }

    /**
     * Paints the whole surface black once.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        SurfaceHolder holder = mSurfaceHolder;
        Canvas surfaceCanvas = holder.lockCanvas();
        surfaceCanvas.drawColor(Color.BLACK);
        holder.unlockCanvasAndPost(surfaceCanvas);
    }

    /**
     * Stretches bm to the target size; returns null for a zero-sized source.
     */
    private Bitmap zoomImg(Bitmap bm, float newWidth, float newHeight)
    {

        int width = bm.getWidth();
        int height = bm.getHeight();

        Matrix matrix = new Matrix();
        float scaleW = newWidth / width;
        float scaleH = newHeight / height;
        matrix.postScale(scaleW, scaleH);

        Bitmap bitmap;
        if (width > 0 && height > 0)
        {
            bitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);

            return bitmap;
        }
        return null;
    }

    /**
     * Scales bm from the origin into a new RGB_565 bitmap of exactly the target size; for example,
     * 500x300 to 1000x600 scales both axes by 2.
     */
    private static Bitmap zoomImg2(Bitmap bm, float newWidth , float newHeight)
    {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = newWidth / width;
        float scaleHeight = newHeight / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight, 0, 0);
        // 得到新的图片
        Bitmap newbm = Bitmap.createBitmap((int) newWidth, (int) newHeight, Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(newbm);

        canvas.drawBitmap(bm, matrix, new Paint());

        return newbm;
    }

    /**
     * relTime wraps the elapsed time into one GIF period to loop the animation. The x offset is in
     * unscaled GIF units because the canvas is scaled first; for example, width 1000, GIF width
     * 400 and ratio 1.5 give 133.3, which is 200 px on each side.
     */
    private void drawRadarAnimGif(Canvas canvas) {

        int relTime = (int) ((System.currentTimeMillis() - startTimeBgAnimGif) % movie.duration());
        float movie_dx = (mfWidth - movie.width() * movieRatio) / (movieRatio * 2);
        float movie_dy = 0;
        movie.setTime(relTime);
        canvas.save();
        canvas.scale(movieRatio, movieRatio);
        movie.draw(canvas, movie_dx, movie_dy);
        canvas.restore();
    }


    /**
     * A pixel position that addLocalBuffer() moves left each sample.
     */
    public static class Point {
        public float mfX;
        public float mfY;

        public Point(float mfX, float mfY) {
            this.mfX = mfX;
            this.mfY = mfY;
        }

        /**
         * Copies only the coordinates.
         */
        public Point(WidgetSoundingForm.Point mPoint) {
            this.mfX = mPoint.mfX;
            this.mfY = mPoint.mfY;
        }
    }

    /**
     * A rendered column; wave entries keep x 0 and are placed by draw(), while depth strips carry
     * a scrolling x.
     */
    public static class Wave {
        public Bitmap mBitWaveColumn;
        public float mfX;
        public float mfY;

        public Wave (Bitmap mBitWaveColumn, float mfX, float mfY) {
            this.mBitWaveColumn = mBitWaveColumn;
            this.mfX = mfX;
            this.mfY = mfY;
        }
    }

    public static class Fish {
        public Bitmap mBitFishColumn;
        public float mfX;
        public float mfY;

        public Fish (Bitmap mBitFishColumn, float mfX, float mfY) {
            this.mBitFishColumn = mBitFishColumn;
            this.mfX = mfX;
            this.mfY = mfY;
        }
    }

    /**
     * remainingTime counts down once per addLocalBuffer() call, and the point is dropped at 0.
     */
    public static class RadarPoint {
        double x;
        double y;
        double remainingTime;
        RadarPoint(double x, double y, double remainingTime) {
            this.x = x;
            this.y = y;
            this.remainingTime = remainingTime;
        }
    }

    /**
     * Created in init() and used only by drawScintillatorChart().
     */
    private static Paint mPaintSignalRing, mPaintSignalRingBorder;
    private static Paint mPaintScintillatorRuler, mPaintScintillatorRulerScale;
    private static Paint mPaintScintillatorKernel;
    private static Paint mPaintScintillatorKernelText;

    /**
     * 闪烁图：外圈为信号色环，中心圆显示当前水深
     *
     * @param mCanvas
     */
    private void drawScintillatorChart(Canvas mCanvas)
    {
        if (mLeftVerSpliterPos < 100f)
            return;

        DecimalFormat df = new DecimalFormat("0.0");

        Point center = new Point((mLeftVerSpliterPos + mfDisplayLeftPos) / 2, mfHeight / 2);
        float maxRadius = Math.min(mLeftVerSpliterPos - mfDisplayLeftPos, mfHeight) * 0.9f / 2 ;
        float ringWidth = maxRadius * 0.3f;
        float kernelRadius = maxRadius * 0.4f;
        float krHalfRw = kernelRadius + ringWidth / 2;
        float avlRadius = maxRadius - ringWidth / 2;
        Canvas canvas = mCanvas;
        mPaintSignalRing.setStrokeWidth(ringWidth);
        mPaintScintillatorRuler.setStrokeWidth(ringWidth);
        canvas.drawCircle(center.mfX, center.mfY, maxRadius, mPaintSignalRingBorder);
        canvas.drawCircle(center.mfX, center.mfY, maxRadius - ringWidth, mPaintSignalRingBorder);
        canvas.drawCircle(center.mfX, center.mfY, krHalfRw, mPaintScintillatorRuler);

        // Splits the circle into depth + 1 sectors and labels them 0, 1, ... clockwise from the
        // top; a depth of 9 gives 10 ticks 36 degrees apart, and 9.5 gives 11 ticks.
        float centAngel = (float) (Math.PI * 2 / (mfDepth[mWitchShow - 1] + 1));
        for (int i = 0; i * centAngel < Math.PI * 2; i ++) {
            double angle = Math.PI - i * centAngel;
            double sinAngle = Math.sin(angle);
            double cosAngle = Math.cos(angle);
            float tickRadius = krHalfRw + ringWidth / 2;
            canvas.drawLine((float)(center.mfX + tickRadius * sinAngle), (float) (center.mfY + tickRadius * cosAngle), (float)(center.mfX + sinAngle * (tickRadius - 20)), (float)(center.mfY + cosAngle * (tickRadius - 20)), mPaintScintillatorRulerScale);
            canvas.drawText((i) + "", (float)(center.mfX + sinAngle * (tickRadius - 50)), (float)(center.mfY + cosAngle*(tickRadius - 50)), mPaintScintillatorRulerScale);
        }

        int[] colors = pointColor;
        if (colors != null)
        {
            synchronized (colors) {
                // Starting at the top, the ring covers samples down to one metre below the
                // remembered bottom. For example, 200 + 100 samples gives 1.2 degrees each.
                // The ring stops early when the array holds fewer entries.
                float pointC = 360f / (miDepthPosIdx + PTS_PER_M);
                // The oval sits at the middle of the ring stroke, so each arc fills the ring
                // width.
                RectF oval = new RectF(center.mfX - avlRadius, center.mfY - avlRadius, center.mfX + avlRadius, center.mfY + avlRadius);
                for (int i = 0; i * pointC < 360 && i < colors.length; i++) {
                    mPaintSignalRing.setColor(ColorUtils.mColors[colors[i]]);
                    canvas.drawArc(oval, 270 + i * pointC, pointC, false, mPaintSignalRing);
                }
            }
        }


        canvas.drawCircle(center.mfX, center.mfY, kernelRadius, mPaintScintillatorKernel);
        // One decimal place, so 9.46 shows as "9.5 m".
        canvas.drawText(df.format(mfDepth[mWitchShow - 1]) + " m", center.mfX - 100, center.mfY + 50, mPaintScintillatorKernelText);
    }

    /**
     * Latest palette indices, written by buffer(), read by drawScintillatorChart() and cleared on
     * surface destruction.
     */
    private static int[] pointColor;
}
