package de.selsaren.apps.qftest.start;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.AccessController;
import java.security.AllPermission;
import java.security.CodeSource;
import java.security.PermissionCollection;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  This class should be instantiated before any other QF-Test related classes or
 *  resources.  The constructors set up a class loader which will load all QF-Test,
 *  QF-Test/JUI and related classes.  If the 'calling' class is known, its class
 *  loader is used as parent of qfLoader.  Otherwise the system class loader is used.
 */
public class Connector {
	private static final Object cLock = new Object ();
	private static String VERSION = "Version|29|";
	private static boolean DEBUG = false;
	/**
	 * Random tag in the range 0 to 9999. It separates the lines of several processes in a shared
	 * log and is available as {id}.
	 */
	private static int ID = (int) (Math.random () * 10000);

	private static boolean JUI = false;

	private static String rootdir;

	/**
	 * Base of all QF-Test files.
	 */
	private static String basedir;

	private static String plugindir;

	private static String devcp;

	private static String logdir;

	/**
	 * loader instance to use to load QF-Test classes.
	 */
	private static Loader qfLoader;

	/**
	 * Debug log file.
	 */
	private static File logFile;

	/**
	 * True once the age of the log file was checked. A log file older than
	 * two hours is truncated when first opened.
	 */
	private static boolean logChecked;

	private Properties properties;

	/**
	 * The system properties.
	 */
	private Properties sysProps;

	/**
	 * The class that called Connector. If null there was no 'caller'.
	 */
	private Class caller;

	/**
	 * The caller's class loader.
	 */
	private ClassLoader loader;

	/**
	 * Set up the class loader and create the SUTWrapper.
	 */
	private final void maybeConnect () {
		Class cl;
		try {
			fetchPaths ();
			if (rootdir == null) return;
			try {
				cl = qfLoader.loadClass ("de.selsaren.apps.qftest.client.start.SUTWrapper");
			} catch (ClassNotFoundException ex) {
				cl = qfLoader.loadClass ("de.selsaren.apps.qftest.start.SUTWrapper");
			}
			debug ("cl: " + cl);
			debug ("cl loader: " + cl.getClassLoader ());
			try {
				String tk = "awt";
				// if the caller is org.eclipse.swt.widgets.Display assume SWT
				if (caller != null && "org.eclipse.swt.widgets.Display".equals (caller.getName ())) tk = "swt";
				// classFor with asarray false returns the component type, so this resolves to
				// java.lang.String and looks up a one-String constructor. The String[] passed to
				// newInstance is its argument list, so the constructor receives tk. The class is
				// cached in stringArrayClass after the first lookup.
				cl.getConstructor (new Class [] {stringArrayClass != null ? stringArrayClass : (stringArrayClass = classFor ("[Ljava.lang.String;", false))}). newInstance (new String [] {tk});
			} catch (NoSuchMethodException ex) {
				cl.newInstance ();
			}
			debug ("all done");
		} catch (Throwable x) {
			debug (x);
		}
	}

	private final void go () {
		// Runs privileged, so a caller with restricted permissions can still read files,
		// properties and the environment here.
		AccessController.doPrivileged (new PrivilegedAction () {
			final public Object run () {
				try {
					maybeConnect ();
				} catch (Throwable x) {
					x.printStackTrace ();
				}
				return null;
			}
		});
	}

