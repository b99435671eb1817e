/*
 * Starts the stub camera server once before all tests, then checks that device and channel name
 * lookups return the expected names in order for known keys, and null when nothing is found.
 */
package com.solnerix.connection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import stubs.server.Camera;

/** 设备列表与通道列表：来自替身 babyserver，没有时为 null */
public class BabyDataSourceTest {
	@BeforeClass
	public static void start() throws Exception {
		Camera.start();
	}

	@Test
	public void listsDeviceAndChannelNames() {
		assertEquals(Arrays.asList("大一班摄像机", "操场摄像机"), BabyDataSource.getSeibeiNames("127.0.0.1", "head"));
		assertEquals(Arrays.asList("通道1", "通道2"), BabyDataSource.getTongdaoNames("127.0.0.1", "1001", "127.0.0.1", "head"));
	}

	@Test
	public void noneGivesNull() {
		// A key with nothing listed yields null, not an empty list.
		assertNull(BabyDataSource.getSeibeiNames("127.0.0.1", "teacher"));
		assertNull(BabyDataSource.getTongdaoNames("127.0.0.1", "1002", "127.0.0.1", "head"));
	}
}
