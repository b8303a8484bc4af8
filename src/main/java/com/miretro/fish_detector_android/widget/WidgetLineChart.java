/*
 * Draws waveforms. buffer() turns a byte array of amplitudes into a path on one of five off-screen
 * board bitmaps. A loop started from surfaceChanged repeatedly copies the selected board at the
 * current zoom, paints depth and amplitude rulers plus a grid on the copy, and posts it to the
 * surface at the current scroll offset. Nearly all state is static, so sizes, boards, zoom and
 * flags are shared by every instance. onMeasure must run before surfaceCreated, which sizes the
 * boards from the measured width and height; surfaceDestroyed stops the loop, and board writes and
 * the loop's scaled copy both lock on the class object.
 */
package com.miretro.fish_detector_android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.miretro.fish_detector_android.BaseApplication;
import com.miretro.fish_detector_android.factory.threadFactory.WorkerThreadFactory;
import com.miretro.fish_detector_android.util.UtilNative;

public class WidgetLineChart extends SurfaceView implements SurfaceHolder.Callback{

    /**
     * Total horizontal margin: drawing keeps 50 px on each side, so 100 is taken off the width
     * before per-sample and per-metre scales are computed.
     */
    public final static float MARGIN_START = 100;
    public final static float MARGIN_BOTTOM = 100;
    public static float mfWidth, mfHeight;//绘图区宽高
    /**
     * Pixels per sample along x, (width - 100) / mMaxWavePoints; a width of 1500 with 1400 points
     * gives 1.0.
     */
    public static float PER_WIDTH;
    /**
     * Pixels per amplitude unit, replaced in onMeasure by (height - 100) / mMaxWaveAmp; a height
     * of 900 with 200 gives 4.0.
     */
    public static float PER_HEIGHT = 4.0f;//每组距占的像素
    /**
     * Each holds the threshold argument passed with the most recent buffer for its board, not the
     * computed axis depth.
     */
    public static float mfDepth1,
                        mfDepth2,
                        mfDepth3,
                        mfDepth4,
                        mfDepth5;//各画板对应的深度
    /**
     * Depth in metres spanned by the horizontal axis; it sets the number of ruler ticks and is
     * recomputed from sound speed and sample rate in buffer().
     */
    private static float mfMaxRealDepth = 30.0f;
    public static Paint mPaintPoint, mPaintRuler, mPaintGrid, mPaintBitmap;
    /**
     * Sample count and amplitude range mapped onto the plot area, both changed through
     * setMaxWavePara.
     */
    private static int mMaxWavePoints = 1400;
    private static int mMaxWaveAmp = 200;
    public static Bitmap mBitmapBoard1, mBitmapBoard2, mBitmapBoard3, mBitmapBoard4, mBitmapBoard5; //画板
    /**
     * Surface canvas, only valid between lockCanvas and unlockCanvasAndPost in the draw loop.
     */
    public static Canvas mCanvas;
    public static SurfaceHolder mSurfaceHolder;
    /**
     * Pinch zoom factor, kept between 1 and 3; it multiplies both the board coordinates and the
     * size of the displayed copy.
     */
    public static float mfScale = 1.0f;
    /**
     * Position where the zoomed copy is drawn; unlike most state these are per instance and stay
     * at or below 0 horizontally.
     */
    public float mfDistanceX = 0.0f, mfDistanceY = 0.0f;
    /**
     * isScaleEnd starts false and becomes true after the first pinch ends; until then
     * single-finger drags are ignored by onTouchEvent.
     */
    public static boolean mIsScale = false, isScaleEnd = false;
    /**
     * Pixels per metre on the horizontal axis, (width - 100) / mfMaxRealDepth.
     */
    private static float WIDTH_PIXEL_PER_M = 1.0f;
    /**
     * Loop flag: set when the draw loop starts, cleared to make it stop.
     */
    public static boolean mbIsDraw;
    public static GestureDetector mGestureDetector;
    public static ScaleGestureDetector mScaleGestureDetector;
    /**
     * Board index 1 to 5 shown by the draw loop; any other value gives a null bitmap and the loop
     * skips drawing.
     */
    public static int mWitchShow = 1;
    public static boolean mbIsWaveForm = true;
    public static boolean mbIsLeftRuler = false;
    public static boolean mbIsUnitMeter = true;

    /**
     * Each constructor ends in init(), so the holder callback, paints and gesture detectors exist
     * however the view is created.
     */
    public WidgetLineChart(Context context) {
        super(context);
        init();
    }