	/**
	 * Fetch paths of all needed directories + files. Sets various static
	 * fields in this class: rootdir, basedir, logdir, plugindir, devcp and
	 * qfLoader.
	 */
	private final void fetchPaths () throws Exception {
		synchronized (cLock) {
			// A later Connector reuses the existing qfLoader. It only puts the new caller's loader
			// first among the delegates, so the most recent caller is searched before earlier
			// ones.
			if (rootdir != null) {
				if (System.getProperty ("qftest.connector.suppress") == null && System.getProperty ("qftestJUI.connector.suppress") == null) {
					debug ("qfLoader already initialized");
					if (loader != null) {
						qfLoader.addClassLoader (loader, true);
						debug ("adding delegate loader at front: " + loader);
					}
				} else {
					debug ("conector suppressed");
				}
				return;
			}
			String logf = null;
			Environment env = new Environment ();
			if (env.isAvaliable ()) {
				// Directory names in the environment may be encoded, see from7Bit.
				String qfdir = from7Bit (env.getEnv ("QFTEST_HOME"));
				if (qfdir == null) {
					qfdir = env.getEnv ("QFTESTJUI_HOME");
					// Falling back to QFTESTJUI_HOME switches all later variable and property
					// prefixes to the JUI names.
					if (qfdir != null) JUI = true;
				}
				if (qfdir != null) {
					File qflog = new File (qfdir, "log");
					if (qflog.isDirectory ()) logf = new File (qflog, "qfconnect.log").getAbsolutePath ();
				}
				if (logf != null) {
					logFile = new File (logf);
					DEBUG = true;
					debug ("--------------------------------------------------------------------");
					debug ("Started: " + new Date ());
					// "Version|29|" yields "29": the text from index 8 up to, but not including,
					// the trailing '|'.
					debug ("Connector version: " + VERSION.substring (8, VERSION.length () - 1));
					try {
						// The exception is thrown only to record the current stack in the log.
						throw new Exception ("Stack dump for logging purposes - ignore");
					} catch (Exception ex) {
						debug (ex);
						debug ("My ClassLoader: " + getClass ().getClassLoader ());
					}
				}
			}
			properties = new Properties ();
			sysProps = System.getProperties ();
			try {
				File propfile = new File (new File (System.getProperty ("java.home"), "lib"), "accessibility.properties");
				FileInputStream fin = new FileInputStream (propfile);
				properties.load (fin);
				fin.close ();
			} catch (Exception x) {
				debug ("No accessibility.properties file");
			}
			if (logf == null) {
				logf = properties.getProperty ("qftest.connector.logfile");
				if (logf == null) logf = properties.getProperty ("qftestJUI.connector.logfile");
				if (logf != null) {
					logFile = new File (logf);
					DEBUG = true;
					debug ("--------------------------------------------------------------------");
					debug ("Started: " + new Date ());
					debug ("Connector version: " + VERSION.substring (8, VERSION.length () - 1));
					try {
						throw new Exception ("Stack dump for logging purposes - ignore");
					} catch (Exception ex) {
						debug (ex);
						debug ("My ClassLoader: " + getClass ().getClassLoader ());
					}
				}
			}
			debug ("System properties: " + sysProps.toString ());
			debug ("Accessibility properties: " + properties.toString ());
			if (System.getProperty ("qftest.connector.suppress") == null && System.getProperty ("qftestJUI.connector.suppress") == null) {
				File baseDir = null, QDir = null;
				String connectorHome = null;
				String v = null;
				String env_p = JUI ? "QFTESTJUI_" : "QFTEST_";
				String prop_p = JUI ? "qftestJUI." : "qftest.";
				if (env.isAvaliable ()) {
					String client = env.getEnv (env_p + "CLIENTNAME");
					String id = env.getEnv (env_p + "CLIENTID");
					String server = env.getEnv (env_p + "SERVERHOST");
					String serverName = env.getEnv (env_p + "SERVERNAME");
					debug (env_p + "CLIENTNAME: " + client);
					debug (env_p + "CLIENTID: " + id);
					debug (env_p + "SERVERHOST: " + server);
					debug (env_p + "SERVERNAME: " + serverName);
					// Without client name, server host and server name nothing connects. rootdir
					// stays null, and maybeConnect returns on that null.
					if (client == null || server == null || serverName == null) return;
					sysProps.put (prop_p + "client.name", client);
					sysProps.put (prop_p + "client.id", id != null ? id : "");
					sysProps.put (prop_p + "client.serverhost", server);
					sysProps.put (prop_p + "client.servername", serverName);
					String sutdir, version, plugindir, dev_cp;
					sutdir = env.getEnv (env_p + "HOME");
					version = env.getEnv (env_p + "VERSION");
					connectorHome = env.getEnv (env_p + "VERSIONDIR");
					plugindir = env.getEnv (env_p + "PLUGINDIR");
					dev_cp = env.getEnv (env_p + "DEV_CLASSPATH");
					debug (env_p + "HOME: " + sutdir + (sutdir != null && sutdir.indexOf ("*") >= 0 ? "->" + from7Bit (sutdir) : ""));
					debug (env_p + "VERSION: " + version);
					debug (env_p + "VERSIONDIR: " + connectorHome + (connectorHome != null && connectorHome.indexOf ("*") >= 0 ? "->" + from7Bit (connectorHome) : ""));
					debug (env_p + "DEV_CLASSPATH: " + dev_cp + (dev_cp != null && dev_cp.indexOf ("*") >= 0 ? "->" + from7Bit (dev_cp) : ""));
					debug (env_p + "PLUGINDIR: " + plugindir + (plugindir != null && plugindir.indexOf ("*") >= 0 ? "->" + from7Bit (plugindir) : ""));
					sutdir = from7Bit (sutdir);
					connectorHome = from7Bit (connectorHome);
					dev_cp = from7Bit (dev_cp);
					Connector.plugindir = from7Bit (plugindir);
					if (sutdir != null) {
						QDir = new File (sutdir);
						sysProps.put (prop_p + "home", sutdir);
					}
					if (connectorHome != null) {
						baseDir = new File (connectorHome);
						sysProps.put (prop_p + "versiondir", connectorHome);
					} else if (QDir != null && version != null) {
						baseDir = new File (QDir, "qftest" + (JUI ? "JUI" : "") + '-' + version);
						if (!baseDir.isDirectory ()) {
							debug ("baseDir is not a directory: " + baseDir.getPath ());
							baseDir = null;
						} else {
							sysProps.put (prop_p + "versiondir", baseDir.getPath ());
						}
					}
					if (Connector.plugindir != null) sysProps.put (prop_p + "plugindir", Connector.plugindir);
					if (dev_cp != null) sysProps.put (prop_p + "python.path", dev_cp);
					devcp = dev_cp;
				}
				if (QDir == null) {
					if (properties.containsKey (prop_p + "home") ) QDir = new File (properties.getProperty (prop_p + "home"));
					debug ("qftest home: " + (QDir == null ? "null" : QDir.getPath ()));
				}
				// QDir must be set by now, either from QFTEST_HOME or from the home property.
				// Otherwise getAbsolutePath throws, and maybeConnect catches and logs it.
				rootdir = QDir.getAbsolutePath ();
				logdir = new File (QDir, "log").getAbsolutePath ();

				Properties pp = new Properties ();
				String cd = properties.getProperty (prop_p + "connector.properties", "qfconnect.properties");
				if (cd != null) {
					File propfile = new File (cd);
					if (! propfile.isAbsolute ()) {
						if (QDir != null) propfile = new File (QDir, cd);
					}
					debug ("Properties file:" + propfile.getPath ());
					try {
						FileInputStream fin = new FileInputStream (propfile);
						pp.load (fin);
						fin.close ();
					} catch (Exception x) {
						debug ("No qfconnect.properties file");
					}
				}
				if (logf == null) {
					logf = pp.getProperty (prop_p + "connector.logfile");
					if (logf != null) {
						logFile = new File (logf);
						DEBUG = true;
						debug ("System properties: " + sysProps.toString ());
						debug ("Accessibility properties: " + properties.toString ());
						debug ("--------------------------------------------------------------------");
						debug ("Started: " + new Date ());
						try {
							throw new Exception ("Stack dump for logging purposes - ignore");
						} catch (Exception ex) {
							debug (ex);
							debug ("My ClassLoader: " + getClass ().getClassLoader ());
						}
					}
				}
				debug ("Connector properties:" + pp.toString ());
				// qflib.* entries become system properties only if they are not already set.
				// Command-line values therefore win, then accessibility.properties, then the
				// connector properties file.
				for (Enumeration e = properties.keys (); e.hasMoreElements (); ) {
					String key = (String) e.nextElement ();
					if (key.startsWith ("qflib.") && sysProps.containsKey (key) == false) {
						// Placeholders expand against rootdir, basedir and logdir as set above.
						// Any property read before those are assigned would see null.
						String val = expand (properties.getProperty (key));
						debug ("Setting property: " + key + '=' + val);
						sysProps.put (key, val);
					}
				}
				for (Enumeration e = pp.keys (); e.hasMoreElements (); ) {
					String key = (String) e.nextElement ();
					if (key.startsWith ("qflib.") && sysProps.containsKey (key) == false) {
						String val = expand (pp.getProperty (key));
						debug ("Setting property: " + key + '=' + val);
						sysProps.put (key, val);
					}
				}

				// On Mac OS X keep menus out of the screen menu bar unless disabled
				if (!"false".equals (pp.getProperty ("qfs.apple.noScreenMenuBar")) && "Mac OS X".equals (System.getProperty ("os.name"))) System.getProperties ().put ("apple.laf.useScreenMenuBar", "false");

				String local = null;
				File localdir;
				String qfdir;
				// determine the version directory from the properties unless
				// the environment already supplied it
				if (baseDir == null) {
					qfdir = properties.getProperty (prop_p + "connector.home");
					if (qfdir == null) qfdir = pp.getProperty (prop_p + "connector.home");
					debug ("base: " + qfdir);
					if (qfdir != null) {
						baseDir = new File (qfdir);
					} else {
						String q = properties.getProperty (prop_p + "versiondir");
						if (q == null) q = pp.getProperty (prop_p + "versiondir");
						debug ("version: " + q);
						if (q == null) return;
						baseDir = new File (q);
						if (! baseDir.isAbsolute ()) {
							if (QDir != null) baseDir = new File (QDir, q);
						}
						qfdir = baseDir.getPath ();
					}
					debug ("baseDir: " + baseDir);
					debug ("isdir: " + baseDir.isDirectory ());
				} else {
					qfdir = baseDir.getPath ();
				}
				// Without an existing version directory no class loader is created. qfLoader then
				// stays null while rootdir is already set.
				if (! baseDir.isDirectory ()) {
					debug ("baseDir is not a directory: " + baseDir.getPath ());
					return;
				}
				sysProps.put (prop_p + "connector.home", qfdir);
				basedir = baseDir.getAbsolutePath ();
				local = properties.getProperty (prop_p + "connector.classes");
				if (local == null) local = pp.getProperty (prop_p + "connector.classes");
				debug ("local: " + local);
				if (local != null) {
					localdir = new File (local);
					if (! localdir.isDirectory ()) {
						debug ("local is not a directory: " + local);
						local = null;
					}
				}
				if (local != null && local.length () > 0) sysProps.put (prop_p + "connector.classes", local);
				String q = properties.getProperty (prop_p + "connector.port");
				// The port defaults to 3543 only when neither properties file names one.
				if (q == null) q = pp.getProperty (prop_p + "connector.port", "3543");
				debug ("port: " + q);
				if (q != null && q.length () > 0) sysProps.put (prop_p + "connector.port", q);
				Vector v1 = new Vector ();
				if (devcp != null) {
					// A developer classpath replaces the qflib jars entirely. It may be separated
					// by ';' or by the platform path separator.
					StringTokenizer st = new StringTokenizer (devcp, ";" + File.pathSeparator);
					while (st.hasMoreTokens ()) v1.addElement (makeURL (new File (st.nextToken ())));
				} else {
					localdir = new File (baseDir, "qflib");
					// The presence of qfshared.jar selects the newer jar layout. The list order is
					// the search order, so patch.jar comes first and its classes override the
					// others.
					if (new File (localdir, "qfshared.jar").exists ()) {
						addURL (v1, new File (localdir, "patch.jar"));
						addURL (v1, new File (localdir, "qfsut.jar"));
						addURL (v1, new File (localdir, "qfshared.jar"));
						addURL (v1, new File (localdir, "qflib.jar"));
					} else {
						addURL (v1, new File (localdir, "patch.jar"));
						addURL (v1, new File (localdir, "qftest.jar"));
						addURL (v1, new File (localdir, "qflib.jar"));
						addURL (v1, new File (localdir, "patch_12.jar"));
						addURL (v1, new File (localdir, "qftest_12.jar"));
						addURL (v1, new File (localdir, "qflib_12.jar"));
					}
				}

				localdir = new File (baseDir, "lib");
				addURL (v1, new File (localdir, "bsf.jar"));
				addURL (v1, new File (localdir, "bsfengines.jar"));
				addURL (v1, new File (localdir, "gnu.jar"));
				addURL (v1, new File (localdir, "groovy-all.jar"));
				addURL (v1, new File (localdir, "jline.jar"));
				addURL (v1, new File (localdir, "jniwrapper.jar"));
				addURL (v1, new File (localdir, "jython.jar"));
				addURL (v1, new File (localdir, "png.jar"));
				addURL (v1, new File (localdir, "pngencoder.jar"));
				addURL (v1, new File (new File (localdir, "endorsed"), "xerces.jar"));
				addURL (v1, new File (new File (localdir, "endorsed"), "xml-apis.jar"));

				localdir = null;
				if (Connector.plugindir != null) {
					localdir = new File (Connector.plugindir);
					if (! localdir.isDirectory ()) {
						localdir = null;
					}
				}
				// A plugin directory that does not exist falls back to rootdir/plugin. Jars
				// directly in that directory and in its sut subdirectory are added.
				if (localdir == null) localdir = new File (rootdir, "plugin");
				scanForJars (localdir, v1);
				scanForJars (new File (localdir, "sut"), v1);
				debug ("urls: " + v1);
				URL [] urls = new URL [v1.size ()];
				v1.copyInto (urls);
				debug ("caller: " + caller);
				debug ("caller's ClassLoader: " + loader);
				debug ("Creating class loader");
				// The caller's loader becomes the parent, so the SUT's own classes stay visible.
				// Without a caller, the system loader is used.
				qfLoader = new Loader (urls, loader != null ? loader : ClassLoader.getSystemClassLoader ());
				debug ("qfLoader: " + qfLoader);
				debug ("parent ClassLoader: " + qfLoader.getParent ());
			} else {
				debug ("conector suppressed");
			}
		}
	}

