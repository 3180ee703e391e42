/*
 * Writes timestamped log lines to up to three rolling files, one each for error, debug and warn,
 * kept in static state shared by every Logger instance and the static append methods. initialize
 * runs once through getInstance. It reads the file size, backup count, directory and enabled
 * levels from the LOGGER section of the Configuration, falling back to defaults. resetConfigure
 * later swaps writers when levels or the directory change. Each log call reads the current writer
 * set once, returns silently when its level has no writer, takes the calling class and method from
 * the stack, and passes the text and arguments through messageFormat before writing.
 */
package cn.torbenia.logger;

import cn.torbenia.common.inf.ErrorCodesInf;
import cn.torbenia.configuration.Configuration;
import cn.torbenia.kits.Forms;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.IllegalFormatException;

import javax.naming.ConfigurationException;

public class Logger {
	/**
	 * Single shared instance handed out by getInstance; finalize clears it, so the next
	 * getInstance builds and initializes a fresh one.
	 */
	private static Logger log = null;
	/**
	 * Guards initialize so writers are configured once; only finalize sets it back to false.
	 */
	private static boolean isInitalized = false;
	private static final String formate = "yyyy-MM-dd HH:mm:ss ";

	/**
	 * Per-level writers; null until initialize or resetConfigure runs, and a null field inside
	 * means that level is switched off.
	 */
	private static LevelWriters logsw = null;

	/**
	 * Section name and keys read from Configuration; the logsw item is checked for the keywords
	 * error, debug and warn to decide which levels get a file.
	 */
	public final static String cfgDomain = "LOGGER";

	private final static String cfgItemMaxFileLength = "MaxFileLength";
	public final static String cfgItemLogPath = "logPath";
	public final static String cfgItemLogSW = "logsw";
	private final static String cfgItemBackupNum = "BackupNum";
	private final static String cfgKeyWordError = "error";
	private final static String cfgKeyWordDebug = "debug";
	private final static String cfgKeyWordWarn = "warn";

	/**
	 * Rotation size in bytes: the default is 160 * 1024 * 1024 = 167772160, while a configured
	 * MaxFileLength is in kilobytes, so 2048 becomes 2097152.
	 */
	private static int maxFileLength = 1024 * 1024 * 160;
	private static int backupFileNum = 6;

	/**
	 * Log directory; after initialize or resetConfigure it ends in a forward slash, and the level
	 * file names below are appended to it.
	 */
	private static String filePath = "";
	private final static String fileError = "taRecord_Error.log";
	private final static String fileDebug = "taRecord_Debug.log";
	private final static String fileWarn = "taRecord_Warn.log";

	public synchronized static boolean initialize(Configuration conf) {
		// Later calls return true without rereading the configuration; settings change only
		// through resetConfigure.
		if (isInitalized) {
			return isInitalized;
		}

		if (logsw == null) {
			logsw = new LevelWriters();
			filePath = null;
		}

		// With no configuration only defaults apply, and since every writer check below needs
		// conf, no level gets a writer.
		if (conf == null) {
			maxFileLength = 1024 * 1024 * 160;
		} else {
			try {
				maxFileLength = conf.getValueInt(cfgDomain,
						cfgItemMaxFileLength) * 1024;
			} catch (ConfigurationException e) {
				maxFileLength = 1024 * 1024 * 160;
			}
			backupFileNum = conf.getValueInt(cfgDomain, cfgItemBackupNum, 6);
			try {
				filePath = conf.getValue(cfgDomain, cfgItemLogPath);
			} catch (ConfigurationException e) {
				filePath = null;
			}
		}

		// An absent or empty logPath falls back to the classpath root, URL-decoded so escapes such
		// as %20 become spaces, or to ./ if that lookup throws, for example when getResource
		// returns null.
		if (filePath == null || filePath.equals("")) {
			try {
				filePath = URLDecoder.decode(Logger.class.getResource("/")
						.getPath(), "UTF-8");
			} catch (Exception ex) {
				filePath = "./";
			}
		}
		// Backslashes become slashes and a trailing slash is added, so C:\logs turns into C:/logs/
		// and file names can be appended directly.
		filePath = filePath.replace("\\", "/");
		if (!filePath.endsWith("/")) {
			filePath += "/";
		}

		// A level gets a writer only when logsw lists its keyword; unlisted levels stay null and
		// their calls write nothing.
		if (conf != null && conf.existValue(cfgDomain, cfgItemLogSW, cfgKeyWordError)) {
			logsw.error = RollingFileWriter.create(cfgKeyWordError, filePath
					+ fileError, maxFileLength, backupFileNum);
		}
		if (conf != null && conf.existValue(cfgDomain, cfgItemLogSW, cfgKeyWordDebug)) {
			logsw.debug = RollingFileWriter.create(cfgKeyWordDebug, filePath
					+ fileDebug, maxFileLength, backupFileNum);
		}
		if (conf != null && conf.existValue(cfgDomain, cfgItemLogSW, cfgKeyWordWarn)) {
			logsw.warn = RollingFileWriter.create(cfgKeyWordWarn, filePath
					+ fileWarn, maxFileLength, backupFileNum);
		}

		isInitalized = true;

		return isInitalized;
	}

