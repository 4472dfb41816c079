/*
 * Bluetooth helper for the app. Adapter on/off, device search, BLE connect, reads and
 * connect-state listeners go through one lazily created BluetoothClient from the inuker library,
 * while bonded-device and profile queries go straight to the default BluetoothAdapter. The manager
 * itself is created when the class loads; the client is created on the first getClient call, using
 * the application instance. The isSearching flag blocks a second search while true, and listeners
 * are kept per MAC so that removal or clearing also unregisters them from the client.
 */
package com.telnelor.bt.manager;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.elvishew.xlog.XLog;
import com.telnelor.bt.SApplication;
import com.telnelor.bt.constant.AppConfigure;
import com.telnelor.bt.util.JsonUtil;
import com.telnelor.bt.util.LogUtil;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleReadResponse;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.BluetoothUtils;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class BltManager {
    /**
     * Volatile so the double-checked lock in getClient publishes a fully built client to other
     * threads.
     */
    private static volatile BluetoothClient mClient;
    private final String TAG = BltManager.class.getSimpleName();

    public static BltManager getInstance() {
        return bltManager;
    }

    /**
     * Initialised when the class loads, so getInstance needs no locking and never returns null.
     */
    private static BltManager bltManager = new BltManager();

    //连接状态监听集合
    private ArrayMap<String, BleConnectStatusListener> mConnectStatusListenerMap = new
            ArrayMap<String, BleConnectStatusListener>();
    /**
     * Set true by searchDevice; only setSearching(false) and connect set it false, and stopScan
     * reads it but leaves it as is.
     */
    private boolean isSearching = false;

    public BluetoothClient getClient() {
        // The outer check avoids locking after creation; the inner check under the lock keeps two
        // racing threads from building two clients.
        if (mClient == null) {
            synchronized (BltManager.class) {
                if (mClient == null) {
                    mClient = new BluetoothClient(SApplication.getInstance());
                }
            }
        }
        return mClient;
    }

    public boolean isOpen() {
        // Only STATE_ON counts as open; turning-on (11) or turning-off states return false here
        // and in isClose.
        return getState() == BluetoothAdapter.STATE_ON;
    }

    public boolean isClose() {
        return getState() == BluetoothAdapter.STATE_OFF;
    }

    /**
     * 获取状态 蓝牙模块状态参数：STATE_OFF（10）、STATE_ON（12）、STATE_TURNING_ON（11）、
     */
    public int getState() {
        return BluetoothUtils.getBluetoothState();  // 蓝牙模块状态
    }

    /**
     * 打开蓝牙
     */
    public boolean open() {
        // Starts true so an adapter that is already on reports success without a new request.
        boolean isOpen = true;
        if (!isOpen()) {
            isOpen = BluetoothUtils.openBluetooth();
        }
        return isOpen;
    }

    /**
     * 关闭蓝牙
     */
    public boolean close() {
        // True when Bluetooth is already off or the close request was accepted.
        boolean isClosed = true;
        // Only asks to close when the adapter is not already fully off, so an already-off adapter
        // returns true.
        if (!isClose()) {
            isClosed = BluetoothUtils.closeBluetooth();
        }
        return isClosed;
    }

    /**
     * 开关
     */
    public boolean setSwitch(int switchValue) {
        boolean state = false;
        // A value of 1 opens and any other value closes. The close result is negated, e.g.
        // setSwitch(0) on an adapter already off gets true from close and returns false, while a
        // refused close returns true.
        if (switchValue == 1) {
            state = open();
        } else {
            state = !close();
        }
        return state;
    }

    public boolean isSearching() {
        return isSearching;
    }

    public void setSearching(boolean searching) {
        isSearching = searching;
    }

    /**
     * 扫描设备
     */
    public void searchDevice(SearchResponse mSearchResponse) {
        // Returns with no callback to the given response while a search is marked running.
        if (isSearching) return;
        //搜索5s
        int timeout = 5000;
        // One request holding a BLE search of 5000 ms with a count of 1, then a classic search of
        // 5000 ms.
        SearchRequest request = new SearchRequest.Builder().searchBluetoothLeDevice(timeout, 1).searchBluetoothClassicDevice(timeout).build();
        isSearching = true;
        getClient().search(request, mSearchResponse);
    }

    /**
     * 停止搜索
     */
    public void stopScan() {
        LogUtil.d("[stopScan]");
        // stopSearch is only sent while the flag is set, so a search whose flag was already
        // cleared is not stopped here.
        if (isSearching) {
            getClient().stopSearch();
        }
    }

    public void disconnect(BluetoothDevice device) {
        // A null device does nothing; otherwise the client disconnects by the device's address.
        if (device != null) {
            getClient().disconnect(device.getAddress());
        }
    }

    public void connect(String mac, BleConnectResponse response) {
        // The flag is cleared and the client's search stopped unconditionally, even when no search
        // was marked running.
        setSearching(false);
        getClient().stopSearch(); //连接的时候停止搜索
        // One connect retry with a 5000 ms timeout, and two service-discovery retries with a 5000
        // ms timeout each.
        BleConnectOptions mOptions = new BleConnectOptions.Builder().setConnectRetry(1).setConnectTimeout(5000).setServiceDiscoverRetry(2).setServiceDiscoverTimeout(5000).build();
        XLog.d("[connect] mac:" + mac);
        getClient().connect(mac, mOptions, response);
    }

    public void setReceiveListener(String mMac, UUID serviceUuid, UUID characterUuid, BleReadResponse response) {
        // Issues a read of the characteristic through the client; the value comes back through
        // response, and nothing here subscribes to later changes.
        getClient().read(mMac, serviceUuid, characterUuid, response);
    }

    public void setDescriptorListener(String mMac, UUID serviceUuid, UUID characterUuid, UUID descriptor, BleReadResponse response) {
        getClient().readDescriptor(mMac, serviceUuid, characterUuid, descriptor, response);
    }

    /**
     * 监听连接状态
     */
    public void addConnectStateListener(String mMac, BleConnectStatusListener listener) {
        // Empty MACs and MACs that already have a listener are ignored, so a second listener for
        // the same address is dropped, not swapped in; remove the old one first to replace it.
        if (!TextUtils.isEmpty(mMac) && mConnectStatusListenerMap.get(mMac) == null) {
            getClient().registerConnectStatusListener(mMac, listener);
            mConnectStatusListenerMap.put(mMac, listener);
        }
    }

    /**
     * 去除监听
     */
    public void removeLinstener(String mMac) {
        // Unregisters the stored listener from the client before dropping it from the map;
        // removeConnectStateListener below does the same steps.
        if (!TextUtils.isEmpty(mMac) && mConnectStatusListenerMap.get(mMac) != null) {
            getClient().unregisterConnectStatusListener(mMac, mConnectStatusListenerMap.get(mMac));
            mConnectStatusListenerMap.remove(mMac);
        }
    }

    //注销监听连接状态监听器
    public void removeConnectStateListener(String mMac) {
        if (!TextUtils.isEmpty(mMac) && mConnectStatusListenerMap.get(mMac) != null) {
            getClient().unregisterConnectStatusListener(mMac, mConnectStatusListenerMap.get(mMac));
            mConnectStatusListenerMap.remove(mMac);
        }
    }

    //清除连接状态监听事件
    public void clearConnectStateListener() {
        if (mConnectStatusListenerMap.size() != 0) {
            // The map is cleared only after the loop, so its key set is not changed while being
            // walked.
            for (String mMac : mConnectStatusListenerMap.keySet()) {
                getClient().unregisterConnectStatusListener(mMac, mConnectStatusListenerMap.get(mMac));
            }
            mConnectStatusListenerMap.clear();
        }
    }

    //获取连接状态
    public int getConnectState(String mMac) {
        return getClient().getConnectStatus(mMac);
    }

    /*
      在已配对设备中查找已连接、名称前5位与 startName 相同的设备
    */
    public BluetoothDevice getConnDevice(String startName) {
        int state;
        boolean isConnected;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();

        try {
            //获取蓝牙手机当前连接状态
            Method method = BluetoothAdapter.class.getDeclaredMethod("getConnectionState", (Class[]) null);
            method.setAccessible(true);
            state = (int) method.invoke(adapter, (Object[]) null);

            Set<BluetoothDevice> devices = adapter.getBondedDevices();
            for (BluetoothDevice mDevice : devices) {
                // isConnected is also invoked by reflection on each bonded device, one device at a
                // time.
                Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
                method.setAccessible(true);
                isConnected = (boolean) isConnectedMethod.invoke(mDevice, (Object[]) null);
                if (isConnected) {
                    String name = mDevice.getName();
                    // Compares exactly the first five characters; e.g. a name "ABCDE-12" matches
                    // startName "ABCDE", a null or shorter name is skipped, and a startName not
                    // exactly 5 characters long never matches.
                    if (name != null && name.length() >= 5 && name.substring(0, 5).equals(startName)) {
                        return mDevice;
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.e("[getConnDevice] error msg:" + e.getMessage());
            e.printStackTrace();
        }
        // Reached when no bonded device matches or when any exception was caught.
        return null;
    }

    //根据蓝牙名称，在绑定设备中查找设备
    public BluetoothDevice getBondedDevices(String blueName) {
        //获取配对的蓝牙设备
        Set<BluetoothDevice> devices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        if (devices != null) {
            for (BluetoothDevice device : devices) {
                // Exact, case-sensitive name match; if several bonded devices share the name, the
                // one returned depends on the set's iteration order.
                if (device.getName() != null && device.getName().equals(blueName)) {
                    return device;
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * 获取连接的设备
     */
    public SoftReference<List<BluetoothDevice>> getConnList() {
        ArrayList<BluetoothDevice> connList = new ArrayList<BluetoothDevice>();
        //获取配对的蓝牙设备
        Set<BluetoothDevice> devices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        if (devices != null) {
            Log.i(TAG, "[getConnList] devices:" + devices.size());
            for (BluetoothDevice device : devices) {
                // Connection state comes from the inuker client per address, not from an Android
                // profile query.
                int connState = getConnectState(device.getAddress());
                // Fully qualified because this package's own BluetoothProfile class would
                // otherwise be picked up by the simple name.
                boolean isConnected = (connState == android.bluetooth.BluetoothProfile.STATE_CONNECTED);
                if (isConnected) {
                    connList.add(device);
                }
            }
        }
        // Wrapped in a SoftReference, so once only that reference holds the list the garbage
        // collector may clear it; callers should call get() promptly and check for null.
        return new SoftReference<List<BluetoothDevice>>(connList);
    }

    public SoftReference<List<BluetoothDevice>> getBondedDevices() {
        List<BluetoothDevice> connList = new ArrayList<BluetoothDevice>();
        //获取配对的蓝牙设备
        Set<BluetoothDevice> devices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        if (devices != null) {
            XLog.i("[getBondedDevices] devices size:" + devices.size());
            for (BluetoothDevice device : devices) {
                // Logs each bonded device serialised to JSON, one line per device.
                XLog.d("[getBondedDevices] devices json:" + JsonUtil.toJson(device));
                connList.add(device);
            }
        }
        return new SoftReference<List<BluetoothDevice>>(connList);
    }

    /**
     * 蓝牙是否连接
     */
    public boolean bluetoothIsConnect() {
        boolean isConnect = false;
        //获取配对的蓝牙设备
        Set<BluetoothDevice> devices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        if (devices != null) {
            Log.i(TAG, "[bluetoothIsConnect] devices:" + devices.size());
            for (BluetoothDevice device : devices) {
                int connState = getConnectState(device.getAddress());
                // Returns true at the first bonded device the client reports as connected; false
                // when none is, or when the adapter returns no set.
                isConnect = (connState == android.bluetooth.BluetoothProfile.STATE_CONNECTED);
                if (isConnect) {
                    return isConnect;
                }
            }
        }
        return isConnect;
    }

    /**
     * 检索已连接的蓝牙设备，并按设备名称筛选
     */
    public BluetoothDevice getConnectDevice() {
        //获取配对的蓝牙设备
        Set<BluetoothDevice> devices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        if (devices != null) {
            Log.i(TAG, "[getConnectDevice] devices:" + devices.size());
            for (BluetoothDevice device : devices) {
                int connState = getConnectState(device.getAddress());
                boolean isConn = (connState == android.bluetooth.BluetoothProfile.STATE_CONNECTED);  //是否出于连接状态
                if (isConn) {
                    // A device matches on its address or its name substring; other connected
                    // devices, and those with no name yet, are skipped, and null is returned if
                    // none match.
                    if (device.getAddress().equals("00:00:5E:00:53:01")
                            || (device.getName() != null && device.getName().contains(AppConfigure.BT_XP8))) {
                        //筛选连接设备中是否存在自己的设备
                        return device;
                    }
                }
            }
        }
        // Null when no connected bonded device matches by address or name, or when the adapter
        // returns no set.
        return null;
    }

    public BluetoothDevice getRemoteDevice(String blueMacAddress) {
        // Empty input or a device without an adapter gives null; a non-empty string that is not a
        // valid MAC makes Android's getRemoteDevice throw IllegalArgumentException.
        if (TextUtils.isEmpty(blueMacAddress) || BluetoothAdapter.getDefaultAdapter() == null) {
            return null;
        }
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(blueMacAddress);
    }

    /**
     * 蓝牙状态判断，以 A2DP 的连接状态为准
     */
    public boolean isConnect() {
        // Judged by A2DP alone, so a device linked only by BLE through the client or only on
        // another profile reads as not connected.
        return a2dpIsConnect();
    }

    /**
     * 返回手机蓝牙是否连接 true:连接  false 失败
     */
    public boolean a2dpIsConnect() {
        // Asks the adapter whether any device is connected on the A2DP profile; a missing adapter
        // gives false instead of an exception.
        return BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(android.bluetooth.BluetoothProfile.A2DP) == android.bluetooth.BluetoothProfile.STATE_CONNECTED;
    }

    public boolean headsetIsConnect() {
        // Same adapter query as above, for the headset profile.
        return BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(android.bluetooth.BluetoothProfile.HEADSET) == android.bluetooth.BluetoothProfile.STATE_CONNECTED;
    }

    public boolean healthIsConnect() {
        return BluetoothAdapter.getDefaultAdapter() != null && BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(android.bluetooth.BluetoothProfile.HEALTH) == android.bluetooth.BluetoothProfile.STATE_CONNECTED;
    }
}