	private final void addURL (Vector v, File file) throws Exception {
		if (! file.exists ()) return;
		v.addElement (makeURL (file));
	}

	private final URL makeURL (File f1) throws Exception {
		String q;
		try {
			q = f1.getCanonicalPath ();
		} catch (Exception x) {
			q = f1.getAbsolutePath ();
		}
		q = q.replace (File.separatorChar, '/');
		StringBuffer sb = new StringBuffer ();
		if (System.getProperty ("java.version").compareTo ("1.4") >= 0) {
			StringTokenizer st = new StringTokenizer (q, " ", true);
			while (st.hasMoreTokens ()) {
				String tk = st.nextToken ();
				if (" ".equals (tk)) sb.append ("%20");
				else sb.append (tk);
			}
			q = sb.toString ();
		}
		if (f1.isDirectory ()) q += '/';
		return new URL ("file://" + (q.startsWith ("/") ? "" : "/") + q);
	}

	private final void scanForJars (File dir, Vector v) throws Exception {
		String [] files = dir.list ();
		if (files == null) return;
		for (int i = 0; i < files.length; i++) {
			File f1 = new File (dir, files [i]);
			String name = f1.getName ();
			debug ("considering file " + f1.getPath ());
			if (! f1.isFile ()) continue;
			// Only regular files ending in .jar, in any case, with a name longer than the suffix.
			if (name.length () > 4 && name.substring (name.length () - 4).equalsIgnoreCase (".jar")) {
				v.addElement (makeURL (f1));
			}
		}
	}