	public synchronized static Logger getInstance(Configuration conf) {
		// Initialization runs only when the instance is first created, so a conf passed on later
		// calls is ignored.
		if (log == null) {
			log = new Logger();
			initialize(conf);
			return log;
		} else {
			return log;
		}
	}

	public synchronized static Logger getInstance() {
		// If this is the first call, the null configuration leaves every level without a writer.
		return getInstance(null);
	}

	public static void noteProperties() {
		// Dumps all system properties into each enabled level's file; levels without a writer skip
		// it.
		Properties ppt = System.getProperties();
		appendError(ppt.toString());
		appendDebug(ppt.toString());
		appendWarn(ppt.toString());
	}

	/**
	 * Unlike initialize, this uses conf directly, so conf must not be null.
	 */
	public synchronized static void resetConfigure(Configuration conf) {
		if (logsw == null) {
			logsw = new LevelWriters();
		}
		
		int _maxFileLength;
		try {
			_maxFileLength = conf.getValueInt(cfgDomain,
					cfgItemMaxFileLength) * 1024;
		} catch (ConfigurationException e) {
			_maxFileLength = 1024 * 1024 * 160;
		}
		int _backupFileNum = conf.getValueInt(cfgDomain, cfgItemBackupNum, 6);
	
		String _filePath;
		
		try {
			_filePath = conf.getValue(cfgDomain, cfgItemLogPath);
		} catch (ConfigurationException e) {
			_filePath = null;
		}
		
		if (_filePath == null || _filePath.equals("")) {
			try {
				_filePath = URLDecoder.decode(Logger.class.getResource("/")
						.getPath(), "UTF-8");
			} catch (Exception ex) {
				_filePath = "./";
			}
		}
		
		_filePath = _filePath.replace("\\", "/");
		if (!_filePath.endsWith("/")) {
			_filePath += "/";
		}

		// Compares normalized paths, so the same directory written with backslashes or without a
		// trailing slash still counts as unchanged.
		boolean isSameFilePath = false;
		if (filePath.equals(_filePath)) {
			isSameFilePath = true;
		}
		
		// The new settings are stored before the writers are rebuilt, so the create calls below
		// use them.
		maxFileLength = _maxFileLength;
		backupFileNum = _backupFileNum;
		filePath = _filePath;
		
		boolean isExist = false;
		
		// close writers that are switched off or whose directory changed, then open enabled ones
		isExist = conf.existValue(cfgDomain, cfgItemLogSW, cfgKeyWordError);
		// A writer is closed when its level is switched off or the directory moved; when neither
		// happens, the open writer is kept even if the size or backup count changed. The field is
		// nulled before finalize, so log calls starting after that skip the level instead of
		// reaching the writer being closed.
		if (!isExist || !isSameFilePath) {
			if (logsw.error != null) {
				RollingFileWriter t = logsw.error;
				logsw.error = null;
				t.finalize();
			}
		}
		// Opens a writer when the level is enabled and none is open, either because it never was
		// or because it was just closed for a moved directory.
		if (isExist && logsw.error == null){
			logsw.error = RollingFileWriter.create(cfgKeyWordError, filePath
					+ fileError, maxFileLength, backupFileNum);
		}
		
		isExist = conf.existValue(cfgDomain, cfgItemLogSW, cfgKeyWordDebug);
		if (!isExist || !isSameFilePath) {
			if (logsw.debug != null) {
				RollingFileWriter t = logsw.debug;
				logsw.debug = null;
				t.finalize();
			}
		}
		if (isExist && logsw.debug == null){
			logsw.debug = RollingFileWriter.create(cfgKeyWordDebug, filePath
					+ fileDebug, maxFileLength, backupFileNum);
		}
		
		isExist = conf.existValue(cfgDomain, cfgItemLogSW, cfgKeyWordWarn);
		if (!isExist || !isSameFilePath) {
			if (logsw.warn != null) {
				RollingFileWriter t = logsw.warn;
				logsw.warn = null;
				t.finalize();
			}
		}
		if (isExist && logsw.warn == null) {
			logsw.warn = RollingFileWriter.create(cfgKeyWordWarn, filePath
					+ fileWarn, maxFileLength, backupFileNum);
		}
		
		// Records the system properties in each level's file once the new writers are in place.
		noteProperties();
	}

