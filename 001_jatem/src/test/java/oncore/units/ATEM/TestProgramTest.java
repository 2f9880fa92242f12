package oncore.units.ATEM;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.condition.DisabledOnOs;
import org.junit.jupiter.api.condition.OS;

@DisabledOnOs(value = OS.LINUX, architectures = "aarch64", disabledReason = "BridJ 0.7.0 ships no native library for Linux aarch64")
class TestProgramTest {
	/**
	 * The annotation is written in full because the simple name Test in this package refers to the
	 * program under test.
	 */
	@org.junit.jupiter.api.Test
	void runsItsCommandsAgainstTheSwitcherAtTheGivenAddress() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// Autoflush makes each println reach the buffer at once, so nothing is lost when output is
		// restored.
		System.setOut(new PrintStream(out, true));
		try {
			Test.main(new String[] { "127.0.0.1" });
		} finally {
			// Restoring in finally keeps later tests printing to the console even if main throws.
			System.setOut(stdout);
		}
		List<String> lines = out.toString().lines().collect(Collectors.toList());
		assertEquals("0", lines.get(0));
		assertTrue(lines.contains("in # 3, short name = Cam3, long name = Camera 3 id = 3"), out.toString());
		assertTrue(lines.contains("num media players: 2"));
		int setProgram = lines.indexOf("prog id: 0");
		// The line after the first program id shows the id after the switch, 0 before and 4 after.
		assertEquals("prog id: 0, 4", lines.get(setProgram + 1));
		assertTrue(lines.contains("current program name: Cam4"));
		List<String> byShortName = lines.stream().filter(l -> l.startsWith("result: ")).collect(Collectors.toList());
		assertEquals("result: 0", byShortName.get(0));
		assertNotEquals("result: 0", byShortName.get(1));
	}
}
