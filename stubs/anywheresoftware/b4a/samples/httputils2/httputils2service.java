// Replacement for HttpUtils2's service module: runs each submitted job's HTTP request off the main
// thread and hands the finished job to its target module's JobDone on the main thread.
package anywheresoftware.b4a.samples.httputils2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import anywheresoftware.b4a.keywords.Common;

public class httputils2service extends android.app.Service {
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	public static String _process_globals() throws Exception {
		return "";
	}

	public static String _submitjob(final httpjob _job) throws Exception {
		executor.execute(new Runnable() {
			public void run() {
				_job.execute();
				Common.CallSubDelayed2(_job._ba, _job._target, "JobDone", _job);
			}
		});
		return "";
	}

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
}
