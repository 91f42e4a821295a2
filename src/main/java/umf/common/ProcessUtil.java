package umf.common;

import java.io.OutputStream;

/**
 * Utility class for executing programs and shell commands.
 */
public class ProcessUtil {

	// A command line in one string is split at white space into the program and its arguments.
	public static int exec(String args) throws Throwable{
		return exec(args, System.out, System.err);
	}
	
	public static int exec(String args, OutputStream outStream, OutputStream errStream) throws Throwable{
		return exec(args.trim().split("\\s+"), outStream, errStream);
	}
	
	public static int exec(String[] args) throws Throwable{
		return exec(args, System.out, System.err);
	}

	public static int exec(String[] args, String[] cmdArgs) throws Throwable{
		return exec(args, cmdArgs, System.out, System.err);
	}

	public static int exec(String[] args, OutputStream outStream, OutputStream errStream) throws Throwable{
		// Uses "/C" as the default shell switch, which takes effect only on Windows.
		return exec(args, new String[]{"/C"}, outStream, errStream);
	}
	
	public static int exec(String[] args, String[] cmdArgs, OutputStream outStream, OutputStream errStream) throws Throwable{
		//check command length
		if (args.length < 1)
			return 0;

		//execute command
		try {
			String osName = System.getProperty("os.name");
			String[] cmd = new String[3];
			// On Windows the shell switches and the arguments are each joined with spaces, and the
			// arguments are quoted as one command string. Elsewhere args go to exec unchanged and
			// cmdArgs is ignored.
			if( osName.equals( "Windows 95" ) )
			{
				cmd[0] = "command.com";
				cmd[1] = StringUtil.toString(cmdArgs, "", "", " ");
				cmd[2] = "\"" + StringUtil.toString(args, "", "", " ") + "\"";
			} 
			else if( osName.startsWith( "Windows" ) )
			{
				cmd[0] = "cmd.exe";
				cmd[1] = StringUtil.toString(cmdArgs, "", "", " ");
				cmd[2] = "\"" + StringUtil.toString(args, "", "", " ") + "\"";
			} 
			else {
				cmd = args;
			}
			
			Runtime rt = Runtime.getRuntime();
	
			Process proc = rt.exec(cmd);
			
			// any error message?
	        StreamGobbler errorGobbler = new StreamGobbler(proc.getErrorStream(), errStream);
	        
	        // any output?
	        StreamGobbler outputGobbler = new StreamGobbler(proc.getInputStream(), outStream);
	            
	        // kick them off
	        errorGobbler.start();
	        // Both output pipes are drained on their own threads, so the child process doesn't
	        // stall on a full pipe buffer while waitFor blocks.
	        outputGobbler.start();
	                                
	        // wait for the process to finish
	        int exitVal = proc.waitFor();
	        errorGobbler.join();
	        outputGobbler.join();
	        return exitVal;
		}
		catch (Throwable t){
			throw t;
		}
	}
}
