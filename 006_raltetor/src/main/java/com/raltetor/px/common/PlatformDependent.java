package com.raltetor.px.common;

import com.raltetor.PlatformExpress.common.log.PxLog;
import com.raltetor.PlatformExpressImpl.util.AntTaskWrapperImpl;
import com.raltetor.px.common.utility.StringUtility;

import java.io.File;
import java.io.IOException;

import org.apache.tools.ant.types.FileSet;

/**
 * all kinds of stuff dependent upon the platform on which px is running.
 * This should be the One Place to look to find the remote possibility
 * that some subtly different behavior is conditional
 *
 */
public class PlatformDependent
{
	public static final int OS_NATIVE = 0;
	public static final int OS_UNIX = 1;
	public static final int OS_WINDOWS = 2;
	
    /** Operating system specific newline. */
    public static final String newline = System.getProperty("line.separator");

	/**
	 * Computed once at class load, from the os.name of the running JVM.
	 */
	public static final String LINE_CONTINUATION =
			isWindows() ? "^" : "\\";
	
	
	/**
	 * Copies a directory and all of its subdirectories to a new directory.
	 *
	 * @param fromDir is a File object representing the existing directory.
	 * @param toDir is a File object representing the new directory.
	 */
	public static void copyDir(File fromDir, File toDir) {
		if(!fromDir.exists())
			return;
		FileSet fs = new FileSet();
		fs.setDir(fromDir);
		try{
			AntTaskWrapperImpl.copyDir(toDir, fs, null, true);
		}
		catch(Exception ex){
			PxLog.error( null, "Error saving project directory"+ ex.getMessage());
		}
	}
    
	/**
	 * forces removeal of a directory tree, as if 'rm -fr' or 'rmdir /S /Q
	 * respectively
	 *
	 * @param pathname of dir
	 * @return true/false
	 * @throws IOException
	 */
	public static boolean removeDir(String pathname)
			throws IOException 
	{
		File f = new File(pathname);
		try {
			// pass the path as a single argument so spaces can't split it
			String[] rmdir = ((isWindows() ? "cmd.exe /c " : "") + rmdirCmd()).trim().split(" ");
			String[] cmd = java.util.Arrays.copyOf(rmdir, rmdir.length + 1);
			cmd[rmdir.length] = f.getAbsolutePath();
			java.lang.Runtime.getRuntime()
					.exec(cmd).waitFor();
		} catch (Exception e) {
			throw new IOException(e.getMessage());
		}
		// Success is judged by whether the directory is gone afterwards, not by the exit status.
		return !f.exists();
	}
	
	public static String rmdirCmd()
	{
		return isWindows() ? "rmdir /s /q " : "rm -fr ";
	}
	
    public static String getCommandFileName(String basename) {
        return basename + (isWindows()?".bat":".sh");
    }
	
	public static boolean isWindows() {
		return System.getProperty("os.name")
				.toLowerCase().startsWith("windows");
	}
	
	/**
	 * convert a Java property name into an environment variable reference
	 * @param name property name
	 * @return a string with an environment variable reference
	 */
	public static String toVariable(String name) {
	
		Assert.pxAssert(StringUtility.isValidString(name));
		return isWindows()?
				"%" + name + "%"
					: "${" + name + "}";
	}

	/**
	 * Run a shell script, throw an exception if the return status is non-zero.
	 * @param shellScript script file name
	 * @param bldDir directory to execute the shellScript
	 * @throws IOException
	 */
	public static void execShellScript(String shellScript, File bldDir)
					throws IOException
	{
		// On Unix, sh -e stops at the first failing command and -v echoes lines; the script is run
		// relative to bldDir.
		String shell = (!isWindows() ? "sh -ev ./" : "cmd.exe /c ");
		int stat = LocalCommand.doit(shell + shellScript, bldDir);
		if (stat != 0) {
			String msg = "Command script " + shellScript + " in directory "
					+ bldDir.getCanonicalPath() + " returns non-zero status="
					+ stat;
			throw new IOException(msg);
		}
	}
	
	/**
	 * Make file at pathname executable if not running on Windows.
	 *
	 * @param pathname
	 * @throws IOException if error setting permission on file
	 */
	public static void setExecutable(String pathname) throws IOException
	{
		if (isWindows())
			return;

		File path = new File(pathname);
		// Only the file name is passed; the command runs in the parent directory, so names with
		// spaces would be split by exec.
		String cmd = "chmod +x " + path.getName();
		int stat = LocalCommand.doit(cmd, path.getParentFile());
		if (stat != 0)
			throw new IOException("Non-zero status (" + stat + "): " + cmd);
	}
	
	/**
	 * Construct SHLIB_PATH and LD_LIBRARY_PATH from a list of paths
	 * and append to the end of an existing Dll_path string; these are for
	 * when a shell script is executing an impure executable or 
	 * when a forked process must run an impure executable, and the
	 * executable will be able to find dlls.
	 * @param path list of paths to appended to preexisting Dll_path
	 * @return string that can be appended to an existing Dll-path string
	 */
	public static String addToDllPath(String[] path) {
		if (path == null || path.length == 0) {
			return "";
		}
		// Each valid entry is trimmed and followed by ':', then the existing value. With {"/x"}
		// this gives LD_LIBRARY_PATH=/x:$LD_LIBRARY_PATH plus an export line, and the same for
		// SHLIB_PATH.
		StringBuffer sunBuf = new StringBuffer("LD_LIBRARY_PATH=");
		StringBuffer hpBuf = new StringBuffer("SHLIB_PATH=");
		for (String x : path) {
			if (StringUtility.isValidString(x)) {
				sunBuf.append(x.trim() + ":");
				hpBuf.append(x.trim() + ":");
			}
		}
		sunBuf.append(
				"$LD_LIBRARY_PATH\n" +
				"export LD_LIBRARY_PATH\n");
		hpBuf.append(
				"$SHLIB_PATH\n" +
				"export SHLIB_PATH\n");

		return sunBuf.toString() + hpBuf.toString();
	}
	
	/**
	 * Replace Windows-style variables with a representation that is
	 * acceptable to a Unix shell.  Write both the beginning '${' and the
	 * ending '}' even if the environment variable will be executing on
	 * Windows and the curly braces are unnecessary.
	 *
	 * @param s string that may contain Windows-styeld variables
	 * @return buffered string
	 */
	public static String convertWindowsVariables(String s) {
		StringBuffer buf = new StringBuffer();
		int count = 0;
		char c;
		for (int i = 0; i < s.length(); i ++) {
			c = s.charAt(i);
			if (c == '%') {
				// '%' characters alternate between opening and closing. For example, "%A%\%B%"
				// becomes "${A}\${B}", and an unpaired final '%' leaves "${" unclosed.
				if (count%2 == 0) {
					buf.append("${");
				} else {
					buf.append("}");
				}
				count++;
			} else {
				buf.append(c);
			}
		}
		return buf.toString();
	}
	
}
