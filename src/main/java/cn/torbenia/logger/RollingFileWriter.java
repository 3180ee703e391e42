/*
 * Appends UTF-8 log text to one file per level and rotates the file by size. create opens the
 * file, making parent directories first. write checks the file length before each message and
 * calls roll, which shifts the numbered backups and reopens a fresh file. write and finalize are
 * synchronized, so threads can share one writer.
 */
package cn.torbenia.logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 按长度滚动的日志文件：超过maxLength时path改名为path.1，原path.1改为path.2，至多保留backups个
 */
class RollingFileWriter {
	private final String level;
	private final File file;
	private final int maxLength;
	private final int backups;
	private OutputStream out;

	private RollingFileWriter(String level, String path, int maxLength, int backups) {
		this.level = level;
		this.file = new File(path);
		this.maxLength = maxLength;
		this.backups = backups;
	}

	/**
	 * 打开失败时返回null，该级别不写日志
	 */
	static RollingFileWriter create(String level, String path, int maxLength, int backups) {
		RollingFileWriter w = new RollingFileWriter(level, path, maxLength, backups);
		try {
			w.open();
		} catch (IOException e) {
			System.err.println("open " + level + " log <" + path + "> failed: " + e);
			return null;
		}
		return w;
	}

	private void open() throws IOException {
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		// Opened in append mode, so a restart continues the existing file.
		out = new FileOutputStream(file, true);
	}

	synchronized void write(String msg) {
		// After finalize the stream is null, and later writes are dropped.
		if (out == null) {
			return;
		}
		try {
			// The size is checked before writing, so a file can exceed maxLength by one message; a
			// maxLength of 0 or less never rolls.
			if (maxLength > 0 && file.length() >= maxLength) {
				roll();
			}
			out.write(msg.getBytes(StandardCharsets.UTF_8));
			out.flush();
		} catch (IOException e) {
			System.err.println("write " + level + " log failed: " + e);
		}
	}

	private void roll() throws IOException {
		out.close();
		String path = file.getPath();
		// Example with backups 3: path.3 is deleted, path.2 becomes path.3, path.1 becomes path.2,
		// and then path becomes path.1.
		new File(path + "." + backups).delete();
		for (int i = backups - 1; i >= 1; i--) {
			new File(path + "." + i).renameTo(new File(path + "." + (i + 1)));
		}
		if (backups > 0) {
			file.renameTo(new File(path + ".1"));
		} else {
			// With no backups the full file is simply deleted.
			file.delete();
		}
		open();
	}

	@Override
	public synchronized void finalize() {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				// already closed
			}
			out = null;
		}
	}
}
