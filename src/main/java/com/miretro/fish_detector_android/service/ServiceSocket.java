/*
 * Runs a foreground Android service that accepts device TCP connections on one fixed port,
 * receives segmented UDP datagrams on another, and sends queued outbound packets. An accept thread
 * passes each new socket to update_device_list, which records it in the static hashMapSocket keyed
 * by IP and may make it currentSocket, then starts a reader that hands every received chunk to
 * mRxDataProc. A writer thread drains queueWrite, which sendData fills, and pauses 200 ms after
 * each write. Volatile static flags keep these loops running until free() clears them in
 * onDestroy, and the UDP receiver starts only after config_udp_receiver(true). Static helpers turn
 * instruction IDs and OTA state bytes into labels and post some packets to LiveEventBus keys.
 */
package com.miretro.fish_detector_android.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.Observer;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.miretro.fish_detector_android.BaseApplication;
import com.miretro.fish_detector_android.MainActivity;
import com.miretro.fish_detector_android.R;
import com.miretro.fish_detector_android.factory.threadFactory.WorkerThreadFactory;
import com.miretro.fish_detector_android.util.UtilDeviceInstruction;

import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * All connection state here is static, so static callers such as sendData, config_udp_receiver and
 * update_device_list(DeviceInfo) work on the same sockets, queue and device table as the running
 * service instance.
 */
public class ServiceSocket extends Service {
    /**
     * Public event and action names for other code; within this class,
     * parseInstructionIdToDispatch posts under FISH_DETECTOR_STATE and FISH_DETECTOR_MODE.
     */
    public final static String ACTION_INSTRUCTION_FISH_DETECTOR_NETWORK = "ACTION_INSTRUCTION_FISH_DETECTOR_NETWORK";
    public final static String ACTION_INSTRUCTION_FISH_DETECTOR_STATE="ACTION_INSTRUCTION_FISH_DETECTOR_STATE";
    public final static String ACTION_INSTRUCTION_FISH_DETECTOR_MODE="ACTION_INSTRUCTION_FISH_DETECTOR_MODE";
    public final static String ACTION_INSTRUCTION_FISH_DETECTOR_DATA = "ACTION_INSTRUCTION_FISH_DETECTOR_DATA";
    public final static String ACTION_INSTRUCTION_DEVICE_LOCAL_RECORD = "ACTION_INSTRUCTION_DEVICE_LOCAL_RECORD";
    public final static String ACTION_INSTRUCTION_CALIBRATION = "ACTION_INSTRUCTION_CALIBRATION";
    public final static String ACTION_INSTRUCTION_SENSOR_CONFIG_STATE = "ACTION_INSTRUCTION_SENSOR_CONFIG_STATE ";
    public final static String ACTION_INSTRUCTION_SENSOR_DATA = "ACTION_INSTRUCTION_SENSOR_DATA";
    public final static String ACTION_INSTRUCTION_SENSOR_STATE_LIST = "ACTION_INSTRUCTION_SENSOR_STATE_LIST";
    public final static String ACTION_INSTRUCTION_SENSOR_CONTROL_STATE = "ACTION_INSTRUCTION_SENSOR_CONTROL_STATE";
    public final static String ACTION_INSTRUCTION_SENSOR_ALARM = "ACTION_INSTRUCTION_SENSOR_ALARM";
    public final static String ACTION_INSTRUCTION_OTA_LOCAL_DATA = "ACTION_INSTRUCTION_OTA_LOCAL_DATA";
    public final static String ACTION_INSTRUCTION_OTA_STATE = "ACTION_INSTRUCTION_OTA_STATE";
    public final static String ACTION_INSTRUCTION_OTA_RESULT = "ACTION_INSTRUCTION_OTA_RESULT";
    public final static String ACTION_INSTRUCTION_OTA_ENTER = "ACTION_INSTRUCTION_OTA_ENTER";
    public final static String ACTION_INSTRUCTION_OTA_SERVER_INFORMATION = "ACTION_INSTRUCTION_OTA_SERVER_INFORMATION";
    public final static String ACTION_INSTRUCTION_DEVICE_NAME = "ACTION_INSTRUCTION_DEVICE_NAME";
    public final static String ACTION_INSTRUCTION_FIRMWARE_VERSION = "ACTION_INSTRUCTION_FIRMWARE_VERSION";
    public final static String ACTION_INSTRUCTION_HARDWARE_VERSION = "ACTION_INSTRUCTION_HARDWARE_VERSION";
    public final static String ACTION_INSTRUCTION_MAC_ADDRESS = "ACTION_INSTRUCTION_MAC_ADDRESS";
    public final static String ACTION_INSTRUCTION_MANUFACTURING_DATA = "ACTION_INSTRUCTION_MANUFACTURING_DATA";
    public final static String ACTION_INSTRUCTION_SERIAL_NUMBER = "ACTION_INSTRUCTION_SERIAL_NUMBER";
    public final static String ACTION_INSTRUCTION_SENSOR_CHECK_STATE = "ACTION_INSTRUCTION_SENSOR_CHECK_STATE";
    public final static String ACTION_INSTRUCTION_BATTERY_POWER = "ACTION_INSTRUCTION_BATTERY_POWER";
    public final static String ACTION_INSTRUCTION_DEVICE_RESET = "ACTION_INSTRUCTION_DEVICE_RESET";
    public final static String ACTION_INSTRUCTION_SAMPLING_INTERVAL = "ACTION_INSTRUCTION_SAMPLING_INTERVAL";
    public final static String ACTION_INSTRUCTION_CLEAR_WIFI_INFORMATION = "ACTION_INSTRUCTION_CLEAR_WIFI_INFORMATION";
    public final static String ACTION_INSTRUCTION_SENSOR_STATE_NOTIFY = "ACTION_INSTRUCTION_SENSOR_STATE_NOTIFY";
    public final static String ACTION_INSTRUCTION_SYNC_TIME="ACTION_INSTRUCTION_SYNC_TIME";
    public final static String ACTION_DEVICE_OFFLINE = "ACTION_DEVICE_OFFLINE";
    public final static String ACTION_DEVICE_CONNECTED = "ACTION_DEVICE_CONNECTED";
    private static final String TAG = "ServiceSocket";
    /**
     * Event key carrying the IP string of a device whose TCP connection ended; update_device_list
     * and read post to it after removing that device.
     */
    public final static String SOCKET_TIMEOUT_TAG = "SOCKET_TIMEOUT";

