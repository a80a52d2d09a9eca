/*
 * Tests InstallationManager against a StubServer that serves a zip built in the test, and also
 * tests AnimationPackage's choice of size. serve writes the zip as fox.zip into a fresh temporary
 * folder named in stub.content.dir, then starts the server and an installation. It idles the main
 * looper until the listener reports an error or a successful finish. stopServer clears the
 * property and stops the server after every test.
 */
package com.solvoro.talkingfox.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.solvoro.stubs.server.StubServer;
import com.solvoro.talkingfox.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class InstallationManagerTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final List<String> events = new ArrayList<String>();
	private StubServer server;

	@After
	public void stopServer() {
		System.clearProperty("stub.content.dir");
		if (server != null) {
			server.stop();
		}
	}

	private InstallationManager serve(byte[] packageBytes) throws Exception {
		File dir = Files.createTempDirectory("content").toFile();
		Files.write(new File(dir, "fox.zip").toPath(), packageBytes);
		System.setProperty("stub.content.dir", dir.getPath());
		server = StubServer.start();
		InstallationManager manager = InstallationManager.getInstance(context);
		manager.setInstallationProgressListener(new InstallationManager.InstallationProgressListener() {
			public void onProgress(InstallationManager.InstallationState state, int progress) {
				events.add(state + " " + progress);
			}

			public void onFinish(boolean successfully) {
				events.add("finish " + successfully);
			}

			public void onError() {
				events.add("error");
			}
		});
		manager.startInstallation(true);
		// Waits at most 10 s of real time, idling the looper every 20 ms so that what the
		// installation posts to the main thread runs; the assertion fails the test on timeout.
		long end = System.currentTimeMillis() + 10000;
		while (!events.contains("error") && !events.contains("finish true")) {
			assertTrue(System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return manager;
	}

	private byte[] zip(String... names) throws Exception {
		File file = File.createTempFile("fox", ".zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file));
		for (String name : names) {
			out.putNextEntry(new ZipEntry(name));
			// Every entry is 40000 zero bytes; only the entry names differ between the tests.
			out.write(new byte[40000]);
		}
		out.close();
		return Files.readAllBytes(file.toPath());
	}

	@Test
	public void packageMissingAFileHasToBeInstalledAgain() throws Exception {
		String animation = context.getString(R.string.animation_file_name);
		// A complete package installs, after which deleting one extracted file, the skin image
		// under the external files directory, makes hasToInstall true again.
		InstallationManager manager = serve(zip(animation, context.getString(R.string.audio_file_name), "skins/a/idle.png"));
		assertFalse(manager.hasToInstall());
		new File(context.getExternalFilesDir(null), "skins/a/idle.png").delete();
		assertTrue(manager.hasToInstall());
	}

	@Test
	public void packageWithoutAnimationEndsInError() throws Exception {
		InstallationManager manager = serve(zip("skins/a/idle.png"));
		assertTrue(manager.hasToInstall());
		// A zip without the animation file leaves the manager in ERROR and still needing an
		// install; reset then brings the state back to IDLE.
		assertEquals(InstallationManager.InstallationState.ERROR, manager.getInstallationState());
		assertEquals("error", events.get(events.size() - 1));
		manager.reset();
		assertEquals(InstallationManager.InstallationState.IDLE, manager.getInstallationState());
	}

	@Test
	public void bestSizeIsTheLargestThatFitsElseTheSmallest() {
		// The results match choosing by height. With 854, the 800-high package fits and wins; with
		// 600, only the 480-high one fits; with 100, none fits, so the smallest is taken.
		List<AnimationPackage> sizes = Arrays.asList(new AnimationPackage(480, 800), new AnimationPackage(320, 480));
		assertEquals(480, AnimationPackage.getBestSizePackage(sizes, 854).getWidth());
		assertEquals(320, AnimationPackage.getBestSizePackage(sizes, 600).getWidth());
		assertEquals(320, AnimationPackage.getBestSizePackage(sizes, 100).getWidth());
	}
}

