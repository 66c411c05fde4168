/*
 * Reassembles one message body from slices read off a ByteBuffer and tags it with a query subtype.
 * The caller constructs it with the subtype, slice count and slice index, then calls
 * prepareFrameBundleBody to allocate the buffer. For each slice it then sets the index and length
 * with setSliceIndex and setFrameBundleBodyLen and feeds bytes through fillFrameBundleBody until
 * that returns 0. Progress is tracked in the public counters and in frameBundleState, and
 * isValidFrameBundle and the is... methods test the subtype.
 */
package com.telnetro.bus.bean;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class FrameBundle {
	
	public int frameBundleSubType = 0;
	
	/**
	 * Subtype codes; isValidFrameBundle accepts exactly these 18 values, so a new code has to be
	 * added there as well.
	 */
	public static final int FRAME_BUS_QUERY_LINE = 0x0001;				//查询线路
	public static final int FRAME_BUS_QUERY_LINE_NEW = 0x0051;				//查询线路81
	public static final int FRAME_BUS_QUERY_STATION = 0x0002;		    //查询站点
	public static final int FRAME_BUS_QUERY_LINE_ORDER = 0x00A3;		//查询线路排班163
	public static final int FRAME_BUS_QUERY_LOCATION = 0x0004;		    //手机获取定位
	public static final int FRAME_BUS_QUERY_STATION_RID = 0x0005;		//判断一条rid当前停靠站点
	public static final int FRAME_BUS_QUERY_Vehicle = 0x0006;			//获取当前区间车辆分布
	public static final int FRAME_BUS_QUERY_NEARBY_STATION = 0x0021;			//附近站点33
	public static final int FRAME_BUS_QUERY_HEARTBEAT = 0x0010;			//心跳检测16
	public static final int FRAME_BUS_QUERY_LINE_VER = 0x0011;			//查询程序版本17
	public static final int FRAME_BUS_QUERY_LINE_UPDATA = 0x0012;		//启动更新程序18
	public static final int FRAME_BUS_QUERY_LINE_INFO = 0x0013;         //查询运行(营)中的线路情况19
	public static final int QUERY_BUS_LOCATION = 0x0054;         //查询线路当前的车辆信息84
	public static final int QUERY_BUS_OPERATING_LINES = 0x0059;         //运营中的线路89
	public static final int QUERY_BUS_CLASS_INFO = 0x0053;         //班车信息83
	public static final int QUERY_BUS_AD_CONTENT = 0x005A;         //广告信息90
	public static final int QUERY_BUS_TRANSFER_SOLUTION = 0x0055;         //换乘方案85
	public static final int QUERY_NEARBY_STATION = 0x005B;         //查询附近站点91

	
	
	/**
	 * BUS_QUERY_FOR_LINE equals BUS_QUERY_GO_UP and BUS_QUERY_FOR_STATION equals
	 * BUS_QUERY_GO_DOWN, so a bare 0 or 1 does not say which meaning applies.
	 */
	public static final int BUS_QUERY_FOR_LINE = 0x00;			//查询线路
	public static final int BUS_QUERY_FOR_STATION = 0x01;		//查询站点
	public static final int BUS_QUERY_GO_UP = 0x00;			//标识“上行”
	public static final int BUS_QUERY_GO_DOWN = 0x01;		//标识“下行”
	
	/**
	 * The methods here set only NOT_READY, BODY_READY and SLICE_READY; FS_PROCESSED is never set
	 * by them and arrives only through setFrameBundleState or a direct write to the public field.
	 */
	public static final int FS_NOT_READY = 0x00;			//帧体未就绪
	public static final int FS_BODY_READY = 0x01;			//帧体就绪
	public static final int FS_SLICE_READY = 0x02;			//帧体部分就绪
	public static final int FS_PROCESSED = 0x03;			//帧体已处理
	
	
	/////////////////////////////////////////////////////////////////////////////////
	public static boolean isValidFrameBundle( int fType ) {
		// Example: 0x0051 returns true, while 0x0003, which no constant uses, returns false.
		return fType == FRAME_BUS_QUERY_LINE ||
				fType == FRAME_BUS_QUERY_STATION ||
				fType == FRAME_BUS_QUERY_LINE_ORDER ||
				fType == FRAME_BUS_QUERY_LOCATION ||
				fType == FRAME_BUS_QUERY_STATION_RID || 
				fType == FRAME_BUS_QUERY_Vehicle ||
				fType == FRAME_BUS_QUERY_HEARTBEAT ||
				fType == FRAME_BUS_QUERY_LINE_VER ||
				fType == FRAME_BUS_QUERY_NEARBY_STATION ||
				fType == FRAME_BUS_QUERY_LINE_UPDATA || 
				fType == FRAME_BUS_QUERY_LINE_INFO || 
				fType == QUERY_BUS_LOCATION||
				fType == QUERY_BUS_OPERATING_LINES ||
				fType == QUERY_BUS_CLASS_INFO ||
				fType == QUERY_BUS_AD_CONTENT ||
				fType == QUERY_BUS_TRANSFER_SOLUTION ||
				fType == QUERY_NEARBY_STATION ||
				fType == FRAME_BUS_QUERY_LINE_NEW;
	}
	
	public boolean isFrameBusLine() {
		return frameBundleSubType == FRAME_BUS_QUERY_LINE;
	}
	public boolean isFrameBusLineNew() {
		return frameBundleSubType == FRAME_BUS_QUERY_LINE_NEW;
	}
	public boolean isFrameBusStation() {
		return frameBundleSubType == FRAME_BUS_QUERY_STATION;
	}
	public boolean isFrameNearbyStation() {
		return frameBundleSubType == FRAME_BUS_QUERY_NEARBY_STATION;
	}
	public boolean isNearbyStation() {
		return frameBundleSubType == QUERY_NEARBY_STATION;
	}
	public boolean isFrameBusLineOrder() {
		return frameBundleSubType == FRAME_BUS_QUERY_LINE_ORDER;
	}
	public boolean isFrameBusLineLocation() {
		return frameBundleSubType == FRAME_BUS_QUERY_LOCATION;
	}
	public boolean isFrameBusRouteStation() {
		return frameBundleSubType == FRAME_BUS_QUERY_STATION_RID;
	}
	public boolean isFrameBusVeihcle() {
		return frameBundleSubType == FRAME_BUS_QUERY_Vehicle;
	}
	public boolean isQueryBusLocation(){
		return frameBundleSubType==QUERY_BUS_LOCATION;
	}
	public boolean isOperatingLines(){
		return frameBundleSubType==QUERY_BUS_OPERATING_LINES;
	}
	public boolean isClassInfo(){
		return frameBundleSubType==QUERY_BUS_CLASS_INFO;
	}
	public boolean isAdContent(){
		return frameBundleSubType==QUERY_BUS_AD_CONTENT;
	}
	public boolean isTransferSolution(){
		return frameBundleSubType==QUERY_BUS_TRANSFER_SOLUTION;
	}
	public int frameBundleBodyCurrLen = 0;		//当前已到的帧体数据
	public short sliceCount;					//slice总数
	public short sliceIndex;					//slice索引
	public byte[] frameBundleBody;
	public int frameBundleBodyLen = 0;			//当前slice帧体长度
	public int totalFrameBundleBodyLen = 0;		//总的帧体长度
	
	public int frameBundleState;
	
	/////////////////////////////////////////////////////////////////////////////////
	public int getFrameBundleState() {
		return frameBundleState;
	}
	
	public void setFrameBundleState( int state ) {
		 frameBundleState = state;
	}
	
	/////////////////////////////////////////////////////////////////////////////////
	public FrameBundle( int type, short sCount, short sIndex ) {
		// The body stays null here, so fillFrameBundleBody returns -1 until prepareFrameBundleBody
		// has run.
		sliceCount = sCount;
		sliceIndex = sIndex;
		frameBundleBody = null;
		
		frameBundleSubType = type;
		frameBundleState = FS_NOT_READY;
	}
	/////////////////////////////////////////////////////////////////////////////////
	public void setSliceCount( short sCount ) {
		sliceCount = sCount;
	}
	
	public void setSliceIndex( short sIndex ) {
		sliceIndex = sIndex;
	}
	
	/**
	 * Call this before each slice: fillFrameBundleBody leaves frameBundleBodyCurrLen unchanged
	 * when a slice completes, and this reset is what makes the next slice count from zero.
	 */
	public void setFrameBundleBodyLen( int bodyLen ) {
		frameBundleBodyLen = bodyLen;
		frameBundleBodyCurrLen = 0;
		//不在此前分配内存
	}
	//////////////////////////////////////////////////////
	public void prepareFrameBundleBody() {

		// Sized from sliceCount at call time, so set the count first: 3 slices give 3*1024+256 =
		// 3328 bytes, and a negative count gives 256. A second call drops the earlier contents but
		// leaves totalFrameBundleBodyLen as it was.
		int realBodyLen = Math.max(sliceCount, 0) * 1024 + 256;
		frameBundleBody = new byte[realBodyLen];
	}
	//////////////////////////////////////////////////////
	public byte[] getFrameBundleBody() {
		return frameBundleBody;
	}
	
	public int getTotalFrameBundleBodyLen() {
		return totalFrameBundleBodyLen;
	}
	//////////////////////////////////////////////////////
	//maxdatalen为本次可读取的数据长度
	public int fillFrameBundleBody( ByteBuffer pBody, int maxdatalen ) {
		// Bytes still owed for the current slice; for example, a 100-byte slice with 40 already
		// read leaves 60.
		int len = frameBundleBodyLen - frameBundleBodyCurrLen;
		
		// Any of these conditions returns -1 before a byte is read, leaving the buffer and
		// counters untouched.
		if( frameBundleBody == null || len < 0 || maxdatalen < 0
				|| totalFrameBundleBodyLen < 0 || totalFrameBundleBodyLen > frameBundleBody.length ) {
			return -1;
		}
		
		// The whole remainder of the slice is available, so it is copied and the slice is closed.
		if( maxdatalen >= len ) {
			if( len > frameBundleBody.length - totalFrameBundleBodyLen || len > pBody.remaining() ) {
				return -1;
			}
			try {
				pBody.get(frameBundleBody, totalFrameBundleBodyLen, len);
				
				totalFrameBundleBodyLen += len;
				// Each finished slice counts three bytes fewer than it carried, so the next slice
				// is written over its last three bytes and the final copy cuts them off: a
				// 100-byte slice read from total 0 leaves total 97.
				totalFrameBundleBodyLen-=3;
			    // With sliceCount 2, index 1 ends in SLICE_READY and returns -1, while index 2
			    // sets BODY_READY, trims the body to total and returns 0, the only 0 result.
			    if( sliceIndex == sliceCount ) {
			    	frameBundleState = FS_BODY_READY;
			    	frameBundleBody = Arrays.copyOfRange(frameBundleBody, 0, totalFrameBundleBodyLen);
					return 0;
			    }else {
			    	frameBundleState = FS_SLICE_READY;
			    	return -1;
			    }
			}catch( Exception e ) {
				// A failure here is only printed; the method then falls through to return -1 with
				// whatever state was already set.
				e.printStackTrace();
			}
			    
		}
		else {					//一定不是最后一个slice体
			// Not enough bytes for the whole slice yet; the partial read advances both counters
			// and leaves the state at NOT_READY.
			if( maxdatalen > frameBundleBody.length - totalFrameBundleBodyLen || maxdatalen > pBody.remaining() ) {
				return -1;
			}
			pBody.get(frameBundleBody, totalFrameBundleBodyLen, maxdatalen);
			
			frameBundleBodyCurrLen += maxdatalen;
			totalFrameBundleBodyLen += maxdatalen;
			
			frameBundleState = FS_NOT_READY;
		}
		
		
		// -1 means both "not finished" and "failed"; callers tell these apart with
		// getFrameBundleState.
		return -1;
	}

	
	
}
