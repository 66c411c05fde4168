/*
 * Checks how QueryThread reads reply frames from a stream. Each readAndParseShdFrame call consumes
 * one frame and returns a status, and processShdFrameBundle then turns the collected slices into
 * AppBundle data. Frames are built with packMainBoardNormal, then their slice count and 1-based
 * slice index are overwritten, so one payload can be split across several frames. The expected
 * codes are 1 for a slice that is not the last, 2 for the last slice of a type-2 reply, 3 for the
 * 0x77 frame, -5 for the stray byte and the altered frame, and -1 once the stream is empty.
 */
package com.telnetro.bus.net;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;

import com.telnetro.bus.BusTestCase;
import com.telnetro.bus.bean.AppBundle;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class ServiceThreadTest extends BusTestCase {

    /**
     * JUnit makes a new test object for each test, so each test starts with a fresh thread. Within
     * one test, the same thread keeps the slices read by earlier calls for processShdFrameBundle.
     */
    private final QueryThread thread = new QueryThread(new Handler(Looper.getMainLooper()), 2, ByteBuffer.allocate(256));

    /**
     * One frame of a reply: packMainBoardNormal's one-slice frame with the slice fields set.
     */
    private static byte[] frame(int cmd, byte[] payload, int count, int index) {
        ServiceThread packer = new QueryThread(null, cmd, null);
        ByteBuffer out = ByteBuffer.allocate(payload.length + 12);
        packer.packMainBoardNormal(cmd, payload, payload.length, out);
        // Offsets 3 and 5 hold the slice count and the 1-based slice index as shorts. The frame is
        // payload.length + 12 bytes long, for example 1036 for a full 1024-byte slice.
        out.putShort(3, (short) count);
        out.putShort(5, (short) index);
        return out.array();
    }

    @Test
    public void replyOverSeveralSlicesIsJoinedWhole() throws Exception {
        List<String> names = new ArrayList<>();
        StringBuilder json = new StringBuilder("{\"names\":[");
        for (int i = 0; i < 250; i++) {
            names.add("站点" + i);
            json.append(i == 0 ? "" : ",").append("\"站点").append(i).append('"');
        }
        byte[] payload = json.append("]}").toString().getBytes(Charset.forName("GBK"));
        // Ceiling division into 1024-byte slices. In GBK each of the two Chinese characters takes
        // 2 bytes, so the JSON is 10 + 250*6 (quotes and characters) + 640 digit bytes + 249
        // commas + 2 = 2401 bytes, and (2401 + 1023) / 1024 = 3 slices of 1024, 1024 and 353
        // bytes.
        int count = (payload.length + 1023) / 1024;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        for (int i = 0; i < count; i++) {
            int from = i * 1024;
            byte[] slice = java.util.Arrays.copyOfRange(payload, from, Math.min(payload.length, from + 1024));
            stream.write(frame(2, slice, count, i + 1));
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(stream.toByteArray()));

        assertEquals(3, count);
        assertEquals(1, thread.readAndParseShdFrame(in));
        assertEquals(1, thread.readAndParseShdFrame(in));
        assertEquals(2, thread.readAndParseShdFrame(in));
        // The joined payload is decoded as a whole. A slice boundary can fall inside a two-byte
        // GBK character, which would garble a name if each slice were decoded on its own.
        assertEquals(0, thread.processShdFrameBundle());
        assertEquals(names, AppBundle.getLstStationName());
    }

    @Test
    public void badFramesAreSkippedAndUnknownTypesRejected() throws Exception {
        byte[] good = frame(2, "{\"names\":[]}".getBytes("GBK"), 1, 1);
        byte[] badSum = good.clone();
        // Bumping the byte before the last one makes the frame differ from what
        // packMainBoardNormal wrote, and the reader is expected to drop it with -5.
        badSum[good.length - 2]++;
        byte[] unknown = frame(0x77, "{}".getBytes("GBK"), 1, 1);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // A stray leading byte comes before the frames. Together with the altered frame, it
        // accounts for the two -5 results before the 0x77 frame is read.
        stream.write(0x00);
        stream.write(badSum);
        stream.write(unknown);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(stream.toByteArray()));

        assertEquals(-5, thread.readAndParseShdFrame(in));
        assertEquals(-5, thread.readAndParseShdFrame(in));
        assertEquals(3, thread.readAndParseShdFrame(in));
        // The reader returns -1 once the stream has no more bytes.
        assertEquals(-1, thread.readAndParseShdFrame(in));
    }
}