    public WidgetLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WidgetLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WidgetLineChart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Boards are sized from the static measured size, so onMeasure must already have run; a
        // zero size makes createBitmap throw. Recreating the surface discards every earlier trace.
        mBitmapBoard1 = Bitmap.createBitmap((int)mfWidth, (int)mfHeight, Bitmap.Config.ARGB_8888);
        mBitmapBoard2 = Bitmap.createBitmap((int)mfWidth, (int)mfHeight, Bitmap.Config.ARGB_8888);
        mBitmapBoard3 = Bitmap.createBitmap((int)mfWidth, (int)mfHeight, Bitmap.Config.ARGB_8888);
        mBitmapBoard4 = Bitmap.createBitmap((int)mfWidth, (int)mfHeight, Bitmap.Config.ARGB_8888);
        mBitmapBoard5 = Bitmap.createBitmap((int)mfWidth, (int)mfHeight, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // surfaceChanged can fire several times, and this flag keeps it to a single draw loop
        // until surfaceDestroyed clears it.
        if(mbIsDraw) return;
        mbIsDraw = true;
        // Runs draw, wrapped by the worker thread factory, on the application executor rather than
        // inside this callback.
        BaseApplication.executorService.execute(new WorkerThreadFactory().newThread(this::draw, "折线图"));
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag ends the draw loop at its next check, and a later surfaceChanged may
        // then start a new one.
        mbIsDraw = false;
        Log.d("shit", "surfaceDestroyed: ");
    }

