/*
 * Checks that SocketClient.start sends bytes to a host and port and returns the server's whole
 * reply as a string. The camera stub supplies a normal reply, and a local socket that reads one
 * byte and closes covers the no-reply case.
 */
package com.solnerix.connection;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.Camera;

/** 云台命令经 SocketClient 发出，返回服务端的整条回复 */
@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {
	@Test
	public void returnsTheWholeReply() throws Exception {
		Camera.start();
		// The reply expected from the Camera stub started above is the sent command prefixed with
		// "OK ".
		assertEquals("OK 0,1,UP\n", new SocketClient().start("0,1,UP\n".getBytes(), "127.0.0.1", 8998));
	}

	@Test
	public void aServerThatClosesWithoutReplyingGivesEmpty() throws Exception {
		// Port 0 takes any free port, and a backlog of 1 is enough for the single connection.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			new Thread(() -> {
				try (Socket s = server.accept()) {
					s.getInputStream().read();
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}).start();
			String[] reply = new String[1];
			// The call runs on a daemon thread joined for at most 10 seconds. If the call hangs,
			// reply stays null and the assertion fails instead of blocking the run.
			Thread call = new Thread(() -> reply[0] = new SocketClient().start("0,1,UP\n".getBytes(), "127.0.0.1", server.getLocalPort()));
			call.setDaemon(true);
			call.start();
			call.join(10000);
			assertEquals("", reply[0]);
		}
	}
}
