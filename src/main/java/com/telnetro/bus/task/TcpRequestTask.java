/*
 * Builds bus query requests (line search, stations on a line, nearby stations, bus positions,
 * operating lines, ads, transfer plans) and starts a QueryThread for each one. Replies posted back
 * to its Handler are turned into lists stored in AppBundle and action strings passed to the
 * registered onReceiveListener. Each request method first either stores a JSON payload in a field
 * for its command or writes raw bytes into mFrameBuf, then calls tcpRequest. tcpRequest records
 * the command in mCmdType, copies the matching JSON into mFrameBuf as GBK bytes and starts the
 * thread. mFrameBuf and mCmdType are shared by all requests, so each call replaces the previous
 * request's payload. In HTTP mode, some searches show a loading dialog from the current activity,
 * which is closed once a reply or error is handled.
 */
package com.telnetro.bus.task;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnetro.bus.R;
import com.telnetro.bus.app.AppManager;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.bean.Bus;
import com.telnetro.bus.bean.FrameBundle;
import com.telnetro.bus.bean.OperatingLine;
import com.telnetro.bus.bean.Route;
import com.telnetro.bus.bean.Station;
import com.telnetro.bus.bean.onReceiveListener;
import com.telnetro.bus.net.QueryThread;
import com.telnetro.bus.utils.JsonUtil;
import com.telnetro.bus.utils.Utils;
import com.telnetro.bus.utils.XmlParser;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TcpRequestTask implements onReceiveListener {


    /**
     * Shared instance, created by getInstance on first use without any locking.
     */
    public static TcpRequestTask sInstance;

    public static TcpRequestTask getInstance() {
        if (sInstance == null) {
            sInstance = new TcpRequestTask();
        }
        return sInstance;
    }

    /**
     * Refreshed from AppBundle at each line search.
     */
    private boolean mIsShowSpecialLine;

    /**
     * The what-values mHandler handles. UI_RECEIVE_DATA carries an action string,
     * UI_QUERY_BUS_POSITION carries a PositionParam, and the three HTTP codes carry raw response
     * bytes.
     */
    public static final int UI_RECEIVE_DATA = 0x01;
    public static final int UI_QUERY_BUS_POSITION = 0x02;
    public static final int UI_HTTP_OBTAIN_ROUTE = 0x03;
    public static final int UI_HTTP_OBTAIN_ROUTE_STATION = 0x04;
    public static final int UI_HTTP_OBTAIN_BUS = 0x05;

    /**
     * Page counter for HTTP line searches. It is reset to 1 when a search starts and raised by
     * httpResponseRoute while fewer lines than the reported total have arrived.
     */
    private int mPageIndex;

    /**
     * Receives action strings for parsed results. When it is null, HTTP replies are not stored in
     * AppBundle, and some paths leave the loading dialog showing.
     */
    private onReceiveListener mOnReceiveListener;

    /**
     * Each of these string fields holds the JSON payload for one command type, and tcpRequest
     * copies only that command's field into mFrameBuf. So the request method must set the field
     * before it calls tcpRequest.
     */
    private String mapClassInfo;

    private String mRunningLineJson;

    /**
     * Command of the latest request; tcpRequest sets it and the Handler reads it.
     */
    private int mCmdType;

    private String mNearbyStation;

    private String mAdStr;

    private String mRequestJson;

    private String mRouteName;

    private String mTransSolus;

    /**
     * JSON for FRAME_BUS_QUERY_LINE_NEW, holding "rid" and "updown".
     */
    private String reqRouteStation;
    public onReceiveListener getmOnReceiveListener() {
        return mOnReceiveListener;
    }

    public void setmOnReceiveListener(onReceiveListener mOnReceiveListener) {
        this.mOnReceiveListener = mOnReceiveListener;
    }
    /**
     * One buffer shared by every request, as long as the payload of one 1024-byte slice.
     */
    private ByteBuffer mFrameBuf = ByteBuffer.allocate(1024);

    /**
     * Collects pages of HTTP line-search results until the total reported by the server is
     * reached; it is cleared whenever a search starts.
     */
    private List<Route> mHttpRouteList = new ArrayList<>();

    /**
     * Reused while it exists; dlgDismiss nulls it, so the next dlgShow builds a new dialog on
     * whatever activity is current then.
     */
    private NormalDialog mSyncDialog;

    protected void dlgShow() {

        try {
            // Uses the activity at the top of AppManager's stack; if there is none, no dialog is
            // shown. Any exception here is printed and swallowed, so the request continues without
            // the dialog.
            Activity ctx = AppManager.getAppManager().currentActivity();

            if (ctx != null) {
                if (mSyncDialog == null) {
                    mSyncDialog = new NormalDialog(ctx);
                }
                String title = ctx.getResources().getString(R.string.dialog_title);
                String prompt = ctx.getResources().getString(R.string.loading);

                mSyncDialog.content(prompt)
                        .title(title)
                        .btnNum(1)
                        .btnText(ctx.getString(R.string.dialog_cancel))
                        .show();

                // The single cancel button only closes the dialog; the request that is already
                // running is not stopped.
                mSyncDialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        mSyncDialog.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void dlgDismiss() {
        if (mSyncDialog != null) {
            if (mSyncDialog.isShowing())
                mSyncDialog.dismiss();

            mSyncDialog = null;
        }
    }


    /**
     * The search type is picked from the text. "12", an empty string (since "[0-9]*" matches
     * empty) and "B3" (one letter, then digits) give type 0. A text made only of CJK ideographs
     * gives type 1, unless it contains "线", which gives 0. Any other text, such as "BRT1", also
     * gives 0.
     */
    public boolean tcpRequestRoute(String route) {
        HashMap<String, Object> map = new HashMap<>();

        // In HTTP mode, a route search starts again from page 1 with an empty result list, because
        // httpResponseRoute appends pages to that list.
        if (!AppBundle.isTcp()) {
            mPageIndex = 1;
            mHttpRouteList.clear();
            dlgShow();

        }
        Pattern pattern1 = Pattern.compile("[0-9]*");
        // Matches one or more characters from the CJK Unified Ideographs range 4E00–9FA5 or the
        // compatibility range F900–FA2D, and nothing else.
        Pattern pattern2 = Pattern.compile("^[\u4e00-\u9fa5\uf900-\ufa2d]+$");
        Pattern pattern3 = Pattern.compile("[a-zA-Z][0-9]*");
        Matcher isNum = pattern1.matcher(route);
        Matcher isChinese = pattern2.matcher(route);
        Matcher isCharacter = pattern3.matcher(route);
        mIsShowSpecialLine = AppBundle.isShowSpecialline();

        if (isNum.matches() || isCharacter.matches())//纯数字或字母
        {
            map.put("type", 0);
        } else if (isChinese.matches() && !route.contains("线"))//纯中文
        {
            map.put("type", 1);
        } else {
            if (mIsShowSpecialLine) {//显示特殊线路
                map.put("type", 0);
            } else {
                map.put("type", 0);
            }
        }
        // The search text is sent unchanged under "content", whatever the type.
        map.put("content", route);

        mapClassInfo = JsonUtil.toJson(map);



        String cityName = AppBundle.getDefaultCityName();
        // Either way this test goes, the request sent is QUERY_BUS_CLASS_INFO with mapClassInfo.
        if (route.isEmpty() && (cityName != null && !cityName.equals("厦门公交"))) {
            return tcpRequest(FrameBundle.QUERY_BUS_CLASS_INFO);
        }

        return tcpRequest(FrameBundle.QUERY_BUS_CLASS_INFO);

    }

    /**
     * Only in TCP mode. The frame is one byte 1 followed by the name in GBK. tcpRequest rewrites
     * the buffer only for its listed JSON commands, so this raw frame goes out as built as long as
     * FRAME_BUS_QUERY_LINE_ORDER is not one of them. A name longer than the buffer makes put throw
     * BufferOverflowException, which this method does not catch.
     */
    public boolean tcpRequestByStationName(String stationName) {
        if (AppBundle.isTcp()) {
            mFrameBuf.clear();
            mFrameBuf.put((byte) 1);
            mFrameBuf.put(stationName.getBytes(Charset.forName("GBK")));
            // The loading dialog is shown only when the name is empty.
            if (stationName.isEmpty()) {
                dlgShow();
            }
            return tcpRequest(FrameBundle.FRAME_BUS_QUERY_LINE_ORDER);
        }

        return false;
    }

    public boolean tcpRequestNearbyStation(LatLng latLng, int radius) {
        mFrameBuf.clear();

        HashMap<String, Object> map = new HashMap<>();
        // Sent under the keys "lat", "lng" and "range"; the radius is passed through without any
        // unit change.
        map.put("lat", latLng.latitude);
        map.put("lng", latLng.longitude);
        map.put("range", radius);

        mNearbyStation = JsonUtil.toJson(map);


        return tcpRequest(FrameBundle.QUERY_NEARBY_STATION);
    }

    public boolean tcpRequestStation(String stationName) {
        if (AppBundle.isTcp()) {
            mFrameBuf.clear();
            // TCP mode only: the frame is just the GBK bytes of the name, with no flag byte or
            // terminator.
            mFrameBuf.put(stationName.getBytes(Charset.forName("GBK")));
            return tcpRequest(FrameBundle.FRAME_BUS_QUERY_STATION);
        }

        return false;
    }

    public boolean tcpRequestRouteStation(Route ri) {
        // In HTTP mode the dialog is shown, but the request still goes through tcpRequest in both
        // modes.
        if (!AppBundle.isTcp()) {
            dlgShow();
        }


        HashMap<String, Object> map = new HashMap<>();
        map.put("rid", ri.getRouteId());
        map.put("updown", ri.getUpAndDown());

        reqRouteStation = JsonUtil.toJson(map);

        Logger.json(reqRouteStation);

        return tcpRequest(FrameBundle.FRAME_BUS_QUERY_LINE_NEW);
    }

    /**
     * A raw-frame variant for TCP mode only, sent as command number 5; tcpRequestTransferSolution
     * is the JSON variant, which runs in either mode. For "A" and "B" the frame holds four bytes:
     * A, 0, B, 0.
     */
    public boolean tcpRequestTansferSolution(String starSta, String endSta) {
        if (AppBundle.isTcp()) {
            /* start station, then end station, each null-terminated */
            mFrameBuf.clear();
            mFrameBuf.put((starSta + "\0").getBytes(Charset.forName("GBK")));
            mFrameBuf.put((endSta + "\0").getBytes(Charset.forName("GBK")));

            return tcpRequest(5);
        }

        return false;
    }

    /**
     * Does not send anything itself. It posts a PositionParam to mHandler, and requestBusPosition
     * then runs on the thread of that Handler's Looper. With ri null, routeId stays null and
     * upOrDown stays 0.
     */
    public void tcpRequestBusPosition(Route ri, byte stationCount, String bn, int stationId) {
        PositionParam pp = new PositionParam();
        pp.stationId = stationId;

        if (ri != null) {
            pp.routeId = ri.getRouteId();
            pp.upOrDown = (byte) ri.getUpAndDown();
        }

        pp.stationCount = stationCount;
        pp.busNumber = bn;
        mHandler.sendMessage(mHandler.obtainMessage(UI_QUERY_BUS_POSITION, pp));
    }

    public boolean tcpRequestRunningLine(List<OperatingLine> lines) {
        mFrameBuf.clear();
        HashMap<String, Object> map = new HashMap<>();

        Gson gson = new Gson();
        String json = gson.toJson(lines);

        // The round trip through Gson builds new OperatingLine objects from the JSON of the given
        // ones, and those are sent under "routes".
        List<OperatingLine> olList = gson.fromJson(json, new TypeToken<List<OperatingLine>>() {
        }.getType());

        map.put("routes", olList);
        mRunningLineJson = JsonUtil.toJson(map);

        return tcpRequest(FrameBundle.QUERY_BUS_OPERATING_LINES);
    }

    /**
     * Same search-type rules, dialog handling and command as tcpRequestRoute.
     */
    public boolean tcpRequestClassInfo(String route) {
        HashMap<String, Object> map = new HashMap<>();

        if (!AppBundle.isTcp()) {
            mPageIndex = 1;
            mHttpRouteList.clear();
            dlgShow();

        }
        Pattern pattern1 = Pattern.compile("[0-9]*");
        Pattern pattern2 = Pattern.compile("^[\u4e00-\u9fa5\uf900-\ufa2d]+$");
        Pattern pattern3 = Pattern.compile("[a-zA-Z][0-9]*");
        Matcher isNum = pattern1.matcher(route);
        Matcher isChinese = pattern2.matcher(route);
        Matcher isCharacter = pattern3.matcher(route);
        mIsShowSpecialLine = AppBundle.isShowSpecialline();

        if (isNum.matches() || isCharacter.matches())//纯数字或字母
        {
            map.put("type", 0);
        } else if (isChinese.matches() && !route.contains("线"))//纯中文
        {
            map.put("type", 1);
        } else {
            if (mIsShowSpecialLine) {//显示特殊线路
                map.put("type", 0);
            } else {
                map.put("type", 0);
            }
        }
        map.put("content", route);

        mapClassInfo = JsonUtil.toJson(map);


        String cityName = AppBundle.getDefaultCityName();
        if (route.isEmpty() && (cityName != null && !cityName.equals("厦门公交"))) {
            return tcpRequest(FrameBundle.QUERY_BUS_CLASS_INFO);
        }

        return tcpRequest(FrameBundle.QUERY_BUS_CLASS_INFO);

    }

    /**
     * Sends only in TCP mode; in HTTP mode, or if an exception occurs, it returns false. A
     * non-empty bus number sends a raw frame: a flag byte, then the number in GBK. Otherwise the
     * route, direction and station count are sent as JSON.
     */
    private boolean requestBusPosition(PositionParam pp) {

        try {
            mFrameBuf.clear();
            HashMap<String, Object> map = new HashMap<>();

            if (AppBundle.isTcp()) {

                if (pp.busNumber != null && !pp.busNumber.isEmpty()) {
                    // The flag is 1 when the bus number is all digits and 0 otherwise, so "1234"
                    // gives 1 and "A123" gives 0.
                    if (pp.busNumber.matches("[0-9]+")) {
                        mFrameBuf.put((byte) 1);
                    } else {
                        mFrameBuf.put((byte) 0);
                    }
                    mFrameBuf.put(pp.busNumber.getBytes(Charset.forName("GBK")));
                    return tcpRequest(FrameBundle.FRAME_BUS_QUERY_Vehicle);
                } else {
                    map.put("rid", pp.routeId);
                    map.put("upDown", pp.upOrDown);
                    map.put("staNO", pp.stationCount);
                    // "number" is always 0 in this route-based query.
                    map.put("number", 0);

                    mRequestJson = JsonUtil.toJson(map);
                }

                return tcpRequest(FrameBundle.QUERY_BUS_LOCATION);

            }

        } catch (Exception e) {

        }


        return false;
    }

    public boolean tcpRequestAdContent() {
        try {

            HashMap<String, Object> map = new HashMap<>();
            // If city info exists but its name is null, the JSON has no "city" key; the fixed name
            // is used only when there is no city info at all.
            if (AppBundle.getCurrentCityInfo() != null) {
                String cityName = AppBundle.getCurrentCityInfo().getName();
                if (cityName != null) {
                    map.put("city", cityName);
                }
            } else {
                map.put("city", "示例科技");
            }

            // The payload also carries a UTC time string, the map type, the Android release string
            // and the device model.
            map.put("time", Utils.getUTCTimeStr());
            map.put("maptype", "Amap");

            map.put("os", Build.VERSION.RELEASE);
            map.put("brand", Build.MODEL);

            mAdStr = JsonUtil.toJson(map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If building the JSON failed, the request still goes out with whatever mAdStr held
        // before. On a first call that is null, so tcpRequest fails on getBytes, prints the error
        // and starts no thread.
        return tcpRequest(FrameBundle.QUERY_BUS_AD_CONTENT);
    }

    /**
     * JSON variant, sent in either mode, with station names under "sstaName" and "estaName".
     */
    public boolean tcpRequestTransferSolution(String starSta, String endSta) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("sstaName", starSta);
        map.put("estaName", endSta);

        mTransSolus = JsonUtil.toJson(map);

        return tcpRequest(FrameBundle.QUERY_BUS_TRANSFER_SOLUTION);
    }

    /**
     * Created without a Looper argument, so it uses the Looper of the thread that builds this
     * object. QueryThread posts replies here, and tcpRequestBusPosition posts position requests
     * here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            try {
                PositionParam pp = null;
                switch (msg.what) {
                    case UI_RECEIVE_DATA:
                        final String action = (String) msg.obj;
                        switch (action) {
                            // Reply actions are compared with fixed strings; 0x102 runs on into
                            // the 0x101 handling.
                            case "com.telnetro.app.tcp0x102":
                                if (mCmdType == 1) {

                                } else if (mCmdType == 5) {

                                }
                                // falls through
                            case "com.telnetro.app.tcp0x101":
                                dlgDismiss();
                                pp = (PositionParam) msg.obj;
                                requestBusPosition(pp);
                                break;
                            // Any other action goes to the listener, and the dialog is closed only
                            // when a listener exists.
                            default:
                                if (mOnReceiveListener != null) {
                                    mOnReceiveListener.onReceive(action);

                                    dlgDismiss();
                                }
                                break;
                        }
                        break;
                    case UI_QUERY_BUS_POSITION:
                        pp = (PositionParam) msg.obj;

                        requestBusPosition(pp);
                        break;
                    // An empty or null reply just closes the dialog and leaves the collected page
                    // list as it is.
                    case UI_HTTP_OBTAIN_ROUTE:
                        final byte[] input = (byte[]) msg.obj;
                        if (input != null && input.length > 0) {
                            httpResponseRoute(input);
                        } else {
                            dlgDismiss();
                        }
                        break;

                    case UI_HTTP_OBTAIN_ROUTE_STATION:
                        final byte[] inputRouteStation = (byte[]) msg.obj;
                        if (inputRouteStation != null && inputRouteStation.length > 0) {
                            httpResponseRouteStation(inputRouteStation);
                        } else {
                            dlgDismiss();
                        }
                        break;
                    // Line-status replies never close the dialog. After parsing, control falls
                    // into default, which only breaks.
                    case UI_HTTP_OBTAIN_BUS:
                        final byte[] inputBus = (byte[]) msg.obj;
                        if (inputBus != null && inputBus.length > 0) {
                            httpResponseLineStatus(inputBus);
                        }
                    default:
                        break;
                }


            } catch (Exception e) {
                // Errors are printed and swallowed, so one bad message does not stop the Handler
                // from handling later ones.
                e.printStackTrace();
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Always returns true, even when building the frame fails. A failure shows only as a printed
     * stack trace and a dismissed dialog, with no thread started.
     */
    private boolean tcpRequest(int cmdType) {
        try {
            mCmdType = cmdType;


            // JSON 请求体按命令类型写入帧缓冲
           if (mCmdType == FrameBundle.FRAME_BUS_QUERY_LINE_NEW) {
                mFrameBuf.clear();
                mFrameBuf.put(reqRouteStation.getBytes("GBK"));
            }else if(mCmdType == FrameBundle.QUERY_BUS_LOCATION)
           {
               mFrameBuf.clear();
               mFrameBuf.put(mRequestJson.getBytes("GBK"));
           }
           else if (mCmdType == FrameBundle.QUERY_BUS_OPERATING_LINES) {
                mFrameBuf.clear();
                mFrameBuf.put(mRunningLineJson.getBytes("GBK"));
            }else if(mCmdType == FrameBundle.QUERY_BUS_CLASS_INFO)
           {
               mFrameBuf.clear();
               mFrameBuf.put(mapClassInfo.getBytes("GBK"));
           }else if(mCmdType == FrameBundle.QUERY_BUS_AD_CONTENT)
           {
               mFrameBuf.clear();
               mFrameBuf.put(mAdStr.getBytes("GBK"));
           }else if(mCmdType == FrameBundle.QUERY_BUS_TRANSFER_SOLUTION)
           {
               mFrameBuf.clear();
               mFrameBuf.put(mTransSolus.getBytes("GBK"));
           }else if(mCmdType == FrameBundle.QUERY_NEARBY_STATION)
           {
               mFrameBuf.clear();
               mFrameBuf.put(mNearbyStation.getBytes("GBK"));
           }


            // The thread gets the same mFrameBuf object, so the next request writes into the
            // buffer this thread was given.
            QueryThread thread = new QueryThread(mHandler,mCmdType,mFrameBuf);
            thread.start();


        } catch (Exception e) {
            e.printStackTrace();
            dlgDismiss();
        }

        return true;
    }

    /**
     * Left empty; this class does not act on receive callbacks itself and only forwards results to
     * mOnReceiveListener.
     */
    @Override
    public void onReceive(String action) {
    }


    /**
     * Parses one page of lines, plus the total count written into sbRoutes, and appends the page
     * to mHttpRouteList. Example with a total of 25: after pages of 10 and 10 the size is 20,
     * which is under 25, so mPageIndex goes up. After a further 5 the size is 25, and the list is
     * published as "com.telnetro.app.tcp0xA3". A count that is not a number throws and just closes
     * the dialog.
     */
    private void httpResponseRoute(byte[] input) {
        try {
            InputStream response = new ByteArrayInputStream(input);
            StringBuffer sbRoutes = new StringBuffer();

            List<Route> lstRoute = XmlParser.parseLine(response, sbRoutes);
            if (lstRoute != null && lstRoute.size() > 0) {
                mHttpRouteList.addAll(lstRoute);
                int iRoutes = Integer.valueOf(sbRoutes.toString());
                if (mHttpRouteList.size() < iRoutes) {
                    mPageIndex++;
                } else {
                    if (mOnReceiveListener != null) {
                        AppBundle.setLstLine(mHttpRouteList);

                        mOnReceiveListener.onReceive("com.telnetro.app.tcp0xA3");
                        dlgDismiss();
                    }
                }
            } else {
                dlgDismiss();
            }

        } catch (Exception e) {
            dlgDismiss();
            e.printStackTrace();
        }


    }

    private void httpResponseRouteStation(byte[] input) {
        try {
            InputStream response = new ByteArrayInputStream(input);
            // On success the stations are stored and "com.telnetro.app.tcp0x01" is sent. Whatever
            // happens, the dialog is closed at the end.
            List<Station> lstStation = XmlParser.parseStation(response);
            if (lstStation != null && lstStation.size() > 0) {
                if (mOnReceiveListener != null) {
                    AppBundle.setLstStation(lstStation);
                    mOnReceiveListener.onReceive("com.telnetro.app.tcp0x01");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dlgDismiss();
    }

    private void httpResponseLineStatus(byte[] input) {
        try {
            InputStream response = new ByteArrayInputStream(input);
            // On success the buses are stored and "com.telnetro.app.tcp0x04" is sent; the dialog
            // is not touched here.
            List<Bus> lstBus = XmlParser.parseBus(response);
            if (lstBus != null && lstBus.size() > 0) {
                if (mOnReceiveListener != null) {
                    AppBundle.setLstBus(lstBus);
                    mOnReceiveListener.onReceive("com.telnetro.app.tcp0x04");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Carries a bus position query from tcpRequestBusPosition to requestBusPosition through a
     * Handler message.
     */
    private class PositionParam {
        String routeId;
        byte upOrDown;
        byte stationCount;
        int stationId;
        String busNumber;
    }
}