    /**
     * Hotspot state codes matched by the WIFI_AP_STATE observer in onCreate, where each code only
     * selects a log message.
     */
    public static final int WIFI_AP_STATE_DISABLING = 10;
    public static final int WIFI_AP_STATE_DISABLED = 11;
    public static final int WIFI_AP_STATE_ENABLING = 12;
    public static final int WIFI_AP_STATE_ENABLED = 13;
    public static final int WIFI_AP_STATE_FAILED = 14;
    public final static String WIFI_AP_STATE = "WIFI_AP_STATE";
    /*******************************通信协议用到的宏定义**********/

    public final static int SO_TIMEOUT = 60000;

    /**
     * The TCP server binds 2019 and the UDP receiver binds 2020, each on all local addresses.
     */
    public final static int JD_TCP_PORT = 2019;
    public final static int JD_UDP_PORT = 2020;

    public static final int SOCKET_ERROR_HANDLE_IS_NULL = 15;

    private static WifiManager mWifiManager;

    /**
     * Every TCP chunk read by read() goes through add_new here, and init_tcp runs its initProcLoop
     * on a thread of its own.
     */
    public final UtilDeviceInstruction.RxDataProcService mRxDataProc = new UtilDeviceInstruction.RxDataProcService();

    /**
     * Device table keyed by IP. Because DeviceList keeps its storage in static fields, every
     * DeviceList instance shares this one table.
     */
    public static final DeviceList hashMapSocket = new DeviceList();
    /**
     * Default device socket: the first accepted socket, or a later one once the current one is
     * closed; setCurrentSocket and update_device_list also change it.
     */
    private static Socket currentSocket = null;


    private static volatile int mNewTcpDataArrival = 0;
    /**
     * Copy of the device count, refreshed after every change to the table; read() and
     * update_device_list remove a device only while it is above zero.
     */
    public static int receiveLoginPackageNum = 0;
    /**
     * FIFO of socket and payload pairs. LinkedList has no locking of its own, so every access is
     * inside synchronized (queueWrite), and that monitor also carries the wait/notify signal
     * between sendData and the writer thread.
     */
    private static final Queue<Pair<Socket, byte[]>> queueWrite = new LinkedList<>();
    /********************************* Public objects & variable ********************************************************/
    private static ServerSocket serverSocket = null;
    /**
     * Replaced by init_udp_rcv and by receiver() when it rebuilds after repeated timeouts, so
     * init_udp_rcv always closes the newest socket.
     */
    private static DatagramSocket datagramSocket = null;
    private static volatile boolean mIsConnected;
    private static volatile boolean mIsAp;
    /**
     * isAccept keeps the accept and writer loops running, isReceiver keeps the UDP loop running,
     * and mDoRcv pauses UDP receiving without leaving the loop.
     */
    private static volatile boolean isAccept;
    private static volatile boolean isReceiver;
    private static volatile boolean mDoRcv;
    public static String macAddress = "";
    public static String FIRMWARE_VERSION = "";
    /**
     * Size of the UDP receive buffer in bytes; DatagramSocket.receive truncates a longer datagram
     * to this length.
     */
    public static int BUFF_LENGTH = 1500;   // Define the maximum size of buffer


    public static Socket getCurrentSocket() {
        return currentSocket;
    }

    /**
     * The accept thread overrides this choice only once the chosen socket is closed.
     */
    public static void setCurrentSocket(Socket currentSocket) {
        ServiceSocket.currentSocket = currentSocket;
    }

