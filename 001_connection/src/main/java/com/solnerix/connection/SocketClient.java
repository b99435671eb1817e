/*
 * Sends raw bytes over a new TCP connection and returns the server's first reply as text. It
 * returns an empty string if nothing arrives or if any I/O step fails.
 */
package com.solnerix.connection;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketClient {
	private static final String TAG = "SocketClient";
	/** 等待服务端返回数据的最长时间（毫秒） */
	private static final int READ_TIMEOUT = 5000;
	
	/**
     * 向指定主机和端口发送数据，并返回服务端的响应信息
     */
    public String start(byte[] sendBytes, String host, int port) {
    	String result = "";
    	Log.e(TAG, "正在发送Socket请求,请求HOST为：" + host + ",请求端口为:" + port);
    	try (Socket socket = new Socket(host, port)) {
            // Without this timeout the read below could block forever; after 5000 ms it throws
            // SocketTimeoutException, an IOException, so the method returns "".
            socket.setSoTimeout(READ_TIMEOUT);
            OutputStream out = socket.getOutputStream();
            out.write(sendBytes);
            
            InputStream in = socket.getInputStream();

            // 等待服务端返回数据：阻塞到数据到达、连接关闭（-1）或超时
            byte[] buff = new byte[1024];
            // A single read takes at most 1024 bytes, so a longer reply, or one split across
            // packets, is cut to whatever arrived first.
            int len = in.read(buff);

    		// Bytes are decoded with the platform default charset; a len of -1 means the server
    		// closed the connection without sending anything.
    		result = len > 0 ? new String(buff, 0, len) : "";
    		
    		// 关闭流（出错时由 try 关闭 socket）
    		out.close();
            in.close();
            Log.e(TAG, "Socket请求完毕");
        } catch (UnknownHostException e) {
        	Log.w(TAG, e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
        	Log.w(TAG, e.getMessage());
            e.printStackTrace();
        }
        return result;
    }
}
