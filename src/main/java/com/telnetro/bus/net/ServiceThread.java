/*
 * Builds request frames and turns reply frames into data in AppBundle, for a subclass that owns
 * the socket loop. The subclass writes requests with packMainBoardNormal and calls
 * readAndParseShdFrame for each incoming frame until it returns 2. processShdFrameBundle then
 * decodes the joined JSON by the reply's type, stores it through AppBundle's static setters and
 * posts the matching action string to mHandler. mFrameBundle carries a partly received reply from
 * one read call to the next, so the reads must come before the processing call.
 */
package com.telnetro.bus.net;

import android.os.Handler;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.bean.Bus;
import com.telnetro.bus.bean.BusPosition;
import com.telnetro.bus.bean.FrameBundle;
import com.telnetro.bus.bean.NearbyStation;
import com.telnetro.bus.bean.NoticeResult;
import com.telnetro.bus.bean.OperatingLineResult;
import com.telnetro.bus.bean.Route;
import com.telnetro.bus.bean.Station;
import com.telnetro.bus.bean.Transfer;
import com.telnetro.bus.bean.TransferSolutions;
import com.telnetro.bus.task.TcpRequestTask;
import com.telnetro.bus.utils.JsonUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * The bus server's framed protocol. A frame, request or reply, is big-endian:
 * 0x7E, type (2 bytes, the command), slice count (2), slice index (2, from 1), L = payload bytes +
 * 3 (2), the GBK payload, the checksum (2, sum of the payload bytes) and 0x7F. A reply longer
 * than one slice comes in several frames that FrameBundle joins; the whole payload is JSON that
 * fills AppBundle, and the reply's action goes to the handler.
 */
public abstract class ServiceThread extends Thread {

    private static final int FRAME_START = 0x7E;
    private static final int FRAME_END = 0x7F;

    /**
     * Receives UI_RECEIVE_DATA messages that carry action strings; nothing in this class assigns
     * it, so a subclass must set it before any reply is processed.
     */
    protected Handler mHandler;
    protected int vcaLastError;

    /**
     * The reply being joined: set by readAndParseShdFrame, then taken and cleared by
     * processShdFrameBundle.
     */
    private FrameBundle mFrameBundle;

    public ServiceThread(String name) {
        super(name);
    }

    /**
     * what goes into Message.what and action into Message.obj, so receivers tell replies apart by
     * the string.
     */
    public void sendMsgToHandler(int what, String action) {
        mHandler.sendMessage(mHandler.obtainMessage(what, action));
    }

    /**
     * Writes a one-slice request frame for cmd with the first len bytes of data into out, leaving
     * out's position at the frame's end.
     */
    public void packMainBoardNormal(int cmd, byte[] data, int len, ByteBuffer out) {
        // clear resets position and limit, so out must hold len + 12 bytes or a put throws
        // BufferOverflowException; for example, a 4-byte payload gives L = 7 and a 16-byte frame.
        out.clear();
        out.put((byte) FRAME_START);
        // Only the low 16 bits of cmd are sent.
        out.putShort((short) cmd);
        out.putShort((short) 1);
        out.putShort((short) 1);
        // L has 16 bits, so len must stay at or below 65532 for the length to read back correctly.
        out.putShort((short) (len + 3));
        out.put(data, 0, len);
        out.putShort((short) checksum(data, len));
        out.put((byte) FRAME_END);
    }

