package com.solnerix.connection;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class SocketClient {
	private static final String TAG = "SocketClient";
	
	/**
     * 向指定主机和端口发送数据，并返回服务端的响应信息
     */
    public String start(byte[] sendBytes, String host, int port) {
    	String reulString = "";
    	try {
    		Log.e(TAG, "正在发送Socket请求,请求HOST为：" + host + ",请求端口为:" + port);
            Socket socket = new Socket(host, port);
            OutputStream out = socket.getOutputStream();
            out.write(sendBytes);
            
            InputStream in = socket.getInputStream();

            // 等待服务端返回数据
            int len = 0;
            while (len == 0) {
        		len = in.available();
            }
        	
            byte[] buff = new byte[len-1];
    		in.read(buff);

    		reulString = new String(buff);
    		
    		// 关闭流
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
        return reulString;
    }
}
