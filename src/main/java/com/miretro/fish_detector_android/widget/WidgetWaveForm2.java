/*
 * Draws a colour strip chart on a SurfaceView that scrolls from right to left, with fish icons
 * laid over it, and keeps separate frame and fish lists for five zones. buffer turns each incoming
 * byte column into a bitmap 4 px wide through addLocalBuffer and appends it to the matching zone's
 * list; addLocalBuffer then moves every stored frame and fish left and drops those that have left
 * the screen. surfaceCreated builds the paints, lists and offscreen bitmaps, surfaceChanged starts
 * one background draw loop, and surfaceDestroyed stops that loop and waits for it to end. On each
 * pass the loop holds the same monitor as buffer, redraws the selected zone into its offscreen
 * bitmaps and posts the result to the surface. buffer therefore needs surfaceCreated to have run
 * first.
 */
package com.miretro.fish_detector_android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.miretro.fish_detector_android.BaseApplication;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.factory.threadFactory.WorkerThreadFactory;
import com.miretro.fish_detector_android.util.ColorUtils;
import com.miretro.fish_detector_android.util.UtilNative;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class WidgetWaveForm2 extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Chooses the branch in draw. Only WAVE_FORM produces output; RADAR_FORM and any other value
     * make a pass do nothing.
     */
    private static int FormType = 0;

    public static final int WAVE_FORM = 0;//波形界面
    public static final int RADAR_FORM = 1;//雷达界面

    /**
     * draw reads this on every pass. Values 1 to 4 pick that zone, and any other value picks zone
     * 5.
     */
    public static int currentShowSensor = 1;//当前显示的区间，需要根据这个切换Bitmap 默认显示第一个区间
    /**
     * This is static, so it is shared by every instance. It is set in surfaceChanged, cleared in
     * surfaceDestroyed, and checked by draw before each pass.
     */
    public static volatile boolean isDraw;//是否开始绘制
    public static boolean isShowFish;//是否显示鱼类的信息

    private SurfaceHolder surfaceHolder;//渲染缓冲区句柄，绘图载体

    private final Object drawLock = new Object();//绘图线程状态锁
    private boolean drawRunning;//当前实例的绘图线程是否在运行

    private List<WaveFrame> synchronizedLinkedListWave1;//波形存储列表 一区
    private List<WaveFrame> synchronizedLinkedListWave2;//波形存储列表 二区
    private List<WaveFrame> synchronizedLinkedListWave3;//波形存储列表 三区
    private List<WaveFrame> synchronizedLinkedListWave4;//波形存储列表 四区
    private List<WaveFrame> synchronizedLinkedListWave5;//波形存储列表 五区

    private List<Fish> synchronizedLinkedListFish1;//鱼信息存储列表 一区
    private List<Fish> synchronizedLinkedListFish2;//鱼信息存储列表 二区
    private List<Fish> synchronizedLinkedListFish3;//鱼信息存储列表 三区
    private List<Fish> synchronizedLinkedListFish4;//鱼信息存储列表 四区
    private List<Fish> synchronizedLinkedListFish5;//鱼信息存储列表 五区

    /**
     * These are static and sized to the whole view. The draw loop paints the selected zone into
     * its wave and fish bitmaps before copying them to the surface.
     */
    private static Bitmap bitmapWaveBorder1;//存储波形的区域
    private static Bitmap bitmapWaveBorder2;//存储波形的区域
    private static Bitmap bitmapWaveBorder3;//存储波形的区域
    private static Bitmap bitmapWaveBorder4;//存储波形的区域
    private static Bitmap bitmapWaveBorder5;//存储波形的区域

    private static Bitmap bitmapFishBorder1;//存储鱼的区域
    private static Bitmap bitmapFishBorder2;//存储鱼的区域
    private static Bitmap bitmapFishBorder3;//存储鱼的区域
    private static Bitmap bitmapFishBorder4;//存储鱼的区域
    private static Bitmap bitmapFishBorder5;//存储鱼的区域

    private static Bitmap bitmapRadarBorder;//存储雷达的区域
    private static Bitmap bitmapFishIcon;

    /**
     * buffer writes the latest depth value for each zone into these fields.
     */
    private static float depthWaveForm1;//波形图的深度 会根据实时增加变量
    private static float depthWaveForm2;//波形图的深度 会根据实时增加变量
    private static float depthWaveForm3;//波形图的深度 会根据实时增加变量
    private static float depthWaveForm4;//波形图的深度 会根据实时增加变量
    private static float depthWaveForm5;//波形图的深度 会根据实时增加变量

    /**
     * These are static, so every instance shares the size from the most recent onMeasure. They set
     * the size of the offscreen bitmaps and the height of each frame.
     */
    private static int screenHeight;
    private static int screenWidth;

    /**
     * This is the width of one frame column and the distance every frame and fish moves left for
     * each new column.
     */
    private static final int WAVE_WIDTH = 4;//滚动一格的宽度

    private Paint paintWaveFrame;//绘制波形的画笔
    private Paint paintFish;//绘制鱼标志的画笔
    private Paint paintRadarForm;//绘制雷达的画笔
    private Paint paintRuler;//绘制刻度的画笔

    private ColorUtils colorUtils;//颜色工具

    /**
     * 接收波形数据的方法
     *
     * @param bytes      波形的数据
     * @param fishData   鱼标信息
     * @param radarData  雷达信息
     * @param sensor     第几路
     * @param depthValue 底部深度值
     */
    public void buffer(byte[] bytes, UtilNative.FishData[] fishData, UtilNative.RadarData[] radarData, int sensor, float depthValue) {
        // Each byte is read as unsigned, 0 to 255, and capped at 199. For example, byte 0xE0
        // becomes 224 and then 199. The result is used as an index into ColorUtils.mColors.
        int[] barStart = new int[bytes.length];
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            int pos = (bytes[i]) & 0xFF;
            if (pos > 199) {
                pos = 199;
            }
            barStart[i] = pos;
            sb.append(pos);
        }
        // The same monitor guards the draw loop's iteration over these lists, so a column is never
        // added while a zone is being rendered.
        synchronized (this) {
            switch (sensor) {
                case 1:
                    addLocalBuffer(synchronizedLinkedListWave1, synchronizedLinkedListFish1, barStart, fishData, radarData, sensor);
                    depthWaveForm1 = depthValue;
                    break;
                case 2:
                    addLocalBuffer(synchronizedLinkedListWave2, synchronizedLinkedListFish2, barStart, fishData, radarData, sensor);
                    depthWaveForm2 = depthValue;
                    break;
                case 3:
                    addLocalBuffer(synchronizedLinkedListWave3, synchronizedLinkedListFish3, barStart, fishData, radarData, sensor);
                    depthWaveForm3 = depthValue;
                    break;
                case 4:
                    addLocalBuffer(synchronizedLinkedListWave4, synchronizedLinkedListFish4, barStart, fishData, radarData, sensor);
                    depthWaveForm4 = depthValue;
                    break;
                // Any sensor number other than 1 to 4 goes to zone 5.
                default:
                    addLocalBuffer(synchronizedLinkedListWave5, synchronizedLinkedListFish5, barStart, fishData, radarData, sensor);
                    depthWaveForm5 = depthValue;
                    break;
            }
        }
    }

    /**
     * 波形数据解包完成之后传递过来生成对应的帧
     *
     * @param synchronizedLinkedListWave 波形帧存储列表
     * @param synchronizedLinkedListFish 鱼标生成列表
     * @param data                       解包后的一维数组波形帧 0-199
     * @param fishData                   鱼标数据
     * @param radarData                  雷达数据
     * @param sensor                     第几区间
     */
    public void addLocalBuffer(List<WaveFrame> synchronizedLinkedListWave, List<Fish> synchronizedLinkedListFish, int[] data, UtilNative.FishData[] fishData, UtilNative.RadarData[] radarData, int sensor) {

        //这里的scaleValue是为了把数据按照 Y轴放大或者缩小
        float scaleValue = (float) screenHeight / (float) 1400;
        // Each column gets its own bitmap of WAVE_WIDTH by screenHeight, which is kept in the list
        // until it scrolls off.
        Canvas canvasFrame = new Canvas();
        Bitmap bitmapFrame = Bitmap.createBitmap(WAVE_WIDTH, screenHeight, Bitmap.Config.ARGB_8888);
        canvasFrame.setBitmap(bitmapFrame);

        // Row i fills the strip from y = i*scale down to y = 2*i*scale, and later rows paint over
        // earlier ones where they overlap. With screenHeight 700 the scale is 0.5, so row 10
        // covers 5 to 10 px and row 0 has zero height.
        for (int i = 0; i < data.length; i++) {
            paintWaveFrame.setColor(ColorUtils.mColors[data[i]]);
            canvasFrame.drawRect(0, i * scaleValue, WAVE_WIDTH, i * scaleValue * 2, paintWaveFrame);
        }
        // The new frame starts at the right edge and is shifted by the loop below in the same
        // call, so it lands at screenWidth - 4.
        WaveFrame waveFrame = new WaveFrame(screenWidth, 0, bitmapFrame);
        synchronizedLinkedListWave.add(waveFrame);//添加到列表

        //列表不为空的情况，更新列表的波形数据左移，超出边界的移除
        if (!synchronizedLinkedListWave.isEmpty()) {
            // 更新每个元素的x左移
            for (int i = 0; i < synchronizedLinkedListWave.size(); i++) {
                // After n calls the frames sit at x = screenWidth - 4k for k = 1..n.
                synchronizedLinkedListWave.get(i).x = synchronizedLinkedListWave.get(i).x - WAVE_WIDTH;//x左移4个像素点
            }
            // 如果第一个元素的x小于0则将第一个移除
            if (synchronizedLinkedListWave.get(0).x < 0) {
                synchronizedLinkedListWave.remove(0);
            }
        }

        //鱼标随波形左移，完全移出左边界的移除
        Iterator<Fish> fishIterator = synchronizedLinkedListFish.iterator();
        while (fishIterator.hasNext()) {
            Fish fish = fishIterator.next();
            fish.x = fish.x - WAVE_WIDTH;
            // A fish is removed only when its right edge has passed x = 0, so icons slide partly
            // off screen before they disappear.
            if (fish.x + fish.bitmapFish.getWidth() < 0) {
                fishIterator.remove();
            }
        }

        //解析鱼标的情况
        if (fishData != null) {
            for (UtilNative.FishData fishe : fishData) {
                // Entries whose lasting or fishType is zero or below are skipped, because those
                // values become the width and height of the scaled icon.
                if (fishe.lasting <= 0 || fishe.fishType <= 0) {
                    continue;
                }
                // Only lasting values from 1 to 29 get an icon, which gives widths from 4 to 116
                // px.
                if (fishe.lasting >= 30) {
                    continue;
                }
                // The height of the icon is fishType in pixels, and the width is lasting columns.
                // For example, lasting 5 and fishType 20 give a 20x20 icon.
                Bitmap bitmapFish = Bitmap.createScaledBitmap(bitmapFishIcon, fishe.lasting * WAVE_WIDTH, fishe.fishType, true);
                // The x value is set when the fish is added and then shifts left with the frames.
                // The y value uses the same scale as the wave rows. For example, pos 400 on a 700
                // px view gives 200 px.
                synchronizedLinkedListFish.add(new Fish(screenWidth - synchronizedLinkedListWave.size() + fishe.duration, fishe.pos * scaleValue, bitmapFish));//添加到绘制鱼标的列表
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These static sizes are also read later in surfaceCreated to size every offscreen bitmap.
        screenHeight = getMeasuredHeight();
        screenWidth = getMeasuredWidth();

        // The native side receives the same view size that is used for drawing here.
        UtilNative.init(screenWidth, screenHeight);
    }

    public WidgetWaveForm2(Context context) {
        super(context);
        init();
    }

    public WidgetWaveForm2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WidgetWaveForm2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public WidgetWaveForm2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Registering the callback is what makes the surface events below create the resources and
     * start or stop the draw loop.
     */
    private void init() {
        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);
    }

    /**
     * 初始化画笔
     */
    private void initPaint() {
        // The colour of paintWaveFrame is changed for each row in addLocalBuffer before that row
        // is drawn.
        paintWaveFrame = new Paint();
        paintWaveFrame.setAntiAlias(true);

        paintFish = new Paint();
        paintFish.setAntiAlias(true);

        // paintRuler is set up here but is not used by the drawing paths in this class.
        paintRuler = new Paint();
        paintRuler.setAntiAlias(true);
        paintRuler.setStrokeWidth(1);
        paintRuler.setTextSize(20);
        paintRuler.setColor(Color.WHITE);

        colorUtils = new ColorUtils();
    }

    /**
     * 初始化数据容器
     */
    private void initDataContainer() {
        // The lists are created again on every surfaceCreated, so data buffered before the surface
        // was recreated is dropped. Iterating them still needs an outer lock, which buffer and
        // draw get from synchronizing on this.
        synchronizedLinkedListWave1 = Collections.synchronizedList(new LinkedList<>());
        synchronizedLinkedListWave2 = Collections.synchronizedList(new LinkedList<>());
        synchronizedLinkedListWave3 = Collections.synchronizedList(new LinkedList<>());
        synchronizedLinkedListWave4 = Collections.synchronizedList(new LinkedList<>());
        synchronizedLinkedListWave5 = Collections.synchronizedList(new LinkedList<>());

        synchronizedLinkedListFish1 = Collections.synchronizedList(new LinkedList<>());
        synchronizedLinkedListFish2 = Collections.synchronizedList(new LinkedList<>());
        synchronizedLinkedListFish3 = Collections.synchronizedList(new LinkedList<>());
        synchronizedLinkedListFish4 = Collections.synchronizedList(new LinkedList<>());
        synchronizedLinkedListFish5 = Collections.synchronizedList(new LinkedList<>());
    }

    private void initBitmapBorder() {
        //每个波形的Bitmap
        bitmapWaveBorder1 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        bitmapWaveBorder2 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        bitmapWaveBorder3 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        bitmapWaveBorder4 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        bitmapWaveBorder5 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        //每个鱼标的Bitmap
        bitmapFishBorder1 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        bitmapFishBorder2 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        bitmapFishBorder3 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        bitmapFishBorder4 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        bitmapFishBorder5 = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);
        //雷达的Bitmap
        bitmapRadarBorder = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888);

        // This is the source icon that addLocalBuffer scales for each fish.
        bitmapFishIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.fish_2);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The paints and lists must exist before buffer or draw use them, so they are set up
        // before surfaceChanged starts the loop.
        initPaint();//初始化画笔
        initDataContainer();//初始化数据容器
        initBitmapBorder();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        synchronized (drawLock) {
            isDraw = true;
            if (drawRunning) {
                return;
            }
            drawRunning = true;
        }
        // A draw loop is submitted only if this view has none running. A loop runs until isDraw
        // becomes false. isDraw is static, so it stops the loops of every instance.
        BaseApplication.executorService.execute(new WorkerThreadFactory().newThread(this::runDraw, "绘图线程"));
    }

    /**
     * The finally block runs even if draw throws, so drawRunning is always cleared and a later
     * surfaceChanged can start a new loop.
     */
    private void runDraw() {
        try {
            draw();
        } finally {
            synchronized (drawLock) {
                drawRunning = false;
                // This wakes surfaceDestroyed, which may be waiting for the loop to finish.
                drawLock.notifyAll();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The draw loop checks this flag before each pass and exits after finishing its current
        // pass. This waits until it has exited.
        synchronized (drawLock) {
            isDraw = false;
            while (drawRunning) {
                try {
                    drawLock.wait();
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and the wait ends early, so this method can
                    // return while the loop is still running its last pass.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
    }

    /**
     * 绘制波形的核心代码
     * 思路：创建多个Bitmap对象，每个画布对应各个区域，使用指针切换当前显示的区域
     */
    private void draw() {
        // The loop checks isDraw only between passes, so a pass that has started always finishes.
        while (isDraw) {//开启死循环刷新绘制
            //判断当前的显示类型
            switch (FormType) {
                //波形界面的绘画
                case WAVE_FORM:
                    //新建画布对象，用线装换Bitmap
                    Canvas canvas = new Canvas();
                    //创建两个引用，指向当前的显示区间
                    Bitmap bitmapWaveBorderReference;
                    Bitmap bitmapFishBorderReference;
                    //判断当前显示的区间根据不同的显示切换绘制方向
                    synchronized (this) {
                    // The zone is rendered while holding this monitor, so buffer cannot change the
                    // lists partway through a pass. The surface lock below is taken after the
                    // monitor is released.
                    switch (currentShowSensor) {
                        case 1://第一区间
                            bitmapWaveBorderReference = bitmapWaveBorder1;
                            bitmapFishBorderReference = bitmapFishBorder1;
                            // Each frame drawn over the blue background has its own x position,
                            // and its y is 0.
                            canvas.setBitmap(bitmapWaveBorderReference);
                            //绘制波形
                            canvas.drawColor(Color.parseColor("#2A9BE0"));
                            for (WaveFrame waveFrame : synchronizedLinkedListWave1) {
                                canvas.drawBitmap(waveFrame.bitmapWaveFrame, waveFrame.x, waveFrame.y, paintWaveFrame);
                            }

                            // The fish bitmap is cleared to transparent on each pass, so icons
                            // that have moved do not leave trails.
                            canvas.setBitmap(bitmapFishBorderReference);
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            //绘制鱼标
                            for (Fish fish : synchronizedLinkedListFish1) {
                                canvas.drawBitmap(fish.bitmapFish, fish.x, fish.y, paintFish);
                            }
                            break;
                        case 2://第二区间
                            bitmapWaveBorderReference = bitmapWaveBorder2;
                            bitmapFishBorderReference = bitmapFishBorder2;
                            canvas.setBitmap(bitmapWaveBorderReference);
                            //绘制波形
                            canvas.drawColor(Color.parseColor("#2A9BE0"));
                            for (WaveFrame waveFrame : synchronizedLinkedListWave2) {
                                canvas.drawBitmap(waveFrame.bitmapWaveFrame, waveFrame.x, waveFrame.y, paintWaveFrame);
                            }

                            canvas.setBitmap(bitmapFishBorderReference);
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            //绘制鱼标
                            for (Fish fish : synchronizedLinkedListFish2) {
                                canvas.drawBitmap(fish.bitmapFish, fish.x, fish.y, paintFish);
                            }
                            break;
                        case 3://第三区间
                            bitmapWaveBorderReference = bitmapWaveBorder3;
                            bitmapFishBorderReference = bitmapFishBorder3;
                            canvas.setBitmap(bitmapWaveBorderReference);
                            //绘制波形
                            canvas.drawColor(Color.parseColor("#2A9BE0"));
                            for (WaveFrame waveFrame : synchronizedLinkedListWave3) {
                                canvas.drawBitmap(waveFrame.bitmapWaveFrame, waveFrame.x, waveFrame.y, paintWaveFrame);
                            }

                            canvas.setBitmap(bitmapFishBorderReference);
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            //绘制鱼标
                            for (Fish fish : synchronizedLinkedListFish3) {
                                canvas.drawBitmap(fish.bitmapFish, fish.x, fish.y, paintFish);
                            }
                            break;
                        case 4://第四区间
                            bitmapWaveBorderReference = bitmapWaveBorder4;
                            bitmapFishBorderReference = bitmapFishBorder4;
                            canvas.setBitmap(bitmapWaveBorderReference);
                            //绘制波形
                            canvas.drawColor(Color.parseColor("#2A9BE0"));
                            for (WaveFrame waveFrame : synchronizedLinkedListWave4) {
                                canvas.drawBitmap(waveFrame.bitmapWaveFrame, waveFrame.x, waveFrame.y, paintWaveFrame);
                            }

                            canvas.setBitmap(bitmapFishBorderReference);
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            //绘制鱼标
                            for (Fish fish : synchronizedLinkedListFish4) {
                                canvas.drawBitmap(fish.bitmapFish, fish.x, fish.y, paintFish);
                            }
                            break;
                        default://第五区间
                            bitmapWaveBorderReference = bitmapWaveBorder5;
                            bitmapFishBorderReference = bitmapFishBorder5;
                            canvas.setBitmap(bitmapWaveBorderReference);
                            //绘制波形
                            canvas.drawColor(Color.parseColor("#2A9BE0"));
                            for (WaveFrame waveFrame : synchronizedLinkedListWave5) {
                                canvas.drawBitmap(waveFrame.bitmapWaveFrame, waveFrame.x, waveFrame.y, paintWaveFrame);
                            }

                            canvas.setBitmap(bitmapFishBorderReference);
                            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                            //绘制鱼标
                            for (Fish fish : synchronizedLinkedListFish5) {
                                canvas.drawBitmap(fish.bitmapFish, fish.x, fish.y, paintFish);
                            }
                            break;
                    }
                    }


                    // lockCanvas can return null, for example when the surface is not available.
                    Canvas lockCanvas = surfaceHolder.lockCanvas(new Rect(0, 0, screenWidth, screenHeight));
                    // Returning ends the loop, but isDraw stays true. runDraw then clears
                    // drawRunning, so the next surfaceChanged starts a fresh loop.
                    if (lockCanvas == null) {
                        return;
                    }
                    // The whole surface is cleared first, and then the zone's wave bitmap is
                    // copied over it at full size.
                    lockCanvas.drawColor(Color.BLACK, PorterDuff.Mode.CLEAR);
                    //绘制波形
                    lockCanvas.drawBitmap(bitmapWaveBorderReference, 0, 0, paintWaveFrame);

                    //绘制鱼
                    if (isShowFish) {
                        // Fish icons are drawn on top only while isShowFish is set. Their bitmap
                        // is still updated on every pass.
                        lockCanvas.drawBitmap(bitmapFishBorderReference, 0, 0, paintFish);
                    }
                    //释放画布交付显示
                    surfaceHolder.unlockCanvasAndPost(lockCanvas);
                    break;
                //雷达界面的绘画
                case RADAR_FORM:
                    // This case ends the pass without drawing, so the loop runs again straight
                    // away.
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * This static setter affects every instance. The new zone is shown on the next pass of draw.
     */
    public static void setCurrentShowSensor(int currentShowSensor) {
        WidgetWaveForm2.currentShowSensor = currentShowSensor;
    }

    //波形对象
    private static class WaveFrame {
        /**
         * x starts at screenWidth and drops by WAVE_WIDTH with each new column. y is always 0 for
         * the frames created here.
         */
        public float x;
        public float y;
        public Bitmap bitmapWaveFrame;

        public WaveFrame(float x, float y, Bitmap bitmapWaveFrame) {
            this.x = x;
            this.y = y;
            this.bitmapWaveFrame = bitmapWaveFrame;
        }
    }

    //鱼标对象
    private static class Fish {
        public float x;//绘制的x坐标
        public float y;//绘制的y坐标
        public Bitmap bitmapFish;//鱼标的位图对象

        /**
         * x is fixed when the fish is created and then moves left with the frames. y is the scaled
         * position of the fish.
         */
        public Fish(float x, float y, Bitmap bitmapFish) {
            this.x = x;
            this.y = y;
            this.bitmapFish = bitmapFish;
        }
    }
}
