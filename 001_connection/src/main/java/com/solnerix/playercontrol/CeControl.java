/*
 * Turns presses on camera-control panel buttons into one-line text commands sent over a socket: a
 * press sends that button's action and a release sends STOP. Each listener field carries one fixed
 * action name. send formats deviceid, channel and action into a line and queues it on a static
 * single-thread executor that every instance shares, so commands leave one by one in touch order.
 */
package com.solnerix.playercontrol;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.solnerix.connection.SocketClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 云台控制：按下时发送开始命令（转动、变倍、聚焦），抬起时发送停止命令。
 * 命令为一行文本 "设备号,通道,动作\n"，由一个后台线程按顺序经 SocketClient 发送。
 */
public class CeControl {
	private int deviceid;
	private String channel;
	private String host;
	private int port;
	/** 所有云台控制共用一个发送线程：每次打开播放页不会多留一个线程 */
	private static final ExecutorService sender = Executors.newSingleThreadExecutor();

	public OnTouchListener panelUpTouchListener = new PanelTouchListener("UP");
	public OnTouchListener panelDownTouchListener = new PanelTouchListener("DOWN");
	public OnTouchListener panelLeftTouchListener = new PanelTouchListener("LEFT");
	public OnTouchListener panelRightTouchListener = new PanelTouchListener("RIGHT");
	public OnTouchListener panelZoomInTouchListener = new PanelTouchListener("ZOOM_IN");
	public OnTouchListener panelZoomOutTouchListener = new PanelTouchListener("ZOOM_OUT");
	public OnTouchListener panelAddTouchListener = new PanelTouchListener("FOCUS_ADD");
	public OnTouchListener panelMinusTouchListener = new PanelTouchListener("FOCUS_MINUS");

	public CeControl(int deviceid, String channel, String host, int port) {
		this.deviceid = deviceid;
		this.channel = channel;
		this.host = host;
		this.port = port;
	}

	private class PanelTouchListener implements OnTouchListener {
		private String action;

		PanelTouchListener(String action) {
			this.action = action;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Only down and up events send anything; move, cancel and other actions return true
			// without sending.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				send(action);
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				send("STOP");
			}
			// 返回 true 才能收到抬起事件
			return true;
		}
	}

	/**
	 * 网络操作不在主线程执行：一个后台线程按触摸的顺序逐条发送
	 */
	private void send(String action) {
		// Example: deviceid 1001, channel "2", action UP give the bytes of "1001,2,UP\n", encoded
		// with the platform default charset. The bytes are built on the touch thread, so the
		// queued task sends exactly this command.
		final byte[] bytes = (deviceid + "," + channel + "," + action + "\n").getBytes();
		sender.execute(new Runnable() {
			@Override
			public void run() {
				// Each command opens a fresh SocketClient; host and port are read from the fields
				// when the task runs.
				new SocketClient().start(bytes, host, port);
			}
		});
	}
}
