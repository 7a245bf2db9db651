// Device stand-in: plays the game from the command line.
//   mvn -q test -Dtest=Play -Dplay="wait 0.2; screen; wait 4; screen; tap 76 275; wait 2; screen"
// Steps, separated by ';': wait <seconds>, tap <x> <y>, drag <x1> <y1> <x2> <y2> (design
// coordinates 534x320, top-left origin), back, dialog <button text>, relaunch, screen. After the
// last step the screen is printed once more.
package com.fenbenia.device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() {
		String steps = System.getProperty("play", "wait 3; screen");
		Device device = new Device().launch();
		for (String step : steps.split(";")) {
			String[] w = step.trim().split("\\s+");
			System.out.println("> " + step.trim());
			float[] n = new float[w.length - 1];
			try {
				for (int i = 1; i < w.length && !w[0].equals("dialog"); i++)
					n[i - 1] = Float.parseFloat(w[i]);
			} catch (NumberFormatException unreadable) {
				w[0] = "?";
			}
			try {
				if (w[0].equals("wait") && n.length == 1)
					device.waitSeconds(n[0]);
				else if (w[0].equals("tap") && n.length == 2)
					device.tap(n[0], n[1]);
				else if (w[0].equals("drag") && n.length == 4)
					device.drag(n[0], n[1], n[2], n[3]);
				else if (w[0].equals("back") && n.length == 0)
					device.back();
				else if (w[0].equals("dialog") && n.length > 0) {
					if (!device.dialog(step.trim().substring(6).trim()))
						System.out.println("no such dialog button");
				} else if (w[0].equals("relaunch") && n.length == 0)
					device.relaunch();
				else if (w[0].equals("screen") && n.length == 0)
					System.out.print(device.screen());
				else
					System.out.println("cannot read step \"" + step.trim() + "\"; steps: wait <s>, tap <x> <y>, "
							+ "drag <x1> <y1> <x2> <y2>, back, dialog <button text>, relaunch, screen");
			} catch (Device.AppQuit quit) {
				System.out.println("the game has quit");
				return;
			}
		}
		System.out.print(device.screen());
	}
}