    public void init(){
        // Registering this view as callback lets the surface lifecycle drive board allocation and
        // the draw loop.
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        this.setZOrderOnTop(true);

        mPaintPoint = new Paint();
        mPaintPoint.setAntiAlias(true);
        mPaintPoint.setColor(Color.GREEN);
        mPaintPoint.setStrokeWidth(1);
        mPaintPoint.setDither(true);
        // Stroke style makes the waveform path draw as a line instead of a filled area.
        mPaintPoint.setStyle(Paint.Style.STROKE);

        mPaintRuler = new Paint();
        mPaintRuler.setAntiAlias(true);
        mPaintRuler.setStrokeWidth(1);
        mPaintRuler.setTextSize(30);
        mPaintRuler.setColor(Color.WHITE);

        mPaintBitmap = new Paint();
        mPaintBitmap.setAntiAlias(true);

        mPaintGrid = new Paint();
        mPaintGrid.setAntiAlias(true);
        mPaintGrid.setStrokeWidth(1);
        mPaintGrid.setColor(Color.LTGRAY);
        mPaintGrid.setAntiAlias(true);

        // Returning true from onDown makes the detector claim the down event, so the following
        // moves arrive and reach onScroll.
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
                // distanceX is previous position minus current, so negating adds finger movement:
                // a 30 px drag to the right gives distanceX -30 and adds 30.
                mfDistanceX += (0 - distanceX);
                mfDistanceY += (0 - distanceY);
                // The horizontal offset is never positive, so the image's left edge cannot move
                // right of the view's left edge.
                if(mfDistanceX > 0) mfDistanceX = 0;
                if(mfScale == 1.0f && mfDistanceY < 0) mfDistanceY = 0;
                // When zoomed, an offset larger in magnitude than the extra height scale*h - h
                // becomes minus that amount; with h 800 and scale 1.5 the limit is 400, so -450
                // becomes -400.
                if(mfScale > 1.0f && Math.abs(mfDistanceY) > Math.abs(mfScale * mfHeight - mfHeight))
                    mfDistanceY = 0 - Math.abs(mfScale * mfHeight - mfHeight);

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
                mIsScale = true;
                // The scale multiplies up across pinches; it is kept between 1 and 3.
                mfScale *= detector.getScaleFactor();
                if(mfScale > 3) mfScale = 3;
                if(mfScale < 1) mfScale = 1;
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // While a pinch runs, single-pointer events are not forwarded to the scroll
                // detector.
                isScaleEnd = false;
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                mIsScale = false;
                isScaleEnd = true;
            }
        });
    }

    /**
     * Redraws one board: depth 1 to 4 picks the matching board, and any other value, including 0
     * or 6, falls to board 5.
     */
    public void addLocalBuffer(int depth, byte[] buffer){
        Canvas myCanvas = new Canvas();
        switch (depth){
            case 1:
                myCanvas.setBitmap(mBitmapBoard1);
                break;
            case 2:
                myCanvas.setBitmap(mBitmapBoard2);
                break;
            case 3:
                myCanvas.setBitmap(mBitmapBoard3);
                break;
            case 4:
                myCanvas.setBitmap(mBitmapBoard4);
                break;
            default:
                myCanvas.setBitmap(mBitmapBoard5);
                break;
        }
        // Shares the class lock with draw's createScaledBitmap, so the loop never copies a
        // half-drawn board.
        synchronized (WidgetLineChart.class) {
        // CLEAR mode erases the previous trace to transparent before the new path is drawn.
        myCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);

        Path path = new Path();
        path.moveTo(50 * mfScale, (mfHeight - 50) * mfScale);
        for(int i = 0; i < buffer.length; i++){
            // Each sample i is drawn at x = i*PER_WIDTH + 50, rising from the baseline by its
            // unsigned value; & 0xff reads bytes as 0 to 255, so byte -56 is 200, which with
            // PER_HEIGHT 4 rises 800 px.
            path.lineTo((i * PER_WIDTH + 50) * mfScale, (mfHeight - 50 - (buffer[i] & 0xff) * PER_HEIGHT) * mfScale);
        }
        myCanvas.drawPath(path, mPaintPoint);
        }
    }

    public void buffer(byte[] buffer, int depth, float fargsthres, UtilNative.ExchgVal exchgVal){
        // Keeps the caller's threshold, because the parameter is overwritten on the next line.
        float fTmp = fargsthres;
        // Axis depth is sound speed times sample count over twice the sample rate; 1500 * 1400 /
        // (2 * 70000) gives 15.
        mfMaxRealDepth = fargsthres = exchgVal.sound_speed * mMaxWavePoints / (exchgVal.fs * 2);
        // Scales are recomputed on each call, so values from setMaxWavePara take effect with the
        // next buffer; width 1500 and depth 15 give 93.33 px per metre.
        PER_WIDTH = (mfWidth - MARGIN_START)/mMaxWavePoints;
        PER_HEIGHT = (mfHeight - MARGIN_BOTTOM) / mMaxWaveAmp;
        WIDTH_PIXEL_PER_M = (mfWidth - MARGIN_START)/fargsthres; //每米占的像素

        // Depths outside 1 to 5 match no case, so nothing is drawn and no depth is stored.
        switch (depth) {
            case 1:
                addLocalBuffer(depth, buffer);
                mfDepth1 = fTmp;//更新深度
                break;
            case 2:
                addLocalBuffer(depth, buffer);
                mfDepth2 = fTmp;//更新深度
                break;
            case 3:
                addLocalBuffer(depth, buffer);
                mfDepth3 = fTmp;//更新深度
                break;
            case 4:
                addLocalBuffer(depth, buffer);
                mfDepth4 = fTmp;
                break;
            case 5:
                addLocalBuffer(depth, buffer);
                mfDepth5 = fTmp;
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Two or more pointers go only to the scale detector. A single pointer reaches the scroll
        // detector only after a pinch has ended, and otherwise the event is consumed and ignored.
        if(event.getPointerCount() >= 2)
            return mScaleGestureDetector.onTouchEvent(event);
        else if(isScaleEnd)
            return mGestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is stored statically and used for board allocation and all drawing
        // math, so measuring another instance overwrites it.
        mfWidth = getMeasuredWidth();
        mfHeight = getMeasuredHeight();
        PER_WIDTH = (mfWidth - MARGIN_START)/mMaxWavePoints;
        PER_HEIGHT = (mfHeight - MARGIN_BOTTOM) / mMaxWaveAmp;
        // Uses the current axis depth, 30 until buffer() first replaces it.
        WIDTH_PIXEL_PER_M = (mfWidth - MARGIN_START)/mfMaxRealDepth;//最大深度mfMaxRealDepth
    }

    public void draw(){//循环绘制当前选中的画板,未选中或画板未初始化时跳过
        while (mbIsDraw){
            Bitmap mBitmap;
            switch (mWitchShow){
                case 1:{
                    mBitmap = mBitmapBoard1;
                    break;
                }
                case 2:{
                    mBitmap = mBitmapBoard2;
                    break;
                }
                case 3:{
                    mBitmap = mBitmapBoard3;
                    break;
                }
                case 4:{
                    mBitmap = mBitmapBoard4;
                    break;
                }
                case 5:{
                    mBitmap = mBitmapBoard5;
                    break;
                }
                default:{
                    mBitmap = null;
                    break;
                }
            }
            // Skips straight to the next iteration, so the loop keeps polling until the selected
            // board exists.
            if(null == mBitmap) continue;//未初始化
            Canvas myCanvas = new Canvas();
            Bitmap mBitmapScaled;
            synchronized (WidgetLineChart.class) {
                // The zoomed copy is made under the board lock, for example 1000x800 at scale 1.5
                // becomes 1500x1200; rulers are then drawn on this copy, so the board itself keeps
                // only the waveform.
                mBitmapScaled = Bitmap.createScaledBitmap(mBitmap, (int)(mBitmap.getWidth() * mfScale), (int)(mBitmap.getHeight() * mfScale), true);
            }
            myCanvas.setBitmap(mBitmapScaled);
            // One tick per whole metre from 0 to the axis depth inclusive; at 93.33 px per metre
            // and scale 1, metre 3 sits at x 330.
            for(int i = 0; i <= mfMaxRealDepth; i++){
                //横向尺子,应根据画板最大深度来配置其长短
                float x = (i * WIDTH_PIXEL_PER_M + 50) * mfScale;
                float y = (mfHeight - 50) * mfScale;
                myCanvas.drawLine(x, y, x, y - 20, mPaintRuler);
                // Labels are drawn only on odd metres.
                if (i % 2 > 0)
                    myCanvas.drawText(i + "m", x - 10, y + 20, mPaintRuler);
                myCanvas.drawLine(x, 50 * mfScale, x, y, mPaintGrid);
            }
            //纵向尺子
            for(int i = 0; i <= 4; i++){
                float x = 50 * mfScale;
                float y = (mfHeight - 50 - i * PER_HEIGHT * 50) * mfScale;
                //绘制每格的小刻度
                myCanvas.drawLine(x, y, x + 20, y, mPaintRuler);
                myCanvas.drawText(i * 50 + "", x - 30, y, mPaintRuler);
                myCanvas.drawLine(x, y, (mfWidth - 50) * mfScale, y, mPaintGrid);
            }
            // Top edge, bottom axis and left axis of the plot frame.
            myCanvas.drawLine(50 * mfScale, 50 * mfScale, (mfWidth - 50) * mfScale, 50 * mfScale, mPaintRuler);
            myCanvas.drawLine(50 * mfScale, (mfHeight - 50) * mfScale, (mfWidth - 50) * mfScale,
                    (mfHeight - 50) * mfScale, mPaintRuler);
            myCanvas.drawLine(50 * mfScale, 50 * mfScale, 50 * mfScale,
                    (mfHeight - 50) * mfScale, mPaintRuler);

            // Locks only the unzoomed view area; lockCanvas returns null when the surface is not
            // available, and the loop then ends here.
            mCanvas = mSurfaceHolder.lockCanvas(new Rect(0, 0, (int) mfWidth, (int) mfHeight));
            if(null == mCanvas)
                return;
            if(mBitmapScaled == null)
                return;
            // Clears the previous frame, then draws the zoomed copy shifted by the scroll offsets.
            mCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
            mCanvas.drawBitmap(mBitmapScaled, mfDistanceX, mfDistanceY, mPaintBitmap);
            mSurfaceHolder.unlockCanvasAndPost(mCanvas);
            // The copy is rebuilt on every pass, so it is recycled once posted.
            mBitmapScaled.recycle();
        }
    }

    /**
     * Takes effect on the next loop pass; values outside 1 to 5 leave the surface without new
     * frames.
     */
    public void setWitchShow(int board){
        mWitchShow = board;
    }

    public void setFormType(boolean mWaveForm){
        mbIsWaveForm = mWaveForm;
    }

    public void setRulerLocation(boolean mPosiLeft){
        mbIsLeftRuler = mPosiLeft;
    }

    public void setRulerUnit(boolean mUnitM){
        mbIsUnitMeter = mUnitM;
    }

    /**
     * Read by the next buffer() call and the next onMeasure when they recompute the pixel scales.
     */
    public void setMaxWavePara(int loopCnt, int thresShow){
        mMaxWavePoints = loopCnt;
        mMaxWaveAmp = thresShow;
    }

    public static class Point{
        public float mfX, mfY;

        public Point(float mfX, float mfY) {
            this.mfX = mfX;
            this.mfY = mfY;
        }
    }

}
