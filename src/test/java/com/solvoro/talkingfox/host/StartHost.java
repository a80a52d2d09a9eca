/*
 * Passes its arguments to HostRun through the host.args property and runs HostRun under JUnit
 * while StubServer is up. It then prints each failure's trace and exits with 0 on success and 1
 * otherwise.
 */
package com.solvoro.talkingfox.host;

import com.solvoro.stubs.server.StubServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start (README): starts the stand-in server and runs the app in Robolectric through HostRun.
 * Arguments: mic=<wav> tap=x,y@ms (repeatable) time=<seconds>; output under target/run/.
 */
public class StartHost {
	public static void main(String[] args) {
		System.setProperty("host.args", String.join(" ", args));
		StubServer server = StubServer.start();
		Result result = new JUnitCore().run(HostRun.class);
		server.stop();
		for (Failure failure : result.getFailures()) {
			System.err.println(failure.getTrace());
		}
		// System.exit also ends any threads the app left running.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
}
