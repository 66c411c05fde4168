/*
 * Keeps one SQLite database with city, history and params tables, rebuilding all three empty
 * whenever the schema version changes. A singleton helper opens one writable handle in its
 * constructor, and every other method works through that shared handle. City data comes in as XML
 * bytes, is parsed into AppBundle's city list, written to the city table, and later read back by
 * obtainDefaultCity to restore the current city. Route, station and history queries copy cursor
 * columns by position into beans. Parameter updates run batches of SQL in one transaction and
 * append a dated sync row. getInstance(Context) must run before the no-argument getInstance
 * returns anything but null.
 */
package com.telnetro.bus.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.bean.City;
import com.telnetro.bus.bean.History;
import com.telnetro.bus.bean.Route;
import com.telnetro.bus.bean.Station;
import com.telnetro.bus.utils.ParseXmlService;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DBHelper extends SQLiteOpenHelper{
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade, which drops and recreates every table,
	 * so saved cities, history and params are lost.
	 */
	public static final int DB_VERSION = 3;//版本号
	    
    public static final String DB_NAME = "lenz.db"; //数据库名字
    
    public static final String TABLE_CITY = "city";//城市表
	public static final String TABLE_HISTORY = "history";//历史查询列表
	public static final String TABLE_PARAMS = "params";//配置参数列表
	
	//city字段
	public static final String CITY_NAME = "city_name";
	public static final String CITY_IP = "city_ip";
	public static final String CITY_PORT = "city_port";
	public static final String LOGO_URL = "logo_url";
	public static final String UPDATE_SERVER = "update_server";
	public static final String APP_STATS = "app_stats";
		
	//线路信息
	public static final String _ID = "_id";
	public static final String ROUTE_ID = "route_id";//线路ID
	public static final String ROUTE_NAME = "route_name";//线路名称
	public static final String BEGIN_TIME = "begin_time";//线路开始运营时间
	public static final String END_TIME = "end_time";//线路结束运营时间
	public static final String MIN_PRICE="min_price";//最低票价
	public static final String MAX_PRICE = "max_price";//最高票价
	public static final String STATION_TOTAL = "station_total";//线路中包含的站点个数
	public static final String TYPE = "type";			//线路种类
	public static final String UPORDOWN = "upordown";//上下行
	public static final String BEGIN_STATION = "begin_station";
	public static final String END_STATION = "end_station";
	public static final String NUMBER = "number";//车牌号
	
	//站点信息
	public static final String STATION_NAME = "station_name";//站点名称 
	public static final String STATION_ID = "station_id";//站点ID
	public static final String LONGITUDE = "longitude"; //站点经度
	public static final String LATITUDE = "latitude";   //站点纬度
	public static final String REAL_LONGITUDE = "real_longitude"; //真实经度
	public static final String REAL_LATITUDE = "real_latitude";   //真实纬度
	public static final String STATION_INDEX = "station_index";//站点序列
	
	//参数表
	public static final String PARAM_TYPE = "param_type"; //参数类型
	public static final String PARAM_VERSION = "param_version";//参数版本
	public static final String PARAM_SYNC_TIME = "param_sync_time";//参数更新时间
	
	/**
	 * The city table has no key, so saveCity deletes every row before inserting to keep refreshes
	 * from piling up duplicates.
	 */
	public static final String CREATE_CITY_TABLE =  "CREATE TABLE IF NOT EXISTS " + TABLE_CITY + "(" +
			CITY_NAME + " VARCHAR(30) NOT NULL," +
			CITY_PORT + " VARCHAR(8)," +
			CITY_IP + " VARCHAR(64)," +
			LOGO_URL + " TEXT," +
			UPDATE_SERVER + " VARCHAR(256)," + 
			APP_STATS + " VARCHAR(256)" + ");";
	
	/**
	 * _id autoincrements, so QueryHistory's "order by _id desc" lists the newest entries first.
	 */
	public static final String CREATE_HISTORY_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_HISTORY + "(" +
			_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
			TYPE + " INTEGER," + 
			ROUTE_ID + " VARCHAR(20)," +
			ROUTE_NAME + " VARCHAR(30)," +
			UPORDOWN + " INTEGER," +
			BEGIN_STATION + " VARCHAR(30)," +
			END_STATION + " VARCHAR(30)," +
			BEGIN_TIME + " VARCHAR(30)," +
			END_TIME + " VARCHAR(30)," +
			MIN_PRICE + " INTEGER," + 
			MAX_PRICE + " INTEGER," +
			NUMBER + " VARCHAR(20)" + ");";
	
	/**
	 * The sync row written by updateParams and the rows deleted by clearData both use param_type
	 * 1.
	 */
	public static final String CREATE_PARAMS_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_PARAMS + "(" +
			PARAM_TYPE + " INTEGER," +
			PARAM_VERSION + " VARCHAR(20)," +
			PARAM_SYNC_TIME + " VARCHAR(30)" + ");";
	
	public static final String DROP_TABLE_CITY = "DROP TABLE IF EXISTS " + TABLE_CITY;
	public static final String DROP_TABLE_HISTORY = "DROP TABLE IF EXISTS " + TABLE_HISTORY;
	public static final String DROP_TABLE_PARAMS = "DROP TABLE IF EXISTS " + TABLE_PARAMS;
    
    /**
     * Set once by getInstance(Context); until then getInstance() returns null.
     */
    public static DBHelper sInstance = null;
    
    /* 数据库文件 */
	SQLiteDatabase mDb = null;
	/**
	 * Pending statements for the no-argument updateParams, which runs them and then resets this to
	 * null.
	 */
	List<String> mSqlList = null;
	
	/**
	 * Static, so it holds the context from the most recent constructor call.
	 */
	static Context mContext = null;
    
    /**
     * Synchronized so two threads cannot both see null and build two helpers; once built, the
     * context argument of later calls is ignored.
     */
    public static synchronized DBHelper getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new DBHelper(context);
		}
		return sInstance;
	}
    
    public static synchronized DBHelper getInstance() {
		return sInstance;
	}
    
    /**
     * getWritableDatabase runs onCreate on a new database, or onUpgrade when the stored version is
     * below DB_VERSION.
     */
    public DBHelper(Context context) throws SQLiteException {      
        super(context, DB_NAME, null, DB_VERSION);
        try{
        	mDb = this.getWritableDatabase();
        }catch(Exception e)
		{
        	e.printStackTrace();
		}
        mContext = context;
    }

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_CITY_TABLE);
		db.execSQL(CREATE_HISTORY_TABLE);
		db.execSQL(CREATE_PARAMS_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL(DROP_TABLE_CITY);
		db.execSQL(DROP_TABLE_HISTORY);
		db.execSQL(DROP_TABLE_PARAMS);
		
		db.execSQL(CREATE_CITY_TABLE);
		db.execSQL(CREATE_HISTORY_TABLE);
		db.execSQL(CREATE_PARAMS_TABLE);
	}
	
	/**
	 * Closes only the shared handle; sInstance still points to this helper afterwards.
	 */
	public void Close(){
		if (null != mDb){
			mDb.close();
		}
	}
	
	/**
	 * Runs the statement unchanged on the shared handle; any SQLException reaches the caller.
	 */
	public void ExecuteSql(String sql){
		mDb.execSQL(sql);
	}
	
	/**
	 * Deletes only params rows of type 1 and the whole history; stored cities stay.
	 */
	public void clearData(){
		String sql = "delete from params where param_type=1";
		ExecuteSql(sql);
		
		sql = "delete from history";
		ExecuteSql(sql);
	}
	
	/**
	 * 解析城市信息
	 */
	public boolean processCity(byte[] inputBuff){
		try {
			String defaultCityName = AppBundle.getDefaultCityName();
			City city = AppBundle.getCurrentCityInfo();
			if (null != city){//把默认的城市改成以前选择过的城市
				defaultCityName = city.getName();
			}
			InputStream input = new ByteArrayInputStream(inputBuff);
			List<City> lstCity = ParseXmlService.parseCityInfoXml(input);
	        if (null != lstCity && lstCity.size() > 0){
	        	AppBundle.setLstCityInfo(lstCity);
	        	city = saveCity(defaultCityName);
	        	if (null != city){
					AppBundle.setCurrentCityInfo(city);
					
					//TCP 连接
					if(city.getServerIP().indexOf("http") == -1)
					{
						AppBundle.setTcp(true);
					}
					else
					{
						AppBundle.setTcp(false);
					}
					return true;
	        	}
	        }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Replaces the city table with AppBundle's list inside one transaction and returns the entry
	 * named defaultCityName, or the first entry when none matches; for names [A, B] and default
	 * "C" it returns A. A null list writes nothing and returns null. processCity only calls it
	 * with a non-empty list, because an empty one would reach get(0).
	 */
	public City saveCity(String defaultCityName){
		List<City> lstCityInfo = AppBundle.getLstCityInfo();
		City defaultCity = null;
		if (null != lstCityInfo){
			mDb.beginTransaction();
			mDb.execSQL("delete from " + TABLE_CITY);
			for (int i = 0; i < lstCityInfo.size(); i++){
				City ci = lstCityInfo.get(i);
				// If several entries share the name, the last one wins.
				if (ci.getName().equals(defaultCityName)){
					defaultCity = ci;
				}
				mDb.execSQL("insert into city(city_name, city_ip, city_port, logo_url, update_server, app_stats) " +
				"values(?, ?, ?, ?, ?, ?)", new Object[]{ci.getName(), 
				ci.getServerIP(), ci.getServerPort(), ci.getLogoUrl(), ci.getUpdateServer(), ci.getAppStats()});
			}
			mDb.setTransactionSuccessful();
			mDb.endTransaction();
			if (null == defaultCity){
				defaultCity = lstCityInfo.get(0);
			}
		}
		return defaultCity;
	}
	
	/**
	 * Rebuilds AppBundle's city list from the table and makes the row named defaultCityName the
	 * current city. If no row matches, the current city is left as it was; if several match, the
	 * last one wins.
	 */
	public void obtainDefaultCity(String defaultCityName){
		List<City> lstCityInfo = new ArrayList<City>();
		String sql = String.format("select city_name, city_ip, city_port, logo_url, update_server, app_stats from city");
		Cursor cursor = mDb.rawQuery(sql, null);
		
		while(cursor.moveToNext()){
			City cityInfo = new City();
			cityInfo.setName(cursor.getString(0));
			cityInfo.setServerIP(cursor.getString(1));
			cityInfo.setServerPort(cursor.getString(2));
			cityInfo.setLogoUrl(cursor.getString(3));
			cityInfo.setUpdateServer(cursor.getString(4));
			cityInfo.setAppStats(cursor.getString(5));
			
			lstCityInfo.add(cityInfo);
			if (cityInfo.getName().equals(defaultCityName)){
				AppBundle.setCurrentCityInfo(cityInfo);
			}
		}
		cursor.close();
		AppBundle.setLstCityInfo(lstCityInfo);
	}
	
	/**
	 * where is appended right after "from route", so it must begin with a space, e.g. " where
	 * route_id='12'". An empty string selects every route, and a null value throws. The price
	 * columns are selected but not copied into Route.
	 */
	public List<Route> QueryRoute(String where){
		List<Route> lstRoute = new ArrayList<Route>();
		
		String sql = String.format("select route_id, route_name, upordown, begin_station, end_station," +
		"begin_time, end_time, min_price, max_price, station_total from route");
		if (where.length() > 0){
			sql += where;
		}
		
		Cursor cursor = mDb.rawQuery(sql, null);
		while(cursor.moveToNext()){
			Route route = new Route();
			route.setRouteId(cursor.getString(0));
			route.setLineName(cursor.getString(1));
			route.setUpAndDown(cursor.getInt(2));
			route.setStartStation(cursor.getString(3));
			route.setEndStation(cursor.getString(4));
			route.setStartTime(cursor.getString(5));
			route.setEndTime(cursor.getString(6));
			route.setStationCount(cursor.getInt(9));
			lstRoute.add(route);
		}
		cursor.close();
		return lstRoute;
	}
	
	/**
	 * Reads column 0 of each row, so the value from the last row is returned, or 0 when there are
	 * no rows.
	 */
	public int QueryIntField(String sql){
		int ret = 0;
		Cursor cursor = mDb.rawQuery(sql, null);
		while(cursor.moveToNext()){
			ret = cursor.getInt(0);
		}
		cursor.close();
		return ret;
	}
	
	/**
	 * In TCP mode the stations are limited to the route's direction; otherwise both directions
	 * come back. route_id is bound as a parameter, and the direction is formatted in as an
	 * integer.
	 */
	public List<Station> obtainRouteStation(Route route){
		List<Station> lstStation = new ArrayList<Station>();
		
		String sql = "";
		if(AppBundle.isTcp())
		{
			sql = String.format("select route_id, route_name, station_id, upordown, station_name, station_index," +
			"longitude, latitude from station where route_id=? and upordown=%d", route.getUpAndDown());
		}
		else
		{
			sql = "select route_id, route_name, station_id, upordown, station_name, station_index," +
			"longitude, latitude from station where route_id=?";
		}
		
		Cursor cursor = mDb.rawQuery(sql, new String[]{route.getRouteId()});
		while(cursor.moveToNext()){
			Station station = new Station();
			station.setRouteId(cursor.getString(0));
			station.setLineName(cursor.getString(1));
			station.setStationId(cursor.getInt(2));
			station.setUpAndDown(cursor.getInt(3));
			station.setStationName(cursor.getString(4));
			// The cast to byte wraps indexes above 127, e.g. 130 becomes -126.
			station.setStationIndex((byte)cursor.getInt(5));
			station.setStationLongitude(cursor.getDouble(6));
			station.setStationLatitude(cursor.getDouble(7));
			lstStation.add(station);
		}
		cursor.close();
		
		return lstStation;
	}
	
	/**
	 * Adds a dated sync row (yyyy-MM-dd) to the caller's list, so the list itself grows by one.
	 * Then it runs every statement in one transaction. A failing statement rolls the whole batch
	 * back and returns false. A null list writes nothing and returns true.
	 */
	public boolean updateParams(List<String> lstSql){
		boolean ok = true;
		
		try{
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			String date=df.format(new Date());
			
			if(lstSql != null){
				lstSql.add(String.format("insert into params(param_type,param_version,param_sync_time) values(1,'','%s')", date));
	
				mDb.beginTransaction();
				try {
					for(String sql : lstSql){
						mDb.execSQL(sql);
					}
					mDb.setTransactionSuccessful();
				} finally {
					mDb.endTransaction();
				}
			}
		}catch(Exception e){
			ok = false;
		}
		return ok;
	}
	
	/**
	 * Works like the list version but on mSqlList. Exceptions reach the caller, and mSqlList is
	 * reset to null only when the method finishes normally.
	 */
	public void updateParams(){
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		String date=df.format(new Date());
		
		if(mSqlList != null){
			mSqlList.add(String.format("insert into params(param_type,param_version,param_sync_time) values(1,'','%s')", date));
		
			mDb.beginTransaction();
			try {
				for(String sql : mSqlList){
					mDb.execSQL(sql);
				}
				mDb.setTransactionSuccessful();
			} finally {
				mDb.endTransaction();
			}
		}	
		
		mSqlList = null;
	}
	
	/**
	 * 查询历史查询列表
	 */
	public List<History> QueryHistory(int type){
		List<History> lstHistory = new ArrayList<History>();
		
		String sql = String.format("select _id, route_id, route_name, upordown, begin_station, end_station, " +
				"begin_time, end_time, min_price, max_price, number from history where type=%d order by _id desc", type);
		try{
			Cursor cursor = mDb.rawQuery(sql, null);
			while(cursor.moveToNext()){
				History history = new History();
				history.setId(cursor.getInt(0));
				history.setRouteId(cursor.getString(1));
				history.setRouteName(cursor.getString(2));
				history.setUpOrDown(cursor.getInt(3));
				history.setBeginStation(cursor.getString(4));
				history.setEndStation(cursor.getString(5));
				history.setBeginTime(cursor.getString(6));
				history.setEndTime(cursor.getString(7));
				history.setMinticketprice(cursor.getInt(8));
				history.setMaxticketprice(cursor.getInt(9));
				history.setNumber(cursor.getString(10));
				lstHistory.add(history);
			}
			cursor.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return lstHistory;
	}
	
	/**
	 * 更新历史查询列表
	 */
	public void updateHistory(String sqldelete, String sqlInsert){
		mDb.execSQL(sqldelete);
		mDb.execSQL(sqlInsert);
	}
}
