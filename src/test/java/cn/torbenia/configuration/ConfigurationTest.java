/*
 * Writes a small configuration file and checks how Configuration reads it. An absent section gives
 * null, while a missing key in a present section throws. A string default covers a missing key and
 * an integer default covers an unparsable value. existValue tests membership in a comma-separated
 * list.
 */
package cn.torbenia.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.naming.ConfigurationException;

import org.junit.Test;

public class ConfigurationTest {
	@Test
	public void sectionsKeysAndDefaults() throws Exception {
		File f = File.createTempFile("cfg", ".conf");
		f.deleteOnExit();
		// Includes a comment line, spaces around "=", a non-integer value and a two-item list.
		Files.write(f.toPath(), ("# comment\n[HOST1]\nhost = 127.0.0.1\nport=8018\nbad=x\n"
				+ "[LOGGER]\nlogsw=error,debug\n").getBytes(StandardCharsets.UTF_8));
		Configuration cfg = new Configuration(f.getPath());

		assertEquals("127.0.0.1", cfg.getValue("HOST1", "host"));
		assertNull(cfg.getValue("HOST2", "host"));
		try {
			cfg.getValue("HOST1", "appId");
			fail("a missing key in an existing section must throw");
		} catch (ConfigurationException expected) {
		}
		assertEquals("TCP", cfg.getValue("HOST1", "socketProtocol", "TCP"));
		assertEquals(8018, cfg.getValueInt("HOST1", "port"));
		// "x" does not parse, so the default 6 is returned.
		assertEquals(6, cfg.getValueInt("HOST1", "bad", 6));
		try {
			// With no default, getValueInt on an absent section throws, unlike getValue, which
			// returned null.
			cfg.getValueInt("GLOBAL", "workType");
			fail("an absent section has no integer");
		} catch (ConfigurationException expected) {
		}
		assertTrue(cfg.existValue("LOGGER", "logsw", "debug"));
		assertFalse(cfg.existValue("LOGGER", "logsw", "warn"));
		assertFalse(cfg.existValue("GLOBAL", "logsw", "error"));
	}
}
