/*
 * Parses an INI-style file once, at construction, into a map of section name to key/value map, and
 * answers every lookup from that map. getValue and getValueInt each come in a form that throws and
 * a form that returns a default. existValue tests whether a comma-separated value contains a word.
 */
package cn.torbenia.configuration;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.naming.ConfigurationException;

/**
 * INI格式的配置文件：[SECTION]下为key=value，以#或;开头的行为注释
 */
public class Configuration {
	/**
	 * Section name -> (key -> value), filled only by the constructor.
	 */
	private final Map<String, Map<String, String>> sections = new HashMap<String, Map<String, String>>();

	public Configuration(String path) throws ConfigurationException {
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
			// Null until the first [header], so key lines before any section are dropped.
			Map<String, String> section = null;
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
					continue;
				}
				if (line.startsWith("[") && line.endsWith("]")) {
					// A repeated header gets a fresh map, so the keys from the earlier section of
					// that name are lost.
					section = new HashMap<String, String>();
					sections.put(line.substring(1, line.length() - 1).trim(), section);
				} else if (section != null && line.indexOf('=') > 0) {
					int i = line.indexOf('=');
					section.put(line.substring(0, i).trim(), line.substring(i + 1).trim());
				}
			}
		} catch (IOException e) {
			ConfigurationException ce = new ConfigurationException("read config file <" + path + "> failed.");
			ce.setRootCause(e);
			throw ce;
		}
	}

	/**
	 * 段不存在时返回null；段存在而键不存在时抛出异常
	 */
	public String getValue(String section, String key) throws ConfigurationException {
		Map<String, String> sec = sections.get(section);
		if (sec == null) {
			return null;
		}
		String value = sec.get(key);
		if (value == null) {
			throw new ConfigurationException("[" + section + "] " + key + " is not configured.");
		}
		return value;
	}

	/**
	 * 段或键不存在时返回默认值
	 */
	public String getValue(String section, String key, String defaultValue) {
		Map<String, String> sec = sections.get(section);
		String value = sec == null ? null : sec.get(key);
		return value == null ? defaultValue : value;
	}

	/**
	 * 段或键不存在、或值不是整数时抛出异常
	 */
	public int getValueInt(String section, String key) throws ConfigurationException {
		// A missing section makes getValue return null, which parseInt rejects, so this reports
		// "is not an integer: null" instead of a missing key.
		String value = getValue(section, key);
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			throw new ConfigurationException("[" + section + "] " + key + " is not an integer: " + value);
		}
	}

	/**
	 * 段或键不存在、或值不是整数时返回默认值
	 */
	public int getValueInt(String section, String key, int defaultValue) {
		try {
			// A null from a missing entry also makes parseInt throw NumberFormatException, so it
			// falls back to the default just as "abc" would.
			return Integer.parseInt(getValue(section, key, null));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * 以逗号分隔的值中是否含有word
	 */
	public boolean existValue(String section, String key, String word) {
		String value = getValue(section, key, null);
		if (value == null) {
			return false;
		}
		// Items are trimmed, so for "SM2, SM4" the word "SM4" matches; the word itself is not
		// trimmed.
		for (String s : value.split(",")) {
			if (s.trim().equals(word)) {
				return true;
			}
		}
		return false;
	}
}
