/*
 * The start of the stand-in phone: runs a session file, one command a line, on the launcher
 * activity of the manifest or on the activity named by -Dactivity, and prints what happens.
 * mvn -q test -Prun -Dsession=FILE [-Dactivity=CLASS]
 */
package phone;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class Session {

	@Test
	@SuppressWarnings("unchecked")
	public void run() throws Exception {
		String session = System.getProperty("session");
		if (session == null || session.isEmpty()) throw new IllegalArgumentException("give -Dsession=FILE");
		String activity = System.getProperty("activity", "");

		Phone phone = new Phone(System.out);
		if (activity.isEmpty()) {
			phone.launch();
		} else {
			phone.launch((Class<? extends Activity>) Class.forName(activity));
		}
		try {
			for (String line : Files.readAllLines(Paths.get(session))) {
				phone.command(line);
			}
		} finally {
			phone.close();
		}
	}
}