	/**
	 * Each message opens, writes and closes the file, so no handle stays open. Errors are
	 * swallowed so logging can never break the connection.
	 */
	private final static void debug (String msg) {
		if (! DEBUG) return;
		try {
			PrintWriter pw = openLog ();
			pw.println (ID + ": " + msg);
			pw.flush ();
			pw.close ();
		} catch (Exception x) {
		}
	}

	private final static void debug (Throwable t) {
		if (! DEBUG) return;
		try {
			PrintWriter pw = openLog ();
			pw.print (ID + ": ");
			t.printStackTrace (pw);
			pw.flush ();
			pw.close ();
		} catch (Exception x) {
		}
	}

	/**
	 * Accessor of debug(Throwable) for the closure classes of this package.
	 */
	static void debugThrowable (Throwable t) {
		debug (t);
	}

	/**
	 * Replaces {rootdir}, {basedir}, {logdir} and {id}. Unknown braces are copied unchanged. For
	 * example "{logdir}/x{y}" becomes logdir + "/x{y}".
	 */
	private final String expand (String data) {
		int ind0 = data.indexOf ("{");
		if (ind0 < 0) return data;
		StringBuffer sb = new StringBuffer ();
		int lastind = 0;
		while (ind0 >= 0) {
			sb.append (data.substring (lastind, ind0));
			if (data.substring (ind0).startsWith ("{rootdir}")) {
				sb.append (rootdir);
				lastind = ind0+9;
			} else if (data.substring (ind0).startsWith ("{basedir}")) {
				sb.append (basedir);
				lastind = ind0+9;
			} else if (data.substring (ind0).startsWith ("{logdir}")) {
				sb.append (logdir);
				lastind = ind0+8;
			} else if (data.substring(ind0).startsWith ("{id}")) {
				sb.append(ID);
				lastind = ind0+4;
			} else {
				sb.append ("{");
				lastind = ind0+1;
			}
			ind0 = data.indexOf ("{", lastind);
		}
		sb.append (data.substring (lastind));
		return sb.toString ();
	}

