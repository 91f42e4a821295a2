package umf.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A thread that copies everything read from an input stream to an output stream, until the input
 * ends.
 */
public class StreamGobbler extends Thread {

	private InputStream in;
	private OutputStream out;

	public StreamGobbler(InputStream in, OutputStream out) {
		this.in = in;
		this.out = out;
	}

	@Override
	public void run() {
		byte[] buf = new byte[4096];
		try {
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				out.flush();
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
}
