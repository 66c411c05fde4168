/*
 * Keeps app-wide state in static fields that screens and network code read and write through
 * paired static getters and setters: feature switches, environment flags, the chosen city and
 * route, the phone's position, query results such as lines, stations, buses, notices and transfer
 * plans, and screen metrics. The class holds no instance state and no code here resets a field, so
 * a value lasts until its setter runs again or the process ends, and reference fields read as null
 * until first set. Setters keep the caller's object itself, so later edits to a stored list are
 * seen by every reader. Only the nearby-station, nearby-line, current-city, logo-URL and
 * bus-position accessors are synchronized.
 */
package com.telnetro.bus.bean;

import android.util.DisplayMetrics;

import java.util.List;

/**
 * 功能总控开关
 */
public class AppBundle {

    /**
     * Starts false; within this class only setChangeCity changes it, and isChangeCity reports it.
     */
    private static boolean changeCity=false;

    /**
     * Default false until setTcp is called; nothing here acts on the flag itself.
     */
    private static boolean isTcp;

    /**
     * Default false, so isProduct reports false until setProduct(true) runs.
     */
    private static boolean isProduct;

    //最新程序更新URL
    private static String productUpdateUrl;
    //下一班发车时间
    private static String nextBusStartTime;
    //选择的线路
    private static Route currentRoute;
    private static List<City> lstCityInfo;
    private static List<List<Transfer>> lstSolution;
    private static List<String> lstStationName;
    private static List<Bus> lstBus;
    private static List<Station> lstStation;
    private static List<Route> lstLine;

    /**
     * Reads noticeList, which is declared further down; a static field is visible to every method
     * regardless of where it is declared, and the result is null before setNoticeList runs.
     */
    public static List<NoticeResult.NoticesBean> getNoticeList() {
        return noticeList;
    }

    /**
     * Starts false, unlike isShowAd, so the special-line switch is off until set.
     */
    private static boolean isShowSpecialline = false;

    public static boolean isShowSpecialline() {
        return isShowSpecialline;
    }

    public static void setShowSpecialline(boolean showSpecialline) {
        isShowSpecialline = showSpecialline;
    }

    public static void setNoticeList(List<NoticeResult.NoticesBean> noticeList) {
        AppBundle.noticeList = noticeList;
    }

    private static List<NoticeResult.NoticesBean> noticeList;

    /**
     * The only boolean switch here that starts true; callers see ads enabled until
     * setShowAd(false) runs.
     */
    private static boolean isShowAd=true;

    public static boolean isShowAd() {
        return isShowAd;
    }

    public static void setShowAd(boolean showAd) {
        isShowAd = showAd;
    }

    /**
     * Starts false; setShowDlg assigns through the class name because its parameter shadows the
     * field.
     */
    private  static  boolean showDlg=false;

    public static boolean isShowDlg() {
        return showDlg;
    }

    public static void setShowDlg(boolean showDlg) {
        AppBundle.showDlg = showDlg;
    }

    /**
     * Holds the last HzTransfer stored through setGetResult; getGetResult and setGetResult are its
     * accessors, named after the field.
     */
    private static HzTransfer getResult;

    public static HzTransfer getGetResult() {
        return getResult;
    }

    public static void setGetResult(HzTransfer getResult) {
        AppBundle.getResult = getResult;
    }

    private static List<Transfer> lstTransfer;

    public static List<Transfer> getLstTransfer() {
        return lstTransfer;
    }

    public static void setLstTransfer(List<Transfer> lstTransfer) {
        AppBundle.lstTransfer = lstTransfer;
    }

    /**
     * Both start at 0.0, which is itself a real coordinate, so a reader cannot tell an unset
     * position from a set one by value alone; because the setters are separate and unsynchronized,
     * set both together so no reader pairs a new lat with an old lng.
     */
    private static double lat;
    private static double lng;

    public static double getLat() {
        return lat;
    }

    public static void setLat(double lat) {
        AppBundle.lat = lat;
    }

    public static double getLng() {
        return lng;
    }

    public static void setLng(double lng) {
        AppBundle.lng = lng;
    }

    /**
     * Synchronized static methods lock on AppBundle.class, so this getter and its setter never
     * interleave, but the lock covers only the reference: the returned list itself is shared and
     * unguarded.
     */
    public static synchronized List<NearbyStation.StationsBean> getLstNearbyStation() {
        return lstNearbyStation;
    }

    public static synchronized void setLstNearbyStation(List<NearbyStation.StationsBean> lstNearbyStation) {
        AppBundle.lstNearbyStation = lstNearbyStation;
    }

    public static synchronized List<Route> getLstNearbyLine() {
        return lstNearbyLine;
    }

    public static synchronized void setLstNearbyLine(List<Route> lstNearbyLine) {
        AppBundle.lstNearbyLine = lstNearbyLine;
    }

    /**
     * Read and written only through the synchronized accessors above, unlike most fields in this
     * class.
     */
    private static List<NearbyStation.StationsBean> lstNearbyStation;
    private static List<Route> lstNearbyLine;

    /**
     * 市内换乘站
     */
    private static List<Station> lstHzStation;

    /**
     * 设置语言类型
     */
    private static int languageType = 0;
    /**
     * 存储历史数据
     */
    private static List<History> historyData;
    /**
     * 存储运营中的线路
     */
    private static List<OperatingLineResult.RoutesBean> mRouteList;


    /**
     * Returns the stored running-line list by reference; it is null until setmRouteList runs.
     */
    public static List<OperatingLineResult.RoutesBean> getmRouteList() {
        return mRouteList;
    }

    public static void setmRouteList(List<OperatingLineResult.RoutesBean> mRouteList) {
        AppBundle.mRouteList = mRouteList;
    }

    public static List<Station> getLstHzStation() {
        return lstHzStation;
    }