    /**
     * Reads one frame: 1 after a slice that isn't the last, 2 when the reply is whole, 3 for a
     * type FrameBundle doesn't know, -5 for a frame to skip (bad start byte, checksum or end
     * byte), -1 when the stream fails.
     */
    public int readAndParseShdFrame(DataInputStream in) {
        try {
            // On a wrong start byte only that one byte is consumed, so a caller that retries on -5
            // moves through the stream one byte at a time until a 0x7E lines up.
            if (in.readUnsignedByte() != FRAME_START) {
                return -5;
            }
            int type = in.readUnsignedShort();
            // Slice count and index are read signed, so values above 32767 come out negative.
            short sliceCount = in.readShort();
            short sliceIndex = in.readShort();
            int len = in.readUnsignedShort();
            // L counts the two checksum bytes and the end byte, so anything under 3 cannot be a
            // frame; the header is already consumed and no body is read.
            if (len < 3) {
                return -5;
            }
            byte[] slice = new byte[len];
            // readFully blocks until L bytes arrive and throws EOFException, caught below as -1,
            // if the stream ends first.
            in.readFully(slice);
            // The checksum is the big-endian pair just before the end byte; for example, payload
            // 01 FF sums to 256 and must arrive as 01 00.
            int sum = ((slice[len - 3] & 0xFF) << 8) | (slice[len - 2] & 0xFF);
            if (sum != checksum(slice, len - 3) || (slice[len - 1] & 0xFF) != FRAME_END) {
                return -5;
            }
            // An unknown type returns 3 only after its whole frame is read, so the stream stays
            // aligned on the next frame.
            if (!FrameBundle.isValidFrameBundle(type)) {
                return 3;
            }
            // A first slice, a change of type or no reply in progress starts a fresh bundle and
            // drops any half-joined one; later slices of the same type add to the current bundle.
            if (mFrameBundle == null || sliceIndex == 1 || mFrameBundle.frameBundleSubType != type) {
                mFrameBundle = new FrameBundle(type, sliceCount, sliceIndex);
                mFrameBundle.prepareFrameBundleBody();
            }
            mFrameBundle.setSliceIndex(sliceIndex);
            mFrameBundle.setFrameBundleBodyLen(len);
            // The slice buffer passed on still ends with the checksum and end byte.
            mFrameBundle.fillFrameBundleBody(ByteBuffer.wrap(slice), len);
            return mFrameBundle.getFrameBundleState() == FrameBundle.FS_BODY_READY ? 2 : 1;
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Decodes the whole reply into AppBundle and sends its action; -2 when the body can't be read.
     */
    public int processShdFrameBundle() {
        FrameBundle bundle = mFrameBundle;
        // The bundle is cleared before decoding, so even after a failed decode the next read
        // starts a new reply.
        mFrameBundle = null;
        String action;
        try {
            // If called without a complete bundle, the null bundle throws here and the catch turns
            // that into -2; the body is decoded as GBK before JSON parsing.
            JsonObject reply = JsonParser.parseString(new String(bundle.getFrameBundleBody(), "GBK")).getAsJsonObject();
            switch (bundle.frameBundleSubType) {
                case FrameBundle.FRAME_BUS_QUERY_LINE_NEW:
                    // A missing key throws inside this try, so the method returns -2 and posts
                    // nothing.
                    AppBundle.setLstStation(parseStations(reply));
                    action = "com.telnetro.app.tcp0x01";
                    break;
                case FrameBundle.QUERY_BUS_CLASS_INFO:
                    AppBundle.setLstLine(parseRoutes(reply));
                    action = "com.telnetro.app.tcp0x53";
                    break;
                case FrameBundle.FRAME_BUS_QUERY_LINE_ORDER:
                    AppBundle.setLstLine(parseRoutes(reply));
                    action = "com.telnetro.app.tcp0xA3";
                    break;
                case FrameBundle.FRAME_BUS_QUERY_STATION:
                    List<String> names = new ArrayList<>();
                    for (JsonElement name : reply.getAsJsonArray("names")) {
                        names.add(name.getAsString());
                    }
                    AppBundle.setLstStationName(names);
                    action = "com.telnetro.app.tcp0x02";
                    break;
                case FrameBundle.QUERY_BUS_LOCATION:
                    AppBundle.setBusPosition(JsonUtil.fromJson(reply.toString(), BusPosition.class));
                    action = "com.telnetro.app.tcp0x54";
                    break;
                case FrameBundle.FRAME_BUS_QUERY_Vehicle:
                    List<Bus> lstBus = parseBuses(reply);
                    AppBundle.setLstBus(lstBus);
                    // The bus list is stored before ndTime is read, so a reply without ndTime
                    // leaves the new list in AppBundle yet returns -2.
                    AppBundle.setNextBusStartTime(reply.get("ndTime").getAsString());
                    // An empty buses array sends the first action string; one or more buses send
                    // the second.
                    action = lstBus.isEmpty() ? "com.telnetro.app.tcp0x08" : "com.telnetro.app.tcp0x04";
                    break;
                case FrameBundle.QUERY_BUS_TRANSFER_SOLUTION:
                    AppBundle.setLstSolution(parseSolutions(reply));
                    action = "com.telnetro.app.tcp0x55";
                    break;
                case FrameBundle.QUERY_BUS_OPERATING_LINES:
                    AppBundle.setmRouteList(JsonUtil.fromJson(reply.toString(), OperatingLineResult.class).getRoutes());
                    action = "com.telnetro.app.tcp0x59";
                    break;
                case FrameBundle.QUERY_BUS_AD_CONTENT:
                    AppBundle.setNoticeList(JsonUtil.fromJson(reply.toString(), NoticeResult.class).getNotices());
                    action = "com.telnetro.app.tcp0x5A";
                    break;
                case FrameBundle.QUERY_NEARBY_STATION:
                    AppBundle.setLstNearbyStation(JsonUtil.fromJson(reply.toString(), NearbyStation.class).getStations());
                    action = "com.telnetro.app.tcp0x5B";
                    break;
                default:
                    // Types that FrameBundle accepts but that are not listed here return -3
                    // without touching AppBundle or the handler.
                    return -3;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -2;
        }
        // Reached only after a case has stored its data, so a receiver can read AppBundle as soon
        // as the action arrives.
        sendMsgToHandler(TcpRequestTask.UI_RECEIVE_DATA, action);
        return 0;
    }

    private static int checksum(byte[] data, int len) {
        int sum = 0;
        for (int i = 0; i < len; i++) {
            // The mask adds each byte unsigned, so 0x80 counts as 128, not -128.
            sum += data[i] & 0xFF;
        }
        // The sum wraps at 65536; for example, 300 bytes of 0xFF sum to 76500 and leave 10964.
        return sum & 0xFFFF;
    }

    /**
     * {"rid", "upDown", "rname", "stations":[{"staNO", "staId", "staName", "lat", "lng", "staDis", "staHrt"}]}
     */
    private static List<Station> parseStations(JsonObject reply) {
        List<Station> lstStation = new ArrayList<>();
        for (JsonElement element : reply.getAsJsonArray("stations")) {
            JsonObject item = element.getAsJsonObject();
            Station station = new Station();
            // Route id, direction and name are top-level keys, copied onto every station in the
            // list.
            station.setRouteId(reply.get("rid").getAsString());
            station.setUpAndDown(reply.get("upDown").getAsInt());
            station.setLineName(reply.get("rname").getAsString());
            // staNO is read as a byte.
            station.setStationIndex(item.get("staNO").getAsByte());
            station.setStationId(item.get("staId").getAsInt());
            station.setStationName(item.get("staName").getAsString());
            station.setStationLatitude(item.get("lat").getAsDouble());
            station.setStationLongitude(item.get("lng").getAsDouble());
            station.setStaDis(item.get("staDis").getAsInt());
            station.setStaHrt(item.get("staHrt").getAsInt());
            lstStation.add(station);
        }
        return lstStation;
    }

    /**
     * {"routes":[{"rid", "rname", "upDown", "fstaName", "lstaName", "fdTime", "ldTime", "carnum",
     * "staCount", "minPrice", "maxPrice"}]}
     */
    private static List<Route> parseRoutes(JsonObject reply) {
        List<Route> lstRoute = new ArrayList<>();
        for (JsonElement element : reply.getAsJsonArray("routes")) {
            JsonObject item = element.getAsJsonObject();
            Route route = new Route();
            // rid is stored as a string whether the reply sends it as a number or as text.
            route.setRouteId(item.get("rid").getAsString());
            route.setLineName(item.get("rname").getAsString());
            route.setUpAndDown(item.get("upDown").getAsInt());
            route.setStartStation(item.get("fstaName").getAsString());
            route.setEndStation(item.get("lstaName").getAsString());
            route.setStartTime(item.get("fdTime").getAsString());
            route.setEndTime(item.get("ldTime").getAsString());
            route.setCarNum(item.get("carnum").getAsInt());
            route.setStationCount(item.get("staCount").getAsInt());
            route.setMinticketprice(item.get("minPrice").getAsInt());
            route.setMaxticketprice(item.get("maxPrice").getAsInt());
            lstRoute.add(route);
        }
        return lstRoute;
    }

    /**
     * {"ndTime", "buses":[{"busId", "rid", "upDown", "staNO", "distance", "lat", "lng", "isStop"}]}
     */
    private static List<Bus> parseBuses(JsonObject reply) {
        List<Bus> lstBus = new ArrayList<>();
        for (JsonElement element : reply.getAsJsonArray("buses")) {
            JsonObject item = element.getAsJsonObject();
            Bus bus = new Bus();
            bus.setBusId(item.get("busId").getAsInt());
            bus.setRouteId(item.get("rid").getAsString());
            bus.setUpAndDown(item.get("upDown").getAsInt());
            bus.setStationIndex(item.get("staNO").getAsInt());
            bus.setNextStationDistance(item.get("distance").getAsInt());
            bus.setBusLatitude(item.get("lat").getAsDouble());
            bus.setBusLongitude(item.get("lng").getAsDouble());
            bus.setStop(item.get("isStop").getAsBoolean());
            lstBus.add(bus);
        }
        return lstBus;
    }

    /**
     * Each plan's legs become Transfers, in order.
     */
    private static List<List<Transfer>> parseSolutions(JsonObject reply) {
        List<List<Transfer>> lstSolution = new ArrayList<>();
        // Gson maps the plans here, unlike the hand-read lists above.
        TransferSolutions solutions = JsonUtil.fromJson(reply.toString(), TransferSolutions.class);
        for (TransferSolutions.Solutions solution : solutions.getSolutions()) {
            List<Transfer> lstTransfer = new ArrayList<>();
            for (TransferSolutions.Solutions.Transfers leg : solution.getTransfers()) {
                Transfer transfer = new Transfer();
                // rid becomes a string, as in the Route and Bus lists.
                transfer.setRouteId(String.valueOf(leg.getRid()));
                transfer.setUpAndDown(leg.getUpDown());
                transfer.setRouteName(leg.getRname());
                transfer.setStartStation(leg.getFstaName());
                transfer.setEndStation(leg.getLstaName());
                transfer.setStartTime(leg.getFdTime());
                transfer.setEndTime(leg.getLdTime());
                transfer.setCarNum(leg.getCarnum());
                transfer.setDistanceToTakeOn(leg.getSstaDist());
                transfer.setTakeOnStationIndex(leg.getUStaNO());
                transfer.setTakeOnStationName(leg.getUStaName());
                transfer.setTakeOffStationIndex(leg.getDstaNO());
                transfer.setTakeOffStationName(leg.getDstaName());
                transfer.setDistanceToDestination(leg.getDstaDist());
                // Stops ridden are the alighting index minus the boarding index; for example,
                // boarding at 3 and leaving at 8 gives 5.
                transfer.setStopNum(leg.getDstaNO() - leg.getUStaNO());
                lstTransfer.add(transfer);
            }
            lstSolution.add(lstTransfer);
        }
        return lstSolution;
    }
}