	public synchronized void updateConfigure(Configuration conf) {
		if (logsw == null) {
			logsw = new LevelWriters();
		}
		
		resetConfigure(conf);
	}

	@Override
	public void finalize() {
		log = null;
		isInitalized = false;
		logsw = null;
	}

	public void error(int errorCode, String information, Object... args) {
		// The shared writer set is read once into a local, so a concurrent finalize or
		// resetConfigure nulling fields cannot cause a null dereference between the check and the
		// write.
		LevelWriters sw = logsw;
		RollingFileWriter w = (sw == null) ? null : sw.error;
		if (w == null) {
			return;
		}

		// Frame 0 is this method, so frame 1 is the caller whose class and method head the line;
		// the fallback covers a VM that returns too few frames.
		StackTraceElement[] stEs = new Throwable().getStackTrace();
		if (null != stEs && stEs.length >= 2) {
			w.write(messageFormat("ERROR[" + errorCode + "] ",
					stEs[1].getClassName(), stEs[1].getMethodName(),
					information, args));
		} else {
			w.write(messageFormat("ERROR[" + errorCode + "] ",
					"unknown", "unknown", information, args));
		}
	}

	public static void appendError(int errorCode, String information,
			Object... args) {
		LevelWriters sw = logsw;
		RollingFileWriter w = (sw == null) ? null : sw.error;
		if (w == null) {
			return;
		}

		StackTraceElement[] stEs = new Throwable().getStackTrace();
		if (null != stEs && stEs.length >= 2) {
			w.write(messageFormat("ERROR[" + errorCode + "] ",
					stEs[1].getClassName(), stEs[1].getMethodName(),
					information, args));
		} else {
			w.write(messageFormat("ERROR[" + errorCode + "] ",
					"unknown", "unknown", information, args));
		}
	}

	public void error(final ErrorCodesInf ev, String information,
			Object... args) {
		LevelWriters sw = logsw;
		RollingFileWriter w = (sw == null) ? null : sw.error;
		if (w == null) {
			return;
		}

		StackTraceElement[] stEs = new Throwable().getStackTrace();
		if (null != stEs && stEs.length >= 2) {
			w.write(messageFormat("ERROR[" + ev.toString() + "] ",
					stEs[1].getClassName(), stEs[1].getMethodName(),
					information, args));
		} else {
			w.write(messageFormat("ERROR[" + ev.toString() + "] ",
					"unknown", "unknown", information, args));
		}
	}

	public static void appendError(final ErrorCodesInf ev, String information,
			Object... args) {
		LevelWriters sw = logsw;
		RollingFileWriter w = (sw == null) ? null : sw.error;
		if (w == null) {
			return;
		}

		StackTraceElement[] stEs = new Throwable().getStackTrace();
		if (null != stEs && stEs.length >= 2) {
			w.write(messageFormat("ERROR[" + ev.toString() + "] ",
					stEs[1].getClassName(), stEs[1].getMethodName(),
					information, args));
		} else {
			w.write(messageFormat("ERROR[" + ev.toString() + "] ",
					"unknown", "unknown", information, args));
		}
	}

	public void error(String information, Object... args) {
		LevelWriters sw = logsw;
		RollingFileWriter w = (sw == null) ? null : sw.error;
		if (w == null) {
			return;
		}

		StackTraceElement[] stEs = new Throwable().getStackTrace();
		if (null != stEs && stEs.length >= 2) {
			w.write(messageFormat("ERROR ", stEs[1].getClassName(),
					stEs[1].getMethodName(), information, args));
		} else {
			w
					.write(messageFormat("ERROR ", "unknown", "unknown", information, args));
		}
	}