    /**
     * Requires API 26 because NotificationChannel and the channel-ID Notification.Builder exist
     * only from there. The steps run in order: create the channel, promote the service with
     * startForeground, register the hotspot observer, set the loop flags and call init_tcp. The
     * flags must be true before init_tcp, because each thread checks its flag once at start and
     * exits if it is false.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "enteronCreate: ");
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);


        // The same ID is passed to setChannelId below; a notification whose channel ID does not
        // match a created channel is not shown.
        String CHANNEL_ONE_ID = "com.miretro.joyfish";
        String CHANNEL_ONE_NAME = "Channel One";
        NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.enableLights(false);//是否开启指示灯
        notificationChannel.enableVibration(false); //是否震动
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(notificationChannel);
        // FLAG_IMMUTABLE is required for PendingIntents on apps targeting Android 12 and later.
        Intent nfIntent = new Intent(this, MainActivity.class);// 点击通知时打开的界面
        // 创建notification
        Notification notification = new Notification.Builder(this, getString(R.string.app_name))
                .setChannelId("com.miretro.joyfish") // Channel ID
                .setContentTitle(getString(R.string.app_name))// 标题
                .setContentText(getString(R.string.app_name))// 文本信息
                .setSmallIcon(R.mipmap.ic_joyfish)// 小图标
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_joyfish))//大图标
                .setContentIntent(PendingIntent.getActivity(this, 0, nfIntent, PendingIntent.FLAG_IMMUTABLE))
                .build();
        // 以前台服务运行
        startForeground(1, notification);

        // observeForever is not tied to a lifecycle, so the callback runs for every post to
        // WIFI_AP_STATE. The cast to int unboxes the posted value, so a poster must send a
        // non-null Integer or the callback throws.
        LiveEventBus.get(WIFI_AP_STATE).observeForever(new Observer<Object>() {
            @Override
            public void onChanged(Object o) {
                int state = (int)o;
                switch (state){
                    case WIFI_AP_STATE_DISABLING:{
                        Log.e("debug","热点正在关闭");
                    }
                    break;
                    case    WIFI_AP_STATE_DISABLED:{
                        Log.e("debug","热点已经关闭");
                    }
                    break;
                    case    WIFI_AP_STATE_ENABLING:{
                        Log.e("debug","热点正在开启");
                    }
                    break;
                    case    WIFI_AP_STATE_ENABLED:{
                        Log.e("debug","热点已经打开");
                    }
                    break;
                    case    WIFI_AP_STATE_FAILED:{
                        Log.e("debug","热点状态获取失败");
                    }
                    break;
                }
            }
        });
        // 初始化相关
        isAccept = true;
        isReceiver = true;
        mDoRcv = true;
        // Starts the TCP side only; UDP receiving waits for config_udp_receiver(true).
        init_tcp();
    }


    /********************************* TCP init ********************************************************/
    private void init_tcp() {
        // TCP
        // 开启TCP服务器，等待客户机的连接
        try {
            // Any earlier server socket is closed first so the port can be bound again. If binding
            // fails the exception is only logged, and the accept thread started below then fails
            // in accept() and stops at its isBound check.
            receiveLoginPackageNum = 0;
            if (null != serverSocket) {
                serverSocket.close();
                serverSocket = null;
            }
            // Created unbound so that setReuseAddress is set before bind, where it takes effect.
            serverSocket = new ServerSocket();
            serverSocket.setReuseAddress(true);
            serverSocket.bind(new java.net.InetSocketAddress(JD_TCP_PORT));
        } catch (IOException |
                 SecurityException |
                 IllegalArgumentException e) {
            // 端口已经被占用
            // 端口值越界
            e.printStackTrace();
        }
        // 开启接收线程，接收客户端的连接
        BaseApplication.executorService.execute(new WorkerThreadFactory().newThread(new Runnable() {
            // The server reference is read once when the thread starts, so if init_tcp later
            // replaces serverSocket, this thread keeps using its own socket until that socket is
            // closed.
            @Override
            public void run() {
                // a closed or unbound server socket (the service stopped or restarted) ends this thread
                ServerSocket server = serverSocket;
                // 循环不停的接收新客户端的连接
                while (isAccept) {
                    try {
                        // 接受客户端的socket
                        final Socket socket = server.accept();
                        Log.w(TAG, "new tcp socket accepted");
                        // 处理socket
                        if (currentSocket == null) {
                            // Only a first or replacement connection becomes current here; a
                            // second device connecting while the first is open leaves
                            // currentSocket unchanged.
                            currentSocket = socket;
                        } else {
                            if (currentSocket.isClosed()) {
                                currentSocket = socket;
                            }
                        }
                        // setSoTimeout inside update_device_list can throw SocketException, which
                        // the IOException handler below catches, and then no reader thread is
                        // started for this socket.
                        update_device_list(socket);
                        // 单独开启接收线程，接收数据
                        BaseApplication.executorService.execute(new WorkerThreadFactory().newThread(new Runnable() {
                            @Override
                            public void run() {
                                // The socket is registered before any data is read from it; read()
                                // unregisters it in its finally block while receiveLoginPackageNum
                                // is above zero.
                                UtilDeviceInstruction.RxDataProcService.registerSocket(socket);
                                read(socket);
                            }
                        }, "TCP接收数据"));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A single failed accept on an open, bound server is logged and the loop
                        // continues; only a closed or unbound server ends it.
                        if (server.isClosed() || !server.isBound()) break;
                    }
                }
            }
        }, "发现客户端"));
        // tcp数据处理线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs the processing loop that consumes what read() passes to add_new; isAccept
                // does not control this thread.
                mRxDataProc.initProcLoop();
            }
        }).start();
        // tcp 数据发送线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                // One queued packet per pass. After free() sets isAccept false and notifies, the
                // queue is empty, data stays null, and the loop exits on its next check.
                while (isAccept) {
                    Socket socket = null;
                    byte[] data = null;
                    synchronized (queueWrite) {
                        // wait() releases the queue monitor so sendData can enqueue, and the size
                        // is checked again after waking because the notify from free() leaves the
                        // queue empty.
                        if (queueWrite.size() == 0) {
                            try {
                                queueWrite.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        if (queueWrite.size() > 0) {
                            Pair<Socket, byte[]> pair = queueWrite.poll();
                            socket = pair.first;
                            data = pair.second;
                        }
                    }
                    if (data != null) {
                        // A packet for a dead socket is dropped, not put back in the queue.
                        if (!isConnectionAlive(socket)) {
                            Log.w(TAG, "socket not alive, write fail");
                            continue;
                        }
                        // The class monitor is held for the log, the write and the pause, so
                        // writes never overlap. No other block in this class locks on
                        // ServiceSocket.class.
                        synchronized (ServiceSocket.class) {
                            int n = data.length;
                            StringBuilder dataStr = new StringBuilder(n);
                            for (int i = 0; i < n; i++) {
                                // Hex dump for the log: the bytes 0x0A and 0xFF give "0A FF ",
                                // since the formatter prints a negative byte as its unsigned
                                // value.
                                dataStr.append(String.format("%02X ", data[i]));
                            }
                            Log.d(TAG, "write: " + dataStr.toString());
                            try {
                                // Because the pause runs inside the class lock, queued packets go
                                // out at least 200 ms apart: five waiting packets take about one
                                // second to drain.
                                socket.getOutputStream().write(data);
                                // 每次写入后间隔200ms
                                Thread.sleep(200);
                            } catch (IOException | InterruptedException e) {
                                Log.w(TAG, "socket write fail", e);
                            }
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Sockets from accept() are already connected, so calls from the accept thread take the first
     * branch. Either way, receiveLoginPackageNum is set to the table size at the end.
     */
    private void update_device_list(Socket socket) throws SocketException {

        String ip_str = socket.getInetAddress().getHostAddress();
        if (socket.isConnected()) {
            // socket 连接建立成功
            if (hashMapSocket.getDeviceCount() == 0) {
                // A socket-only DeviceInfo has no mac or id; just the IP is filled in here.
                DeviceInfo deviceInfo = new DeviceInfo(socket);
                deviceInfo.ip = ip_str;
                // 初始化deviceInfo信息
                // update deviceList
                synchronized (hashMapSocket) {
                    hashMapSocket.add(deviceInfo);
                    currentSocket = socket;
                }

            } else {
                // 已存在该ip的设备则更新其socket，否则新增设备
                synchronized (hashMapSocket) {
                    DeviceInfo deviceInfoOld = hashMapSocket.getDeviceInfo(ip_str);
                    if (deviceInfoOld == null) {
                        DeviceInfo deviceInfo = new DeviceInfo(socket);
                        deviceInfo.ip = ip_str;
                        hashMapSocket.remove(ip_str);
                        hashMapSocket.add(deviceInfo);
                    } else {
                        // A device reconnecting from a known IP keeps its mac, firmware and other
                        // fields, with only the socket swapped, and add then replaces the entry
                        // under the same IP key. read() on the old socket sees that the listed
                        // socket differs and leaves this entry in place.
                        deviceInfoOld.socket = socket;
                        hashMapSocket.add(deviceInfoOld);
                    }
                }
                // A socket with this timeout throws SocketTimeoutException in read() after 60 s
                // without data, which ends read() and removes the device from the table.
                socket.setSoTimeout(SO_TIMEOUT);
            }
        } else {


            // Only reached for a socket that is not connected; the device is removed and announced
            // only while the table had entries.
            if (receiveLoginPackageNum > 0) {
                // 移除已经断开连接的设备
                hashMapSocket.remove(ip_str);
                LiveEventBus.get(SOCKET_TIMEOUT_TAG).post(socket.getInetAddress().getHostAddress());
            }

            String tempCurrentSocketAddress = Objects.requireNonNull(currentSocket.getInetAddress().getHostAddress());
            if (tempCurrentSocketAddress.equalsIgnoreCase(socket.getInetAddress().getHostAddress())) {

                // 断开的是currentSocket时，更新currentSocket
                if (hashMapSocket.isEmpty()) {
                    // 无设备端的socket存在
                    currentSocket = null;
                } else {
                    if (hashMapSocket.getDeviceCount() == 1) {
                        currentSocket = socket;
                    }
                }
            }
        }
        // Keeps the counter equal to the table size whichever branch ran.
        receiveLoginPackageNum = hashMapSocket.getDeviceCount();
        Log.d(TAG, String.format("update_device():" + " :  receiveLoginPackageNum: %d", receiveLoginPackageNum));
    }

    /**
     * Stores a DeviceInfo that already has its IP set. add replaces any entry with the same IP, so
     * either branch ends with deviceInfo listed under its IP. When it is the only device, its
     * socket becomes currentSocket.
     */
    public static void update_device_list(DeviceInfo deviceInfo) {
        // Socket -> DeviceInfo -> update the hashMapSocket
        synchronized (hashMapSocket) {
            if (hashMapSocket.isEmpty()) {
                hashMapSocket.add(deviceInfo);
            } else {
                if (hashMapSocket.getDeviceInfo(deviceInfo.ip) != null) {

                    hashMapSocket.add(deviceInfo);
                } else {
                    hashMapSocket.add(deviceInfo);
                }
            }
        }
        receiveLoginPackageNum = hashMapSocket.getDeviceCount();
        if (hashMapSocket.getDeviceCount() == 1) {
            currentSocket = deviceInfo.socket;
        }
    }

    /**
     * Any previous UDP socket is closed first; its receiver thread then gets a SocketException,
     * sees the socket closed, and returns, so only the thread started here keeps receiving.
     */
    private static void init_udp_rcv() throws SocketException {
        // 初始化udp用于udp通信初始化操作

        Log.d(TAG, "init_udp_rcv(): create UDP socket: datagramSocket");
        // disconnect is needed only if the socket was connected to one peer; close frees the port
        // for the new bind.
        if (null != datagramSocket) {
            if (datagramSocket.isConnected()) {
                datagramSocket.disconnect();
            }
            if (!datagramSocket.isClosed()) {
                datagramSocket.close();
            }

            datagramSocket = null;
        }
        // reuse is set before binding: the closed socket may hold the port while its receiver leaves
        datagramSocket = new DatagramSocket(null);
        datagramSocket.setReuseAddress(true);
        datagramSocket.bind(new InetSocketAddress(JD_UDP_PORT));
        // udp接收
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The static field is read when the thread runs, so the receiver gets whichever
                // socket datagramSocket holds at that moment.
                receiver(datagramSocket);
            }
        }).start();
    }

    /**
     * The parameter shadows the static field, so the field is set through the class name. Passing
     * true binds a fresh socket and starts a new receiver thread on each call, and returns false
     * only when that bind fails. Passing false makes the running receiver leave its loop once its
     * current receive returns or times out, at most 12 s later, or 6 s on a rebuilt socket; the
     * socket itself stays open.
     */
    public static boolean config_udp_receiver(boolean mDoRcv) {

        ServiceSocket.mDoRcv = mDoRcv; // 控制接收的开关
        if (mDoRcv) {
            isReceiver = true;
            try {
                init_udp_rcv();
            } catch (SocketException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            isReceiver = false; // 停止UDP接收
        }
        return true;
    }

    /********************************* Private functions ********************************************************/
    private void free() {
        // Every loop flag is cleared, and the notify wakes the writer thread if it is waiting, so
        // it reads isAccept again and exits. Packets still queued are discarded.
        isReceiver = false;
        isAccept = false;
        mIsConnected = false;
        mIsAp = false;
        mDoRcv = false;
        synchronized (queueWrite) {
            queueWrite.clear();
            queueWrite.notify();
        }
    }

    /*************************************** Override ******************************************************/
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns Service's default, which is START_STICKY for apps on current target SDKs, so the
        // system may restart the service after killing it.
        Log.d(TAG, "onStartCommand: ");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d(TAG, "onConfigurationChanged: ");
    }

    @Override
    public void onDestroy() {
        free();
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; other code reaches this service through its static methods and
        // LiveEventBus.
        return null;
    }

    /**************************** UDP socket ***************************/
    private static void receiver(DatagramSocket localSocket) {
        // Runs until isReceiver is false or its socket is closed from outside. Each pass receives
        // one datagram, keeps it only if it is at least 16 bytes and carries the segment header,
        // reads the sender MAC from bytes 4 to 9, and hands the copy to spliceData under the
        // device IP.
        Log.d(TAG, "udp receiver: start new receive thread to receive data");
        try {
            // With a 12 s timeout, the seventeenth timeout on this socket (about 204 s without
            // data) rebuilds it. timeoutCounter is reset only on a rebuild, and the rebuilt socket
            // uses 6 s, so the next rebuild follows after about 102 s.
            final int defaultSoTimeout = 12000;
            int timeoutCounter = 0;

            boolean isSocketConnected, isSocketClosed;

            localSocket.setSoTimeout(defaultSoTimeout);

            // The buffer and packet are reused across passes, so every receive overwrites the
            // previous datagram.
            byte[] data = new byte[BUFF_LENGTH];
            DatagramPacket packet = new DatagramPacket(data, data.length);

            // 循环接收，由isReceiver控制
            while (isReceiver) {
                // 暂停接收时休眠
                if (!mDoRcv) {
                    Log.d(TAG, "udp receiver: sleeping now ");
                    Thread.sleep(1000);
                    continue;
                }
                // 接收数据
                try {
                    localSocket.receive(packet);
                } catch (SocketException | SocketTimeoutException e) {
                    isSocketConnected = localSocket.isConnected();
                    isSocketClosed = localSocket.isClosed();
                    e.printStackTrace();
                    Log.d(TAG, "udp receiver: threw exception while executing the receive(), datagramSocke connected status: " + (isSocketConnected ? "true" : "false"));
                    Log.d(TAG, "udp receiver: and datagramSocket status: " + (isSocketClosed ? "closed" : "not closed"));
                    if (e instanceof SocketTimeoutException) {
                        // 连续超时过多时重建socket
                        if (timeoutCounter > 15) {
                            if (isSocketConnected) {
                                localSocket.disconnect();
                            }
                            if (!isSocketClosed) {
                                localSocket.close();
                            }
                            localSocket = new DatagramSocket(JD_UDP_PORT);
                            localSocket.setReuseAddress(true);
                            localSocket.setSoTimeout(6000);
                            // Storing the rebuilt socket in the static field lets a later
                            // init_udp_rcv close it.
                            datagramSocket = localSocket;
                            timeoutCounter = 0;
                            continue;
                        }
                        timeoutCounter++;
                        continue;
                    } else if (isSocketClosed) {
                        // closed under this thread: init_udp_rcv has started a receiver on a new socket
                        return;
                    }
                }
                // getAddress is null until a datagram has been received into this packet, so
                // nothing is processed before the first arrival.
                if (null == packet.getAddress()) {
                    continue;
                }

                int len = packet.getLength();

                // Datagrams under 16 bytes are dropped; the header and MAC checks below read bytes
                // 0 through 9.
                if (len < 16) {
                    continue;
                }

                // 只处理分包数据
                String head = UtilDeviceInstruction.bytesToHex(new byte[]{data[0], data[1], data[2]});
                // Only datagrams whose first three bytes match this hex string and whose fourth
                // byte is 6 go on to reassembly. The log line for the others dumps the whole
                // buffer, including leftover bytes past len.
                if (!(head.equalsIgnoreCase("4a445f") && data[3] == 0x06)) {
                    Log.d(TAG, "udp receiver() data: " + UtilDeviceInstruction.bytesToHex(data) + "  TYPE: Not a Segmentation");
                    continue;
                }

                // Copied because the receive buffer is overwritten on the next pass.
                byte[] tcp_pkt_buf_rcv = new byte[len];
                // 拷贝有效数据，数据处理在下一层做
                System.arraycopy(packet.getData(), 0, tcp_pkt_buf_rcv, 0, len);
                // 接收设备端发送的数据， 设备端mac
                int port = packet.getPort();
                String ip = packet.getAddress().getHostAddress();

                // Each of bytes 4 to 9 is turned into hex and joined with colons to form the
                // sender MAC.
                String mac = UtilDeviceInstruction.byteToHex(data[4]) + ":" +
                        UtilDeviceInstruction.byteToHex(data[5]) + ":" +
                        UtilDeviceInstruction.byteToHex(data[6]) + ":" +
                        UtilDeviceInstruction.byteToHex(data[7]) + ":" +
                        UtilDeviceInstruction.byteToHex(data[8]) + ":" +
                        UtilDeviceInstruction.byteToHex(data[9]);
                if (!mac.isEmpty()) {

                    // 优先使用设备列表中该mac对应的ip
                    DeviceInfo deviceInfo = ServiceSocket.hashMapSocket.getDeviceInfo(mac, "mac");
                    if (deviceInfo != null) {
                        ip = deviceInfo.ip;
                    }

                    // 分包组合
                    int sensorId = UtilDeviceInstruction.spliceData.input_package_data(tcp_pkt_buf_rcv, ip);
                    // Only a positive result from input_package_data is posted, under the "0115"
                    // key.
                    if (sensorId > 0) {
                        LiveEventBus.get("0115").post(sensorId);
                    }
                }
            }
            // Reached only when isReceiver is false; the socket is left open.
            Log.d(TAG, "receiver(): exit udp receiving while isReceiver==false");
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks on one TCP socket until the stream ends or fails, passes each chunk to mRxDataProc
     * with the socket, and then removes the device and closes the socket.
     */
    private void read(Socket socket) { // 單一終端連接(InputStream)

        try {
            InputStream inputStream = socket.getInputStream();


            int len;
            // 等待数据到达，缓冲区长度取首次可读的字节数
            while ((len = inputStream.available()) == 0) {
            }

            // The buffer size is fixed by the first byte count available: if 20 bytes were waiting
            // first, every later read takes at most 20 bytes, and a longer message reaches add_new
            // in several pieces.
            byte[] data = new byte[len];
            Arrays.fill(data, (byte) 0);

            // 循环读取流
            while ((len = inputStream.read(data)) != -1) {
                // Copied to the exact length read, because the shared buffer is overwritten on the
                // next read.
                byte tcp_pkt_buf_rcv[] = new byte[len];
                System.arraycopy(data, 0, tcp_pkt_buf_rcv, 0, len);
                // 數據處理在下一层做
                mRxDataProc.add_new(tcp_pkt_buf_rcv, socket);
            }
            // read returns -1 once the peer has closed its side of the connection.
            Log.d(TAG, "read停止, EOF");
        } catch (IOException e) {
            e.printStackTrace();

        } finally {
            Log.d(TAG, "read停止");
            //clean up data structure
            if (receiveLoginPackageNum > 0) {
                // A device that reconnected from this ip is listed with its new socket and stays.
                DeviceInfo listed = hashMapSocket.getDeviceInfo(socket.getInetAddress().getHostAddress());
                if (listed == null || listed.socket == socket) {
                    hashMapSocket.remove(socket.getInetAddress().getHostAddress());
                    receiveLoginPackageNum = hashMapSocket.getDeviceCount();
                    // Posted across processes, where update_device_list uses the in-process post
                    // for the same key.
                    LiveEventBus.get(SOCKET_TIMEOUT_TAG).postAcrossProcess(socket.getInetAddress().getHostAddress());
                }
                UtilDeviceInstruction.RxDataProcService.unRegisterSocket(socket);
            }
            // 收尾工作，关闭资源
            try {
                // Once closed, isConnectionAlive returns false for this socket, so the writer
                // thread drops any packet still queued for it.
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * isClosed is checked separately because Socket.isConnected stays true after close on a socket
     * that was once connected.
     */
    private boolean isConnectionAlive(Socket socket) {
        return socket != null && !socket.isClosed() && socket.isConnected() && !socket.isInputShutdown() && !socket.isOutputShutdown();
    }

    /********************************* Public Static functions ********************************************************/
    public static void write(byte[] data, Socket socket) {
        // Alias of sendData: the packet is queued, not written on the caller's thread.
        sendData(data, socket);
    }


    /**
     * Returns at once; the notify wakes the writer thread if it is waiting on an empty queue. A
     * null or closed socket is still queued, and the writer then drops the packet.
     */
    public static void sendData(byte[] data, Socket socket) {
        synchronized (queueWrite) {
            queueWrite.offer(new Pair<>(socket, data));
            queueWrite.notify();
        }

    }

    /**
     * The instruction ID is bytes 11 and 12 in hex, so data needs at least 13 bytes. For example,
     * data[11]=0x01 and data[12]=0x14 give "0114", which returns its label and posts the packet
     * under ACTION_INSTRUCTION_FISH_DETECTOR_STATE. Case does not matter in the match. Only the
     * 000B, 000D, 010D, 0114, 0116 and 0121 branches post; the rest only return a label, and an
     * unmatched ID returns the fallback label.
     */
    public static String parseInstructionIdToDispatch(byte[] data) {
        String instructionId = UtilDeviceInstruction.bytesToHex(new byte[]{data[11], data[12]});
        byte id1 = data[11];
        byte id2 = data[12];
        Log.d(TAG, "parseInstructionIdToDispatch: hexData: " + instructionId);
        String action = "";
        if (instructionId.equalsIgnoreCase("0001")) {
            action = "固件版本";
        } else if (instructionId.equalsIgnoreCase("0002")) {
            action = "硬件版本";
        } else if (instructionId.equalsIgnoreCase("0003")) {
            action = "硬件地址";
        } else if (instructionId.equalsIgnoreCase("0005")) {
            action = "生产日期";
        } else if (instructionId.equalsIgnoreCase("0006")) {
            action = "串口号";
        } else if (instructionId.equalsIgnoreCase("0008")) {
            action = "清除WiFi信息";
        } else if (instructionId.equalsIgnoreCase("0009")) {
            action = "电池电量";
        } else if (instructionId.equalsIgnoreCase("000A")) {
            // OTA状态通知。
            action = "OTA状态";
        } else if (instructionId.equalsIgnoreCase("000B")) {
            // 设备切换到OTA模式
            action = "进入OTA模式";
            // Posted under the 000A key rather than 000B, so observers of 000A receive this
            // packet; the 000A branch itself posts nothing.
            LiveEventBus.get("000A").postAcrossProcess(data);
        } else if (instructionId.equalsIgnoreCase("000C")) {
            action = "OTA服务器信息";
        } else if (instructionId.equalsIgnoreCase("000D")) {
            action = "本地OTA数据";
            LiveEventBus.get("000D").postAcrossProcess(data);
        } else if (instructionId.equalsIgnoreCase("0011")) {
            action = "OTA结果";
        } else if (instructionId.equalsIgnoreCase("0013")) {
            action = "设备重置";
        } else if (instructionId.equalsIgnoreCase("0100")) {
            action = "传感器数据";
        } else if (instructionId.equalsIgnoreCase("0101")) {
            action = "开/关传感器检测功能";
        } else if (instructionId.equalsIgnoreCase("0102")) {
            action = "开/关输出控制功能";
        } else if (instructionId.equalsIgnoreCase("0103")) {
            action = "读/写校准";
        } else if (instructionId.equalsIgnoreCase("0106")) {
            action = "读/写采样间隔";
        } else if (instructionId.equalsIgnoreCase("010C")) {
            action = "传感器报警";
        } else if (instructionId.equalsIgnoreCase("010D")) {
            action = "时间同步";
            LiveEventBus.get("010D").postAcrossProcess(data);
        } else if (instructionId.equalsIgnoreCase("010E")) {
            action = "读取设备本地记录";
        } else if (instructionId.equalsIgnoreCase("010F ")) {
            action = "传感器-开关配置";
        } else if (instructionId.equalsIgnoreCase("0110")) {
            action = "传感器-开关列表";
        } else if (instructionId.equalsIgnoreCase("0111")) {
            action = "开关状态通知";
        } else if (instructionId.equalsIgnoreCase("0113")) {
            action = "探鱼仪配网";
        } else if (instructionId.equalsIgnoreCase("0114")) {
            action = "开关探鱼状态";
            LiveEventBus.get(ServiceSocket.ACTION_INSTRUCTION_FISH_DETECTOR_STATE).postAcrossProcess(data);
        } else if (instructionId.equalsIgnoreCase("0116")) {
            action = "改变探鱼深度模式";
            LiveEventBus.get(ServiceSocket.ACTION_INSTRUCTION_FISH_DETECTOR_MODE).postAcrossProcess(data);

        } else if (instructionId.equalsIgnoreCase("0115")) {
            action = "获取探鱼数据";
        } else if (instructionId.equalsIgnoreCase("0121")) {
            action = "指定通道探测";
            LiveEventBus.get("0121").postAcrossProcess(data);
        } else {
            action = "未知指令";
        }
        return action;
    }

    /**
     * Reads the state code from byte 16, so data needs at least 17 bytes. Each known code posts
     * the whole packet under a key equal to its two hex digits, for example 0x03 to "03"; other
     * codes return the fallback label and post nothing.
     */
    public static String getOtaState(byte[] data) {
        //"01" 切换到OTA模式
        //"02" 下载成功
        //"03" 下载失败
        //"04" 连接远程服务器失败
        //"05" 设备内升级失败
        //"06" 设备异常
        String otaStateHexCode = UtilDeviceInstruction.byteToHex(data[16]);
        String action = "";
        if (otaStateHexCode.equalsIgnoreCase("01")) {
            action = "设备切换到OTA模式";
            LiveEventBus.get("01").postAcrossProcess(data);
        } else if (otaStateHexCode.equalsIgnoreCase("02")) {
            action = "下载成功";
            LiveEventBus.get("02").postAcrossProcess(data);

        } else if (otaStateHexCode.equalsIgnoreCase("03")) {
            action = "下载失败";
            LiveEventBus.get("03").postAcrossProcess(data);
        } else if (otaStateHexCode.equalsIgnoreCase("04")) {
            action = "连接远程服务器失败";
            LiveEventBus.get("04").postAcrossProcess(data);
        } else if (otaStateHexCode.equalsIgnoreCase("05")) {
            action = "设备内升级失败";
            LiveEventBus.get("05").postAcrossProcess(data);
        } else if (otaStateHexCode.equalsIgnoreCase("06")) {
            action = "设备异常";
            LiveEventBus.get("06").postAcrossProcess(data);
        } else {
            action = "未知状态";
        }
        return action;
    }

    /**
     * Per-device record; ip is the key used by DeviceList. Lookups by ip, hardware, firmware or id
     * call methods on that field, so it must be non-null on listed entries, while mac may stay
     * null.
     */
    public static class DeviceInfo {
        public String id;
        public String mac;
        public String firmware;
        public String ip;
        public String hardware;
        public Socket socket;
        public float temperature;
        public int status;
        public int batt;
        public int rssi;
        public DeviceLedInfo ledInfo;

        /**
         * id starts equal to the MAC.
         */
        public DeviceInfo(String ip, String mac) {
            this.ip = ip;
            this.mac = mac;
            this.id = mac;
            status = 0;
            ledInfo = new DeviceLedInfo();
        }

        /**
         * Copies references, so the copy shares its socket and ledInfo objects with the original.
         */
        public DeviceInfo(DeviceInfo info) {
            this.ip = info.ip;
            this.mac = info.mac;
            this.id = info.id;
            this.firmware = info.firmware;
            this.hardware = info.hardware;
            this.socket = info.socket;
            this.rssi = info.rssi;
            this.batt = info.batt;
            this.status = info.status;
            this.temperature = info.temperature;
            this.ledInfo = info.ledInfo;
        }

        /**
         * ip, mac and id stay null until the caller sets them.
         */
        public DeviceInfo(Socket socket) {
            this.socket = socket;
            ledInfo = new DeviceLedInfo();
        }

        @Override
        public String toString() {
            return "IP:" + ip +
                    " mac:" + mac +
                    " firmware:" + firmware;
        }

        /**
         * The default constructor gives a 1000 cycle with flash_freq 10 and 50 on, 50 off, the
         * same split the second constructor computes for those values with a peak_ratio of 0.5.
         */
        public static class DeviceLedInfo {
            public int color;
            public boolean on;
            public boolean flash;
            public int flash_freq;
            public int flash_cycle;
            public int time_flash_on;
            public int time_flash_off;

            DeviceLedInfo() {
                color = 0;
                on = false;
                flash = false;
                flash_freq = 10;
                time_flash_on = 50;
                time_flash_off = 50;
                flash_cycle = 1000;
            }

            DeviceLedInfo(int color, boolean on, boolean flash, int flash_freq, int flash_cycle, float peak_ratio) {
                this.color = color;
                this.on = on;
                this.flash = flash;
                this.flash_freq = flash_freq;
                this.flash_cycle = flash_cycle;
                // Integer division, so flash_freq must be nonzero. For example, flash_cycle 1000,
                // flash_freq 4 and peak_ratio 0.5 give an interval of 250, with 125 on and 125
                // off.
                int cycle_interval = flash_cycle / flash_freq;
                this.time_flash_on = (int) (peak_ratio * cycle_interval);
                this.time_flash_off = (int) ((1.0f - peak_ratio) * cycle_interval);
            }
        }


    }

    /**
     * IP-keyed device table. Its map and lock are static, so every instance shares them and
     * creating any DeviceList empties the shared table. Each method is synchronized on its
     * instance and also takes the shared read or write lock.
     */
    public static class DeviceList {
        private final static ReadWriteLock rwlock = new ReentrantReadWriteLock();
        private static Hashtable<String, DeviceInfo> mlist = new Hashtable<>();

        public DeviceList() {
            mlist.clear();
        }

        // return null or a valid pointer
        public synchronized DeviceInfo getDeviceInfo(String ip) {
            // Scans values and compares their ip field case-insensitively instead of looking up
            // the key; the argument must be non-null. Each return releases the read lock first.
            DeviceInfo deviceInfo;
            rwlock.readLock().lock();
            for (String key : mlist.keySet()) {
                deviceInfo = mlist.get(key);
                if (deviceInfo != null && ip.equalsIgnoreCase(deviceInfo.ip)) {
                    rwlock.readLock().unlock();
                    return deviceInfo;
                }
            }
            rwlock.readLock().unlock();
            return null;
        }

        /**
         * key_name picks the field to match, ignoring case. With duplicates, the first match in
         * Hashtable iteration order wins, and an unknown key_name returns null after a full scan.
         */
        public synchronized DeviceInfo getDeviceInfo(String key, String key_name) {
            DeviceInfo deviceInfo;
            rwlock.readLock().lock();
            for (String k : mlist.keySet()) {
                deviceInfo = mlist.get(k);
                if (deviceInfo == null){
                    continue;
                }
                if (key_name.equalsIgnoreCase("ip")){
                    if (deviceInfo.ip.equalsIgnoreCase(key)){
                        rwlock.readLock().unlock();
                        return deviceInfo;
                    }
                } else if (key_name.equalsIgnoreCase("mac")){
                    if (key.equalsIgnoreCase(deviceInfo.mac)){
                        rwlock.readLock().unlock();
                        return deviceInfo;
                    }
                } else if (key_name.equalsIgnoreCase("hardware")){
                    if (deviceInfo.hardware.equalsIgnoreCase(key)){
                        rwlock.readLock().unlock();
                        return deviceInfo;
                    }
                } else if (key_name.equalsIgnoreCase("firmware")){
                    if (deviceInfo.firmware.equalsIgnoreCase(key)){
                        rwlock.readLock().unlock();
                        return deviceInfo;
                    }
                } else if (key_name.equalsIgnoreCase("id")){
                    if (deviceInfo.id.equalsIgnoreCase(key)){
                        rwlock.readLock().unlock();
                        return deviceInfo;
                    }
                }
            }
            rwlock.readLock().unlock();
            return null;
        }

        //  (key,value)==(ip,device_info)
        public synchronized boolean add(DeviceInfo deviceInfo) {
            // The nested getDeviceInfo takes the read lock while this thread holds the write lock,
            // which ReentrantReadWriteLock allows. The result is true only when an entry already
            // existed under this IP, so adding a new device returns false. ip must be non-null,
            // because Hashtable rejects null keys.
            rwlock.writeLock().lock();
            boolean result;
            if (getDeviceInfo(deviceInfo.ip) == null) {
                result = (mlist.put(deviceInfo.ip, deviceInfo) != null);
            } else {
                result = (mlist.replace(deviceInfo.ip, deviceInfo) != null);
            }
            rwlock.writeLock().unlock();
            return result;
        }

        public synchronized boolean remove(String ip) {
            rwlock.writeLock().lock();
            // Returns true only when a listed device has this IP in its ip field and an entry is
            // removed under that key.
            if (getDeviceInfo(ip) != null) {
                if (mlist.remove(ip) != null) {
                    rwlock.writeLock().unlock();
                    return true;
                } else {
                    rwlock.writeLock().unlock();
                    return false;
                }
            }
            rwlock.writeLock().unlock();
            return false;
        }

        public synchronized int getDeviceCount() {
            return mlist.size();
        }

        public synchronized boolean isEmpty() {
            return mlist.isEmpty();
        }

        /**
         * Returns the live shared table, not a copy; code that iterates it bypasses rwlock,
         * although each single Hashtable call is still synchronized.
         */
        public synchronized Hashtable<String, DeviceInfo> getMlist() {
            return mlist;
        }

    }

}