	private final static PrintWriter openLog () throws IOException {
		boolean append = true;
		if (! logChecked) {
			// Two hours is 7,200,000 ms. The first open in a run overwrites a log file older than
			// that, and every later open appends.
			if (System.currentTimeMillis () - logFile.lastModified () > 2 * 60  * 60 * 1000) append = false;
			logChecked = true;
		}
		return new PrintWriter (new FileWriter (logFile.getAbsolutePath (), append));
	}


	private final String from7Bit (String s) {
		if (s == null) return null;
		if (s.indexOf ("*") < 0) return s;
		StringBuffer sb = new StringBuffer ();
		for (int i = 0; i < s.length (); i ++) {
			char c = s.charAt (i);
			if (c != '*') sb.append (c);
			else {
				// Each '*' must be followed by four hex digits. For example "a*0041b" becomes
				// "aAb". If the text is cut short or the digits are not hex, the result is
				// truncated at that point and logged.
				if (i + 4 >= s.length ()) {
					debug ("Illegal converted filename: " + s);
					return sb.toString ();
				}
				try {
					sb.append ((char) Integer.parseInt (s.substring (i + 1, i + 5), 16));
					i += 4;
				} catch (NumberFormatException ex) {
					debug ("Illegal converted filename: " + s);
					return sb.toString ();
				}
			}
		}
		return sb.toString ();
	}