	public static void appendError(String information, Object... args) {
		LevelWriters sw = logsw;
		RollingFileWriter w = (sw == null) ? null : sw.error;
		if (w == null) {
			return;
		}

		StackTraceElement[] stEs = new Throwable().getStackTrace();
		if (null != stEs && stEs.length >= 2) {
			w.write(messageFormat("ERROR ", stEs[1].getClassName(),
					stEs[1].getMethodName(), information, args));
		} else {
			w
					.write(messageFormat("ERROR ", "unknown", "unknown", information, args));
		}
	}

	public static void appendWarn(String information, Object... args) {
		LevelWriters sw = logsw;
		RollingFileWriter w = (sw == null) ? null : sw.warn;
		if (w == null) {
			return;
		}

		StackTraceElement[] stEs = new Throwable().getStackTrace();
		if (null != stEs && stEs.length >= 2) {
			w.write(messageFormat("WARN ", stEs[1].getClassName(),
					stEs[1].getMethodName(), information, args));
		} else {
			w
					.write(messageFormat("WARN ", "unknown", "unknown", information, args));
		}
	}

	public static void appendProperties(String msg, Object... args) {
		// Formatted once with empty grade, class and method, so the line reads timestamp, <thread>
		// and ":, " before the message, then copied to every enabled level.
		String ret = messageFormat("", "", "", msg, args);

		LevelWriters sw = logsw;
		RollingFileWriter w = (sw == null) ? null : sw.error;
		if (w != null) {
			w.write(ret);
		}
		w = (sw == null) ? null : sw.debug;
		if (w != null) {
			w.write(ret);
		}
		w = (sw == null) ? null : sw.warn;
		if (w != null) {
			w.write(ret);
		}
	}

	/**
	 * The caller line and the throwable's trace go out in one write, and the added newline leaves
	 * a blank line, since the trace already ends in a line break.
	 */
	public void error(Throwable th, String information, Object... args) {
		LevelWriters sw = logsw;
		RollingFileWriter w = (sw == null) ? null : sw.error;
		if (w == null) {
			return;
		}

		StackTraceElement[] stEs = new Throwable().getStackTrace();
		StringBuffer msg = new StringBuffer();
		if (null != stEs && stEs.length >= 2) {
			msg.append(messageFormat("ERROR ", stEs[1].getClassName(),
					stEs[1].getMethodName(), information, args));
		} else {
			msg.append(messageFormat("ERROR ", "unknown", "unknown",
					information, args));
		}
		msg.append(getStackTrace(th)).append("\n");
		w.write(msg.toString());
	}

	public static void appendError(Throwable th, String information,
			Object... args) {
		LevelWriters sw = logsw;
		RollingFileWriter w = (sw == null) ? null : sw.error;
		if (w == null) {
			return;
		}

		StackTraceElement[] stEs = new Throwable().getStackTrace();
		StringBuffer msg = new StringBuffer();
		if (null != stEs && stEs.length >= 2) {
			msg.append(messageFormat("ERROR ", stEs[1].getClassName(),
					stEs[1].getMethodName(), information, args));
		} else {
			msg.append(messageFormat("ERROR ", "unknown", "unknown",
					information, args));
		}
		msg.append(getStackTrace(th)).append("\n");
		w.write(msg.toString());
	}

	public static void appendError(Throwable th, final ErrorCodesInf ev,
			String information, Object... args) {
		LevelWriters sw = logsw;
		RollingFileWriter w = (sw == null) ? null : sw.error;
		if (w == null) {
			return;
		}

		// Here the message line and the trace are two separate writes, and msg only holds the
		// trace.
		StackTraceElement[] stEs = new Throwable().getStackTrace();
		StringBuffer msg = new StringBuffer();
		if (null != stEs && stEs.length >= 2) {
			w.write(messageFormat("ERROR[" + ev.toString() + "] ",
					stEs[1].getClassName(), stEs[1].getMethodName(),
					information, args));
		} else {
			w.write(messageFormat("ERROR[" + ev.toString() + "] ",
					"unknown", "unknown", information, args));
		}
		msg.append(getStackTrace(th)).append("\n");
		w.write(msg.toString());
	}