    public static void setLstHzStation(List<Station> lstHzStation) {
        AppBundle.lstHzStation = lstHzStation;
    }

    /**
     * languageType starts at 0 and is returned as stored; setLanguageType checks no range.
     */
    public static int getLanguageType() {
        return languageType;
    }

    public static void setLanguageType(int languageType) {
        AppBundle.languageType = languageType;
    }

    /*
    设置地址的开关
     */
    public static boolean isChangeCity() {
        return changeCity;
    }

    public static void setChangeCity(boolean changeCity) {
        AppBundle.changeCity = changeCity;
    }

    /*
    获取保存数据的实时更新（已经搜索过得）
     */
    public static List<History> getHistoryData() {
        // Returns the shared History list as stored, null before setHistoryData.
        return historyData;
    }


    /**
     * Replaces the reference only; the previous list is neither cleared nor merged.
     */
    public static void setHistoryData(List<History> histories) {
        historyData = histories;
    }

    public static boolean isTcp() {
        return isTcp;
    }

    public static void setTcp(boolean isTcp) {
        AppBundle.isTcp = isTcp;
    }

    /**
     * 是否生产环境
     */
    public static boolean isProduct() {
        return isProduct;
    }

    public static void setProduct(boolean isProduct) {
        AppBundle.isProduct = isProduct;
    }


    public static String getProductUpdateUrl() {
        return productUpdateUrl;
    }

    public static void setProductUpdateUrl(String productUpdateUrl) {
        AppBundle.productUpdateUrl = productUpdateUrl;
    }

    /**
     * Kept as an unparsed String; any time format is up to the code that sets it.
     */
    public static String getNextBusStartTime() {
        return nextBusStartTime;
    }

    public static void setNextBusStartTime(String nextBusStartTime) {
        AppBundle.nextBusStartTime = nextBusStartTime;
    }

    public static List<Route> getLstLine() {
        return lstLine;
    }

    public static void setLstLine(List<Route> lstLine) {
        AppBundle.lstLine = lstLine;
    }

    public static List<Station> getLstStation() {
        return lstStation;
    }

    public static void setLstStation(List<Station> lstStation) {
        AppBundle.lstStation = lstStation;
    }

    public static List<Bus> getLstBus() {
        return lstBus;
    }

    public static void setLstBus(List<Bus> lstBus) {
        AppBundle.lstBus = lstBus;
    }

    //屏幕参数
    private static DisplayMetrics displayMetrics;

    public static List<String> getLstStationName() {
        return lstStationName;
    }

    public static void setLstStationName(List<String> lstStationName) {
        AppBundle.lstStationName = lstStationName;
    }

    public static List<List<Transfer>> getLstSolution() {
        return lstSolution;
    }

    public static void setLstSolution(List<List<Transfer>> lstSolution) {
        AppBundle.lstSolution = lstSolution;
    }

    public static List<City> getLstCityInfo() {
        return lstCityInfo;
    }

    public static void setLstCityInfo(List<City> lstCityInfo) {
        AppBundle.lstCityInfo = lstCityInfo;
    }

    /**
     * Returns the stored Route object itself, so changes made through it affect every later
     * reader.
     */
    public static Route getCurrentRoute() {
        return currentRoute;
    }

    public static void setCurrentRoute(Route currentRoute) {
        AppBundle.currentRoute = currentRoute;
    }

    /**
     * Null until setDisplayMetrics runs, so screen-size reads must come after that call.
     */
    public static DisplayMetrics getDisplayMetrics() {
        return displayMetrics;
    }

    public static void setDisplayMetrics(DisplayMetrics displayMetrics) {
        AppBundle.displayMetrics = displayMetrics;
    }

    //地图模式
    private static int modeMap;
    //当前城市链接
    private static String cityUrl;

    /**
     * modeMap starts at 0 and is stored without validation.
     */
    public static int getModeMap() {
        return modeMap;
    }

    public static void setModeMap(int modeMap) {
        AppBundle.modeMap = modeMap;
    }


    public static String getCityUrl() {
        return cityUrl;
    }

    public static void setCityUrl(String cityUrl) {
        AppBundle.cityUrl = cityUrl;
    }


    //当前城市信息
    private static City currentCityInfo;

    /**
     * Synchronized on AppBundle.class, but cityUrl and defaultCityName use unsynchronized
     * accessors, so they can be read out of step with the current city.
     */
    public static synchronized City getCurrentCityInfo() {
        return currentCityInfo;
    }


    public static synchronized void setCurrentCityInfo(City currentCityInfo) {
        AppBundle.currentCityInfo = currentCityInfo;
    }


    //logo链接
    private static String productLogoUrl;

    public static synchronized String getProductLogoUrl() {
        return productLogoUrl;
    }

    public static synchronized void setProductLogoUrl(String productLogoUrl) {
        AppBundle.productLogoUrl = productLogoUrl;
    }

    private static String defaultCityName;

    public static String getDefaultCityName() {
        return defaultCityName;
    }

    public static void setDefaultCityName(String defaultCityName) {
        AppBundle.defaultCityName = defaultCityName;
    }

    private static BusPosition busPosition;

    /**
     * Locks AppBundle.class here, while BusPosition's own methods lock the BusPosition instance;
     * holding one lock does not hold the other.
     */
    public static synchronized BusPosition getBusPosition() {
        return busPosition;
    }

    public static synchronized void setBusPosition(BusPosition busPosition) {
        AppBundle.busPosition = busPosition;
    }

    private static int stationIndex;

    public static int getStationIndex() {
        return stationIndex;
    }

    /**
     * Stored as given; no bounds are checked against any station list.
     */
    public static void setStationIndex(int stationIndex) {
        AppBundle.stationIndex = stationIndex;
    }
}