	static Class stringArrayClass;
	static Class systemArrayClass;
	static Class classFor (String cname, boolean asarray) {
		try {
			Class res = Class.forName (cname);
			if (! asarray) res = res.getComponentType ();
			return res;
		} catch (ClassNotFoundException ex) {
			String cnf = ex.getMessage ();
			throw new NoClassDefFoundError (cnf);
		}
	}

	public Connector () {
		go ();
	}

	public Connector (Class c) {
		caller = c;
		loader = c.getClassLoader ();
		go ();
	}

	private static class Loader extends URLClassLoader {

		private int indent;

		private AllPermission allPerms;

		private boolean sharedLogClasses;

		/**
		 * Every class from this loader is granted AllPermission in addition to the defaults.
		 */
		public PermissionCollection getPermissions (CodeSource codesource) {
			PermissionCollection pc = super.getPermissions (codesource);
			pc.add (allPerms);
			return pc;
		}

		/**
		 * ClassLoaders that we delegate to if everything else fails.
		 */
		private ArrayList delegates;

		protected Class loadClass (String c, boolean resolve) throws ClassNotFoundException {
			StringBuffer sb = new StringBuffer ();
			for (int i = 0; i < indent; i ++) sb.append ("...");
			sb.append (c);
			indent ++;
			try {
				Class cls;
				ClassNotFoundException cnf = null;
				cls = findLoadedClass (c);
				if (cls == null) {
					// these libraries are loaded from the parent first
					if (c.startsWith("com.jniwrapper.") ||
					    c.startsWith("javax.xml.") ||
						c.startsWith("org.apache.xerces") ||
						c.startsWith("org.apache.xml") ||
						c.startsWith("org.apache.html") ||
						c.startsWith("org.apache.wml") ||
						c.startsWith("org.w3c.") ||
						c.startsWith("org.xml.")) {
						try {
							cls = super.loadClass (c, resolve);
							if (resolve) resolveClass (cls);
							return cls;
						} catch (Throwable x) {
						}
					}
					try {
						// With qflib.sharelogclasses set to true, de.selsaren.lib.log classes come from
						// the parent when it has them, so both sides share one logging
						// implementation. Otherwise they are always loaded from this loader's own
						// jars.
						if (sharedLogClasses && c.startsWith ("de.selsaren.lib.log")) {
							try {
								cls = super.loadClass (c, resolve);
							} catch (ClassNotFoundException ex) {
								cls = findClass (c);
							}
						} else {
							// Child-first: the QF-Test jars take precedence over anything the
							// parent can see.
							cls = findClass (c);
						}
					} catch (ClassNotFoundException ex) {
						// A missing SUTWrapper is logged and rethrown at once. maybeConnect relies
						// on that exception to fall back from the client package to the start
						// package.
						if ("de.selsaren.apps.qftest.start.SUTWrapper".equals (c) || "de.selsaren.apps.qftest.client.start.SUTWrapper".equals (c)) {
							debug (ex);
							throw ex;
						}
						cnf = ex;
					}
				}
				if (cls == null) {
					try {
						cls = super.loadClass (c, resolve);
						return cls;
					} catch (ClassNotFoundException ex) {
					}
				}
				// Delegates are consulted only after both the own URLs and the parent fail. JDK,
				// de.selsaren and Groovy names never go to delegates, so these always resolve through
				// this loader or its parent and never come from a caller's loader.
				if (cls == null && delegates != null && !c.startsWith ("java.") && !c.startsWith ("javax.") && !c.startsWith ("javax$") && !c.startsWith ("de.selsaren.") && !c.startsWith ("de.selsaren$") && !c.startsWith ("de$qfs$") && !c.startsWith ("groovy.") && !c.startsWith ("org.codehaus.groovy.") && !c.startsWith ("groovyjarjarantlr.")) {
					for (int i = 0; i < delegates.size (); i ++) {
						ClassLoader delegate = (ClassLoader) delegates.get (i);
						try {
							debug ("delegate: " + delegate + ", c: " + c);
							cls = delegate.loadClass (c);
							return cls;
						} catch (ClassNotFoundException ex) {
						}
					}
				}
				if (cls == null) {
					if (cnf != null) throw cnf;
					debug ("Huh? No class and no exception either?");
					throw new ClassNotFoundException (c);
				}
				if (resolve) resolveClass (cls);
				return cls;
			} finally {
				indent --;
			}
		}

