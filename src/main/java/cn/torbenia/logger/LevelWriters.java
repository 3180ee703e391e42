/*
 * Holds one rolling writer per log level.
 */
package cn.torbenia.logger;

/**
 * 各级别日志的写入器，未开启的级别为null
 */
class LevelWriters {
	RollingFileWriter error;
	RollingFileWriter debug;
	RollingFileWriter warn;
}