	/**
	 * Renders printStackTrace output, including any causes, into a string.
	 */
	private static String getStackTrace(Throwable t) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw, true);
		t.printStackTrace(pw);
		pw.flush();
		sw.flush();
		return sw.getBuffer().toString();
	}

	public void debug(String information, Object... args) {
		LevelWriters sw = logsw;
		RollingFileWriter w = (sw == null) ? null : sw.debug;
		if (w == null) {
			return;
		}

		StackTraceElement[] stEs = new Throwable().getStackTrace();
		if (null != stEs && stEs.length >= 2) {
			w.write(messageFormat("DEBUG  ", stEs[1].getClassName(),
					stEs[1].getMethodName(), information, args));
		} else {
			w
					.write(messageFormat("DEBUG  ", "unknown", "unknown", information, args));
		}
	}

	public static void appendDebug(String information, Object... args) {
		LevelWriters sw = logsw;
		RollingFileWriter w = (sw == null) ? null : sw.debug;
		if (w == null) {
			return;
		}

		StackTraceElement[] stEs = new Throwable().getStackTrace();
		if (null != stEs && stEs.length >= 2) {
			w.write(messageFormat("DEBUG  ", stEs[1].getClassName(),
					stEs[1].getMethodName(), information, args));
		} else {
			w
					.write(messageFormat("DEBUG  ", "unknown", "unknown", information, args));
		}
	}

	/**
	 * Builds a format string from the timestamp, <thread>, grade, class:method and then the
	 * message, and runs String.format on it, so the prefix prints literally while the message's
	 * placeholders take args.
	 */
	private static String messageFormat(String grade, String class_name,
			String method, String msg, Object... args) {
		StringBuilder sb = new StringBuilder(256);

		sb.append(getDate());
		sb.append("<").append(Thread.currentThread().getName()).append("> ");
		sb.append(grade);
		sb.append(class_name).append(":");
		sb.append(method).append(", ");

		int start = 0;
		int index = 0;
		// 将每个单独%转换成%%
		while ((start = sb.indexOf("%", start)) >= 0) {
			if (sb.charAt(start + 1) == '%') {
				start += 2;
				continue;
			} else {
				sb.insert(start, '%');
				start += 2;
				continue;
			}
		}
		sb.append(msg);

		start = 0;
		index = 0;
		// The second pass rescans from the start, skipping the pairs doubled above, and matches
		// each message placeholder to an arg by position.
		while ((start = sb.indexOf("%", start)) >= 0) {
			if (sb.length() > start + 1) {
				if (sb.charAt(start + 1) == '%') {
					start += 2;
					continue;
				}
			}

			// A % with no arg left, or at the very end, is doubled so it prints literally. For
			// example, "id=%s, 100%" with args {"a"} matches %s to a and doubles the trailing %,
			// formatting to id=a, 100%. "a %s %s" with one arg x gives a x %s.
			if (index >= args.length || sb.length() <= start + 1) {
				sb.insert(start, '%');
				start += 2;
				continue;
			}
			// Listed letters and any other character each consume one arg, and only %n consumes
			// none; a width such as %5d also counts as one, since only the character right after %
			// is inspected.
			switch (sb.charAt(start + 1)) {
			case 'c':
			case 'C':
			case 'd':
			case 'f':
			case 'o':
			case 't':
			case 'e':
			case 'E':
			case 'h':
			case 'H':
			case 'S':
				break;
			case 's':
				// The hex replacement is stored in args itself, so an array the caller passed in
				// is changed.
				if (args[index] instanceof byte[]) {
					// show byte arrays as a hex string
					args[index] = "[HEX:"
							+ Forms.byteToHexString((byte[]) args[index]) + "]";
				}
				break;
			case 'n':
				start += 2;
				continue;
			default:

				index++;
				start += 1;
				continue;
			}
			index++;
			start += 1;
		}

		// Every entry ends with \r\n, added after the scan, so a trailing % in the message is
		// still seen as the last character above.
		sb.append("\r\n");
		try {
			return String.format(sb.toString(), args);
		} catch (IllegalFormatException e) {
			return sb.toString();
		}
	}

	private static SimpleDateFormat dateFormat = new SimpleDateFormat(formate);

	static String getDate() {
		// SimpleDateFormat is not thread-safe, so every call locks on this one shared instance.
		synchronized (dateFormat) {
			return dateFormat.format(new Date());
		}
	}

}