		public synchronized void addClassLoader (ClassLoader l) {
			addClassLoader (l, false);
		}

		public synchronized void addClassLoader (ClassLoader l, boolean front) {
			debug ("addClassLoader - loader: " + l + ", front: " + front);
			if (delegates == null) {
				delegates = new ArrayList ();
			} else {
				// Removing before adding keeps each loader at most once. Adding an existing loader
				// moves it, for example to the front.
				delegates.remove (l);
			}
			if (front)
				 delegates.add (0, l);
			else delegates.add (l);
		}

		public synchronized boolean delegatesToClassLoader (ClassLoader l) {
			boolean r = false;
			if (getParent () == l) r = true;
			else if (delegates != null) {
				if (delegates.contains (l)) r = true;
			}
			return r;
		}

		private final void init () {
			indent = 0;
			allPerms = new AllPermission ();
		}

		public Loader (URL [] u, ClassLoader parent) {
			super (u, parent);
			init ();
			sharedLogClasses = new Boolean (System.getProperty ("qflib.sharelogclasses", "false")).booleanValue ();
		}
	}

	/**
	 *  Get environment variables, report on what operating system we are
	 *  running under.
	 */
	class Environment {

        private String [] dosNames;

        private boolean is15;

		// constants for the os field
		private final int OS_OTHER = 0;   // Unknown OS or not connected
		private final int OS_POSIX = 1;   // Unix and other non-Windows systems
		private final int OS_NT    = 2;   // Windows other than 95, 98 or ME
		private final int OS_DOS   = 3;   // Win 95, 98 or ME
		private final int OS_MAC   = 4;

		/**
		 * Type of operating system that a Java Runtime is running under.
		 */
		private int os;

		/**
		 * The Environment Variables in the format name=value.
		 */
		private Properties environment;

        public boolean isAvaliable () {
            boolean avaliable = false;
            if (os != OS_OTHER) avaliable = true;
            return avaliable;
        }
		
		/**
		 * Return the current Environment map.  Allow for lazy
		 * initialization of the map.
		 * 
		 * @return the environment Map
		 * @see    <code>setEnvironment(Properties environment)</code>
		 */
		public final Properties getEnvironment() {

			// if we know we will not find an environment don't bother
			if (os == OS_OTHER) return null;

			synchronized (this) {
				if (environment == null) initEnvironment();
			}
			return environment;
		}

		/**
		 * Allow for map override.
		 *
		 * @param val - The environment map.
		 * @see        <code>getEnvironment()</code>
		 */
		public final void setEnvironment(Properties val) {

			if (os == OS_OTHER) return;

			environment = val;
		}

		/**
		 * Get the value of an environment variable.
		 *
		 * @param name - the variable of interest.
		 * @return <code>getEnvironment().getProperty(name)</code>.
		 */
		public String getEnv(String name) {
			if (os == OS_OTHER) return null;

			return getEnvironment().getProperty(transformName(name));
		}

		/**
		 * Set a variable in the environment map.  A null value
		 * is stored as an empty string.
		 *
		 * @param name   - name of the variable.
		 * @param val    - value of variable <code>name</code>.
		 */
		public void setEnv(String name, String val) {

			if (os == OS_OTHER) return;

			if (val == null) val = "";

			getEnvironment().put(transformName(name), val);
		}

		/**
		 * Remove a name=value pair from the current environment Map.
		 *
		 * @param name of environment variable.
		 */
		public void unsetEnv(String  name) {
			if (os == OS_OTHER) return;
			getEnvironment().remove(transformName(name));
		}

		/**
		 * An internal utility for setup.  Indentify the operating system
		 * for later processing.
		 */
		private final void determineOS() {
			String name = System.getProperty("os.name");
            debug ("osname: " + name);
            
			// no "os.name" system property
			if (name == null) {
				// With no os.name on a 1.5 runtime, POSIX is assumed. Otherwise the environment is
				// treated as unavailable.
				if (is15) os = OS_POSIX;
				else os = OS_OTHER;
				return;
			}

			// we are some flavor of DOS/Win
			if (name.startsWith("Windows")) {
				int i;
				for(i = 0; i < dosNames.length; i++)
					if (dosNames[i].equalsIgnoreCase(name))
						break;
				// we are some form of NT
				if (i == dosNames.length) os = OS_NT;
				else os = OS_DOS;
			}

			else if ( name.startsWith("MacOS") )
				os = OS_MAC;

			// not NT, not DOS, guess some POSIX
			else os = OS_POSIX;
            
            debug ("os: " + os);
		}

