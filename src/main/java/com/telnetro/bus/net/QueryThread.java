/*
 * Runs one command-and-reply exchange with the current city's TCP server on its own thread. run
 * opens the socket, sends the framed request and then reads frames through the inherited parser
 * until a complete bundle, an error code or an end marker arrives, reporting through the handler.
 * initSockAndStream must succeed before sendRequest, because sendData writes to the stream it
 * creates. The finally block in run always closes the socket.
 */
package com.telnetro.bus.net;

import android.os.Handler;

import com.telnetro.bus.bean.AppBundle;
import com.telnetro.bus.bean.City;
import com.telnetro.bus.task.TcpRequestTask;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

public class QueryThread extends ServiceThread {

	private static final String THIS_FILE = QueryThread.class.getSimpleName();
	private Socket vcaSocket;
	private DataInputStream vcaIS;
	private DataOutputStream vcaOS;

	private int mCmd;
	/**
	 * Payload bytes; only those before the buffer's position are sent.
	 */
	private ByteBuffer mReq;

	public QueryThread(Handler handler, int cmd, ByteBuffer req)
	{
		super(THIS_FILE);
		mCmd = cmd;
		mReq = req;
		mHandler = handler;
	}

	public int initSockAndStream()
	{
		// Returns 0 on success, -6 when no city is selected, and -4 on I/O failure.
		// UnknownHostException is caught first, so it leaves -6.
		int result = -6;
		try{
			vcaSocket = new Socket();
			City cityInfo = AppBundle.getCurrentCityInfo();
			if (cityInfo != null) {
				String ip = cityInfo.getServerIP();
				// A port that is not a number throws past these catches into run's outer catch,
				// and the finally block still closes the socket.
				int port = Integer.parseInt(cityInfo.getServerPort());

				SocketAddress socketAddress = new InetSocketAddress(ip, port);
				vcaSocket.connect(socketAddress, 10 * 1000);

				// Streams are made only when null; closeSockAndStream resets them, so the next
				// connection gets fresh streams.
				if (vcaIS == null) {
					vcaIS = new DataInputStream(vcaSocket.getInputStream());
				}
				if (vcaOS == null) {
					vcaOS = new DataOutputStream(vcaSocket.getOutputStream());
				}

				vcaSocket.setSoTimeout(10*1000);
				// A linger time of 0 makes close reset the connection and drop unsent data instead
				// of waiting.
				vcaSocket.setSoLinger(true, 0);
				vcaSocket.setKeepAlive(true);
				result = 0;
			}
		} catch ( UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			result = -4;
		}
		return result;
	}

	/**
	 * Synchronized with sendData, so a close never interleaves with a write. Each close failure is
	 * logged, and the field is still cleared.
	 */
	synchronized public void closeSockAndStream() {
		if (vcaIS != null) {
			try {
				vcaIS.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			vcaIS = null;
		}

		if (vcaOS != null) {
			try {
				vcaOS.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			vcaOS = null;
		}

		if (vcaSocket != null) {
			try {
				vcaSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			vcaSocket = null;
		}
	}

	public void run() {

		try {

			// A failed connection sends a fixed string to the handler and returns; the finally
			// block still runs.
			if (initSockAndStream() != 0) {

				sendMsgToHandler(TcpRequestTask.UI_RECEIVE_DATA, "com.telnetro.app.tcp0x101");
				return;

			}

			sendRequest(mCmd, mReq);

			while (!isInterrupted()) {

				try {

					// 2 means a complete frame and -5 means read again. Any other result of 0 or
					// less is kept as vcaLastError, 3 ends with a second notice, and other
					// positive values keep reading.
					int result = readAndParseShdFrame(vcaIS);

					if (result == 2) {

						int status = processShdFrameBundle();
						// A -5 from bundle processing is not recorded as an error.
						if (0 > status && -5 != status) {
							vcaLastError = status;
						}
						break;
					} else if (result <= 0) {
						if ( -5 == result ) {
							continue;
						}
						vcaLastError = result;
						break;
					}

					if ( result == 3 ) {

						sendMsgToHandler(TcpRequestTask.UI_RECEIVE_DATA, "com.telnetro.app.tcp0x102");
						break;
					}

				} catch (Exception e) {
					e.printStackTrace();
					break;
				}

			}

		} catch (Exception e) {

			e.printStackTrace();

		} finally {

			closeSockAndStream();
		}
	}

	public int sendRequest(int cmd, ByteBuffer dataNorm) {

		// The start byte, four shorts, the payload, its checksum and the end byte.
		ByteBuffer shdReq = ByteBuffer.allocate(dataNorm.position() + 12);
		packMainBoardNormal(cmd, dataNorm.array(), dataNorm.position(), shdReq);
		return sendData(shdReq.array(), shdReq.position());

	}

	synchronized public int sendData(byte[] data, int len) {
		int result = 0;
		try {
			vcaOS.write(data, 0, len);
			// The frame is decoded as GBK only for the log line, which also prints the length; the
			// return is 0 or -7.
			String frameText = new String(data, "GBK");
			
			System.out.println(frameText + len);
			
		} catch (IOException e) {
			e.printStackTrace();
			result = -7;
		}
		return result;
	}

}
