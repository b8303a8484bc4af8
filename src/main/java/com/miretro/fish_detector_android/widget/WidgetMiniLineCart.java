/*
 * Draws incoming byte arrays as a vertical trace on a SurfaceView, using a background thread and
 * pinch-zoom and drag gestures. Producers call buffer, which records the selected board and
 * enqueues the array into a static queue and notifies it. The loop in draw, started from
 * surfaceCreated, does the following each frame: it scales the selected board, draws the grid,
 * border and one polled array onto that copy, then posts the copy to the surface shifted by the
 * pan offsets. Nearly all fields are static, so every instance shares the queue, paints, detectors
 * and drawing state.
 */
package com.miretro.fish_detector_android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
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

import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedDeque;

public class WidgetMiniLineCart extends SurfaceView
    implements SurfaceHolder.Callback
{

  private static int fs = 35000;
  private static int mMaxWaveAmp = 200;
  private static int mMaxWaveLength = 1400;
  private static int mWitchShow = 1;
  private static boolean mbIsUnitMeter = true;
  private static boolean mbIsWaveForm = true;
  private static float mfScale = 1.0F;
  private static float mfWidth;
  private static float mfHeight;
  private static float PER_HEIGHT;
  private static SurfaceHolder mSurfaceHolder;
  private static Bitmap mBitmapBoard1;
  private static Bitmap mBitmapBoard2;
  private static Bitmap mBitmapBoard3;
  private static Bitmap mBitmapBoard4;
  private static Bitmap mBitmapBoard5;
  private static Canvas mCanvas;
  private static Paint mPaintPoint;
  private static Paint mPaintRuler;
  private static Paint mPaintBitmap;
  private static Paint mPaintGridLine;
  private static int velo = 1500;
  /**
   * Static initializers run in declaration order, so fs, mMaxWaveLength and velo are already set
   * here: 1400 * 1.0 * 1500 / 35000 * 0.5 = 30.
   */
  private static int mMaxDeepDistance = (int) (mMaxWaveLength * 1.0 * velo / fs * 0.5F);
  private static boolean mbIsLeftRuler;
  private static ScaleGestureDetector mScaleGestureDetector;
  private static GestureDetector mGestureDetector;
  private static final String TAG = WidgetMiniLineCart.class.getSimpleName();
  private static final float MARGIN_START = 5;
  private static final float MARGIN_BOTTOM = 5;
  private static boolean mbIsDraw;
  private static float mfDepth1;
  private static float mfDepth2;
  private static float mfDepth3;
  private static float mfDepth4;
  private static float mfDepth5;
  private static boolean isScaleEnd;
  private static boolean mIsScale;
  /**
   * Besides holding arrays waiting to be drawn, this queue is the monitor for every wait and
   * notify between producers, the draw thread and the stop paths.
   */
  private static final Queue<byte[]> mDataBuffer = new ConcurrentLinkedDeque();
  private static ArrayList<Byte> mData = new ArrayList();
  private static float mfAxisX = 0;
  private static float PER_WIDTH = 1;
  private final int GRID_WIDTH = 50;
  private final int GRID_LINE_WIDTH = 2;
  private final int gridLineColor = Color.parseColor("#1b4200");
  private float mfDistanceX = 0;
  private float mfDistanceY = 0;
  private int gridHorizontalNum;
  private int gridVerticalNum;
  private boolean gridVisible;

  public WidgetMiniLineCart(Context context) {
    super(context);
    this.init();
  }

  public WidgetMiniLineCart(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.init();
  }

  public WidgetMiniLineCart(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.init();

  }

  public WidgetMiniLineCart(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    this.init();

  }

  /**
   * Each of the five boards is sized from the measured width and height, so a measure pass must
   * already have set mfWidth and mfHeight; Bitmap.createBitmap rejects a zero size.
   */
  public void surfaceCreated(SurfaceHolder holder) {
    mBitmapBoard1 = Bitmap.createBitmap((int) mfWidth, (int) mfHeight, Bitmap.Config.ARGB_8888);
    mBitmapBoard2 = Bitmap.createBitmap((int) mfWidth, (int) mfHeight, Bitmap.Config.ARGB_8888);
    mBitmapBoard3 = Bitmap.createBitmap((int) mfWidth, (int) mfHeight, Bitmap.Config.ARGB_8888);
    mBitmapBoard4 = Bitmap.createBitmap((int) mfWidth, (int) mfHeight, Bitmap.Config.ARGB_8888);
    mBitmapBoard5 = Bitmap.createBitmap((int) mfWidth, (int) mfHeight, Bitmap.Config.ARGB_8888);
    int[] location = new int[2];
    this.getLocationOnScreen(location);
    // The flag has to be true before the thread starts, or the draw loop exits on its first check.
    mbIsDraw = true;

    // 开启线程画视图
    BaseApplication.executorService.execute(new WorkerThreadFactory().newThread(this::draw, "MiniWaveForm"));
  }

  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    mbIsDraw = true;
  }

  public void surfaceDestroyed(SurfaceHolder holder) {
    mbIsDraw = false;

    // This drops arrays that were never drawn and wakes a draw thread that may be in its 10 ms
    // wait, so it rechecks mbIsDraw sooner.
    synchronized(mDataBuffer) {
      mDataBuffer.clear();
      mDataBuffer.notify(); // notify possible wait thread
    }

  }

  /**
   * Every constructor runs this. Because the paints and detectors are static, each new instance
   * replaces them for all instances.
   */
  public void init() {
    mSurfaceHolder = this.getHolder();
    mSurfaceHolder.addCallback(this);
    this.setFocusable(true);
    this.setKeepScreenOn(true);
    this.setZOrderMediaOverlay(true);
    this.getHolder().setFormat(PixelFormat.TRANSPARENT);
    mPaintPoint = new Paint();
    mPaintPoint.setAntiAlias(true);
    mPaintPoint.setColor(Color.WHITE);
    mPaintPoint.setStrokeWidth(1);
    mPaintPoint.setDither(true);
    mPaintPoint.setStyle(Paint.Style.STROKE);
    mPaintRuler = new Paint();
    mPaintRuler.setAntiAlias(true);
    mPaintRuler.setStrokeWidth(1);
    mPaintRuler.setTextSize(20);
    mPaintRuler.setColor(Color.parseColor("#F0F0F0F0"));
    mPaintBitmap = new Paint();
    mPaintBitmap.setAntiAlias(true);
    mPaintGridLine = new Paint();
    mPaintGridLine.setStyle(Paint.Style.STROKE);
    mPaintGridLine.setStrokeWidth(2);
    mPaintGridLine.setAntiAlias(true);
    mPaintGridLine.setColor(gridLineColor);
    mGestureDetector = new GestureDetector(this.getContext(), new GestureDetector.OnGestureListener() {
      public boolean onDown(MotionEvent e) {
        return true;
      }

      public void onShowPress(MotionEvent e) {

      }

      public boolean onSingleTapUp(MotionEvent e) {
        return true;
      }

      //手势滑动的距离
      public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // GestureDetector reports distance as previous minus current position. Negating it makes
        // the offset follow the finger.
        mfDistanceX += (0 - distanceX);
        mfDistanceY += (0 - distanceY);
        // The horizontal offset is kept at zero or below, so the bitmap's left edge never moves
        // right of the view's left edge.
        if (mfDistanceX > 0) {
          mfDistanceX = 0;
        }

        if (mfScale == 1 && mfDistanceY < 0) {
          mfDistanceY = 0;
        }

        // When zoomed, the vertical offset is clamped to minus the extra height. For example, with
        // a height of 400 at scale 2 the extra height is 400, so any larger offset becomes -400.
        if (mfScale > 1 && Math.abs(mfDistanceY) > Math.abs(mfHeight * mfScale - mfHeight)) {
          mfDistanceY = 0 - Math.abs(mfHeight * mfScale - mfHeight);
        }

        return true;
      }

      public void onLongPress(MotionEvent e) {
      }

      // 手势滑动的速度
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return true;
      }
    }

    );
    mScaleGestureDetector = new ScaleGestureDetector(this.getContext(),
        new ScaleGestureDetector.OnScaleGestureListener() {
          public boolean onScaleBegin(ScaleGestureDetector detector) {
            isScaleEnd = false;
            return true;
          }

          public boolean onScale(ScaleGestureDetector detector) {
            mIsScale = true;
            // Scale factors multiply across events; for example, 1.2 then 1.5 gives 1.8. The only
            // limit here is the cap of 3.
            mfScale *= detector.getScaleFactor();

            if (mfScale > 3) {
              mfScale = 3;
            }

            return true;
          }

          public void onScaleEnd(ScaleGestureDetector detector) {
            mIsScale = false;
            isScaleEnd = true;
          }
        }

    );
  }

  public void addLocalBuffer(int witchShow, byte[] data) {
    // notify is only legal while holding the queue's monitor, which is why the offer is made
    // inside the same block.
    synchronized(mDataBuffer) {
      mDataBuffer.offer(data);
      mDataBuffer.notify(); // notify possible wait thread
    }
  }

  public void buffer(byte[] data, int witchShow, float tfDepth) {
    // mWitchShow is set even for values outside 1 to 5. In that case nothing is queued, and the
    // draw loop skips frames until a valid board is selected.
    mWitchShow = witchShow;
    switch (witchShow) {
      case 1:
        this.addLocalBuffer(witchShow, data);
        mfDepth1 = tfDepth;
        break;
      case 2:
        this.addLocalBuffer(witchShow, data);
        mfDepth2 = tfDepth;
        break;
      case 3:
        this.addLocalBuffer(witchShow, data);
        mfDepth3 = tfDepth;
        break;
      case 4:
        this.addLocalBuffer(witchShow, data);
        mfDepth4 = tfDepth;
        break;
      case 5:
        this.addLocalBuffer(witchShow, data);
        mfDepth5 = tfDepth;
    }

  }

  public boolean onTouchEvent(MotionEvent event) {
    // Two or more pointers go to the pinch detector. A single pointer reaches the pan detector
    // only after a pinch has ended, because isScaleEnd starts false. Until then, one-finger
    // touches are consumed without panning.
    return event.getPointerCount() >= 2 ? mScaleGestureDetector.onTouchEvent(event) : (isScaleEnd ? mGestureDetector.onTouchEvent(event) : true);
  }

  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    mfWidth = getMeasuredWidth();
    mfHeight = getMeasuredHeight();
    // With a measured height of 705, PER_HEIGHT = (705 - 5) / 1400 = 0.5 px per sample. With a
    // width of 505, gridVerticalNum = 500 / 50 = 10 and mfAxisX = 250 + 5 = 255.
    PER_WIDTH = (WidgetMiniLineCart.mfWidth - MARGIN_START) / mMaxWaveAmp;
    PER_HEIGHT = (WidgetMiniLineCart.mfHeight - MARGIN_BOTTOM) / mMaxWaveLength;
    gridHorizontalNum = (int) ((mfHeight - MARGIN_BOTTOM) / GRID_WIDTH);
    gridVerticalNum = (int) ((mfWidth - MARGIN_START) / GRID_WIDTH);
    mfAxisX = (mfWidth - MARGIN_START) / 2 + MARGIN_START;
  }

  public void draw() {
    Log.d(TAG, "draw: -->enter to excute draw");

    // Each pass selects a board, builds a scaled copy, draws into it and posts it. The loop ends
    // when mbIsDraw is cleared or the surface cannot be locked.
    while (mbIsDraw) {
      Bitmap board;

      switch (mWitchShow) {
        case 0:
          continue; // while
        case 1:
          board = mBitmapBoard1;
          break;
        case 2:
          board = mBitmapBoard2;
          break;
        case 3:
          board = mBitmapBoard3;
          break;
        case 4:
          board = mBitmapBoard4;
          break;
        case 5:
          board = mBitmapBoard5;
          break;
        default:
          board = null;
      }

      if (board == null) {
        continue;
      }

      mCanvas = mSurfaceHolder.lockCanvas(new Rect(0, 0, (int) mfWidth, (int) mfHeight));
      // The copy's height is the board height times mfScale; for example, 400 at scale 1.5 gives
      // 600. Math.max keeps the height at least 1 pixel. Only this copy is drawn on, so the board
      // itself keeps its created content.
      Bitmap newSizeBitmap = Bitmap.createScaledBitmap(board, board.getWidth(), Math.max(1, (int) (board.getHeight() * mfScale)), true);

      // stop drawing once the surface can no longer be locked
      if (mCanvas == null || newSizeBitmap == null) {
        break;
      }

      // From here on, mCanvas draws into the scaled bitmap; the locked surface canvas is kept aside.
      Canvas surfaceCanvas = mCanvas;
      mCanvas = new Canvas(newSizeBitmap);
      // The fresh copy is cleared to transparent before the grid and trace are drawn over it.
      mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

      // draw grid lines
      drawGrid(mCanvas);

      // The border runs from the scaled 5 px margin to the scaled usable width and height, so it
      // grows with the zoom along with the grid.
      float right = (mfWidth - MARGIN_START) * mfScale;
      float bottom = (mfHeight - MARGIN_BOTTOM) * mfScale;
      Point pointtl = new Point(5 * mfScale, 5 * mfScale);
      Point pointtr = new Point(right, 5 * mfScale);
      Point pointbr = new Point(right, bottom);
      Point pointbl = new Point(5 * mfScale, bottom);
      mCanvas.drawLine(pointtl.mfX, pointtl.mfY, pointtr.mfX, pointtr.mfY, mPaintRuler); //draw Top line
      mCanvas.drawLine(pointbl.mfX, pointbl.mfY, pointbr.mfX, pointbr.mfY, mPaintRuler); //draw Bottom line
      mCanvas.drawLine(pointtl.mfX, pointtl.mfY, pointbl.mfX, pointbl.mfY, mPaintRuler);  // draw Left line
      mCanvas.drawLine(pointtr.mfX, pointtr.mfY, pointbr.mfX, pointbr.mfY, mPaintRuler);  // draw Right line
      drawData(mCanvas, mWitchShow);

      // CLEAR mode makes the whole surface transparent whatever colour is passed, so pixels from
      // the previous frame do not remain under the new bitmap.
      surfaceCanvas.drawColor(Color.BLUE, PorterDuff.Mode.CLEAR);
      surfaceCanvas.drawBitmap(newSizeBitmap, mfDistanceX, mfDistanceY, mPaintBitmap);
      mSurfaceHolder.unlockCanvasAndPost(surfaceCanvas);
      // A new copy is created each frame, so it is freed here once it has been posted.
      newSizeBitmap.recycle();
    }

  }

  public void setWitchShow(int witchShow) {
    mWitchShow = witchShow;
  }

  public void setFormType(boolean isWaveForm) {
    mbIsWaveForm = isWaveForm;
  }

  public void setRulerLocation(boolean isLeft) {
    mbIsLeftRuler = isLeft;
  }

  public void setRulerUnit(boolean bIsMeter) {
    mbIsUnitMeter = bIsMeter;
  }

  private void drawGrid(Canvas canvas) {
    mPaintGridLine.setColor(gridLineColor);

    // Horizontal lines fall every 50 px down from the top margin, and both the spacing and the
    // length are multiplied by mfScale.
    for (int i = 0; i < (gridHorizontalNum + 1); i++) {
      float startX = MARGIN_START * mfScale;
      float startY = (MARGIN_START + (i * GRID_WIDTH)) * mfScale;
      float endX = (mfWidth - MARGIN_START) * mfScale;
      float endY = (MARGIN_START + (i * GRID_WIDTH)) * mfScale;
      canvas.drawLine(startX, startY, endX, endY, mPaintGridLine);
    }

    for (int i = 0; i < (gridVerticalNum + 1); i++) {
      float startX = MARGIN_START + (i * GRID_WIDTH);
      float startY = MARGIN_START * mfScale;
      float endX = MARGIN_START + (i * GRID_WIDTH);
      float endY = mfHeight * mfScale;
      canvas.drawLine(startX * mfScale, startY, endX * mfScale, endY, mPaintGridLine);
    }

    // draw V axis
    float startX = mfAxisX;
    float startY = MARGIN_START;
    float endX = mfAxisX;
    float endY = mfHeight;
    canvas.drawLine(startX, startY, endX, endY, mPaintGridLine);
  }

  private void drawData(Canvas canvas, int witchShow) {
    Path path = new Path();
    // The path starts at the bottom-left corner. If no array arrives, the path holds only this
    // point and nothing visible is drawn.
    path.moveTo(MARGIN_START * mfScale, mfHeight * mfScale - MARGIN_BOTTOM);
    byte[] data = null;

    synchronized(mDataBuffer) {

      // give the producer one short chance to deliver data
      if (mbIsDraw && mDataBuffer.isEmpty()) {
        try {
          Log.d(TAG, "drawData(): ready to wait");
          mDataBuffer.wait(10);
          Log.d(TAG, "drawData(): after wait");
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }

      data = mDataBuffer.poll();
    }

    if (data != null) {
      for (int i = 0; i < data.length; i++) {
        // Each byte is read unsigned (0 to 255) and offset right of the centre axis in proportion
        // to value / 200. For example, with a width of 505, a value of 100 gives 255 + 250 * 0.5 =
        // 380.
        float _x = mfAxisX + ((mfWidth - MARGIN_START) / 2) * ((data[i] & 0xFF) * 1.0f / mMaxWaveAmp);
        // Sample i moves down by PER_HEIGHT per index, scaled with the zoom, so 1400 samples at
        // scale 1 span the usable height.
        float _y = MARGIN_START + PER_HEIGHT * i * mfScale;
        Log.d(TAG, String.format("drawData(): index: %d, data: %d, line pos x=%4.1f, y=%4.1f", i, data[i] & 0xFF, _x, _y));
        path.lineTo(_x, _y);
      }
    }
    canvas.drawPath(path, mPaintPoint);
  }

  public void stopDrawData() {
    // Clearing the flag and then notifying wakes a draw thread blocked in drawData, so the loop
    // can exit without waiting out its timeout.
    if (mbIsDraw) {
      mbIsDraw = false;
      synchronized(mDataBuffer) {
        mDataBuffer.notify(); // notify possible wait thread
      }
    }

  }

  /**
   * This only sets the flag and starts no thread; the draw loop is started in surfaceCreated.
   */
  public void readyDraw() {
    mbIsDraw = true;
  }

  public static class Point {
    public float mfX;
    public float mfY;

    public Point(float mfX, float mfY) {
      this.mfX = mfX;
      this.mfY = mfY;
    }
  }
}