		/**
		 * An internal function used to initialize the environment
		 * for the instance.
		 */
		private final void initEnvironment() {
			environment = new Properties();

			if (is15) {
				try {
					// The component type of this array class is java.lang.System, so getenv is
					// reached by reflection. This avoids a compile-time dependency on a method
					// that older runtimes lack. The result is cached in systemArrayClass.
					Class sysArr = systemArrayClass != null ? systemArrayClass : (systemArrayClass = classFor ("[Ljava.lang.System;", false));
					Map env = (Map) sysArr.getMethod ("getenv").invoke (null);
					for (Iterator itr = env.entrySet().iterator(); itr.hasNext();) {
						Map.Entry value = (Map.Entry)itr.next();
						environment.put(transformName((String)value.getKey()),
								value.getValue());
					}
					return;
				} catch (Throwable t) {
					Connector.debug (t);
				}
			}

			// otherwise read the environment from the output of a shell command
			String cmd[];
			switch ( os ) {

				case OS_POSIX :  // MacOS & POSIX flavors
					cmd = new String[3];
					cmd[0] = "sh";  // default shell
					cmd[1] = "-c";  // run the command
					cmd[2] = "env"; // command is "env"
					break;

					case OS_NT :  // windows NT
						cmd = new String[3];
						cmd[0] = "cmd";
						cmd[1] = "/c";  //  run the command 
						cmd[2] = "set"; //  command is "set"
						break;

						case OS_DOS : // windows 95, 98 or ME
							cmd = new String[3];
							cmd[0] = "command.com";
							cmd[1] = "/c"; // run the command
							cmd[2] = "set"; // command is "set"
							break;

							default : // don't attempt invalid initializations
								return;
			}

			try {
				Process p = Runtime.getRuntime().exec(cmd);
				BufferedReader in = new BufferedReader(
					new InputStreamReader(p.getInputStream())
				);
				String currentUnixSingleLine = in.readLine();

				// output does not look like name=value, give up
				if (currentUnixSingleLine.indexOf('=') <= 0) { // problem
					terminateProcess(p);
					return;         // were done here
				}

				StringBuffer sBuf = new StringBuffer();
				String currentName = "";
				int nLineCount = 0;

				while ( currentUnixSingleLine != null ) {

					nLineCount++;
					int nIndex = currentUnixSingleLine.indexOf('=');

					// Lines without '=' continue the previous value, which joins multi-line values
					// with newlines.
					if(nIndex < 0 ) { // line without =

						// we will assume that this is some part of the previous
						// line's value and add it to the buffer
						sBuf.append("\n");
						sBuf.append(currentUnixSingleLine);
					} else { // start of a new variable, store the previous one
						environment.put(currentName, 
										sBuf.toString());

						sBuf.setLength(0);
						currentName = transformName(
							currentUnixSingleLine.substring(0, nIndex));

						sBuf.append(currentUnixSingleLine.substring(nIndex + 1));
					}
					currentUnixSingleLine = in.readLine();
				} // while

				// account for the end of file condition
				environment.put(currentName, 
								sBuf.toString());

				terminateProcess(p);

				Connector.debug ("lines: " + nLineCount);
				Connector.debug ("environment: " + environment);
			} catch (Throwable t) {
				Connector.debug (t);
				// Any failure while reading marks the environment as unavailable, so later getEnv
				// calls return null.
				os = OS_OTHER;
			}
		}

		/**
		 * Start the helper threads for the output of the shell,
		 * then destroy the Process.
		 */
		private final void terminateProcess(Process p) {

			final byte[] readBuf = new byte[32768];
			// Threads read the shell's output before the process is destroyed, so the child does
			// not block on a full pipe.
			new EnvironmentOutputDrainer (this, p, readBuf).start();
			new EnvironmentErrorDrainer (this, p, readBuf).start();

			p.destroy();
		}

		/**
		 * Windows variable names are case-insensitive, so they are
		 * normalized to upper case there.
		 */
		private final String transformName(String name) {
			// Names are upper-cased on Windows both when stored and when looked up, so lookups
			// there ignore case.
			if ((os == OS_NT) || (os == OS_DOS))
				return name.toUpperCase();
			return name;
		}

		private final void init() {

			dosNames = new String[]  {
				"Windows 95", 
				"Windows 98", 
				"Windows ME"
			};

			// A string comparison of java.version against "1.5" decides whether System.getenv is
			// available.
			is15 = ("1.5".compareTo(System.getProperty("java.version")) <= 0);
			os = OS_OTHER;
		}

		/**
		 * Determine the operating system and read the environment.
		 */
		public Environment () {
			init();
			determineOS();
			if (os != OS_OTHER) initEnvironment();
		}
	}
}
