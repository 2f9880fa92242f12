/*
 * Tests the ATEM Switcher unit through the same reflection helpers as the command-line host. Each
 * test starts a unit, then checks its published outputs, the status and default output of exposed
 * function calls, and how it reconnects and shuts down. A unit left in the field is shut down
 * after each test.
 */
package oncore.units.ATEM;

import static examples.AtemSwitcherHost.createUnit;
import static examples.AtemSwitcherHost.runFunction;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.toolsonair.core.workflow.model.SyntheticUnit;
import com.toolsonair.core.workflow.model.Workflow;
import com.toolsonair.core.workflow.model.port.StringPort;
import com.toolsonair.core.workflow.model.unit.exposing.ExposedUnitFunction;

import jatem.AtemSwitcher;
import jatem.JAtemLibrary;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.bridj.Pointer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.DisabledOnOs;
import org.junit.jupiter.api.condition.OS;

@DisabledOnOs(value = OS.LINUX, architectures = "aarch64", disabledReason = "BridJ 0.7.0 ships no native library for Linux aarch64")
class ATEMSwitcherTest {
	private final Workflow workflow = new Workflow();
	private ATEMSwitcher unit;

	/**
	 * Starts the unit in the host's order: fill ports, set the address, startUp, then execute,
	 * which connects.
	 */
	private void start(String _address) throws ReflectiveOperationException {
		unit = createUnit();
		unit.inputIPAddress.set(_address);
		unit.startUp(workflow, 0);
		unit.execute(workflow);
	}

	private static String status(SyntheticUnit _call) {
		return ((StringPort) _call.getPortByName("Status Code")).get();
	}

	@AfterEach
	void shutDown() {
		// Tests that shut their unit down themselves set the field to null so it is not shut down
		// twice.
		if (unit != null)
			unit.shutDown(workflow);
	}

	@Test
	void connectingPublishesTheSwitcherAndFiresTheDefaultOutput() throws Exception {
		start("127.0.0.1");
		assertEquals("0", unit.outputStatus.get());
		assertEquals(8, unit.outputNumInputs.get());
		assertEquals(2, unit.outputNumMediaPlayers.get());
		assertEquals(8, unit.outputInputs.get().size());
		// Each input row holds the short name, long name and id as strings.
		assertEquals(List.of("Bars", "Color Bars", "1000"), unit.outputInputs.get().get(5));
		assertEquals("long Name: Camera 1, short name: Cam1, ID: 1", unit.outputCurrentProgram.get());
		assertEquals("long Name: Camera 2, short name: Cam2, ID: 2", unit.outputCurrentPreview.get());
		assertTrue(unit.isDefaultOutputTriggered());
	}

	@Test
	void switchingFindsInputsByIdLongNameAndShortName() throws Exception {
		start("127.0.0.1");
		for (String function : List.of("Switch Program", "Switch Preview")) {
			for (String input : List.of("1000", "Camera 3", "MP1")) {
				SyntheticUnit call = runFunction(unit, function, input);
				assertEquals("0", status(call), function + " " + input);
				assertTrue(call.isDefaultOutputTriggered());
			}
			// A name that matches no input returns status -1 and leaves the default output
			// unfired.
			SyntheticUnit unknown = runFunction(unit, function, "Cam9");
			assertEquals("-1", status(unknown));
			assertFalse(unknown.isDefaultOutputTriggered());
		}
		// The current program and preview outputs change only after idle, so idle runs before they
		// are read.
		unit.idle(workflow);
		assertEquals("long Name: Media Player 1, short name: MP1, ID: 3010", unit.outputCurrentProgram.get());
		assertEquals("long Name: Media Player 1, short name: MP1, ID: 3010", unit.outputCurrentPreview.get());
	}

	@Test
	void mediaPlayersPastTheCountFail() throws Exception {
		start("127.0.0.1");
		// Media players are counted from 0, so with two players index 1 is the last valid one and
		// 2 is past the count.
		SyntheticUnit last = runFunction(unit, "Start Media Player", "1");
		assertEquals("0", status(last));
		assertTrue(last.isDefaultOutputTriggered());
		SyntheticUnit past = runFunction(unit, "Set Media Player Clip Frame", "2", "10");
		assertNotEquals("0", status(past));
		assertFalse(past.isDefaultOutputTriggered());
	}

	@Test
	void withoutAValidAddressEveryFunctionFails() throws Exception {
		// One address is empty and the other has an out-of-range octet, so neither can connect;
		// every exposed function is called with 1 for each argument.
		for (String address : List.of("", "127.0.0.300")) {
			start(address);
			for (Method function : ATEMSwitcher.class.getMethods()) {
				ExposedUnitFunction exposed = function.getAnnotation(ExposedUnitFunction.class);
				if (exposed == null)
					continue;
				String[] arguments = new String[function.getParameterCount() - 1];
				Arrays.fill(arguments, "1");
				SyntheticUnit call = runFunction(unit, exposed.name(), arguments);
				assertEquals("-1", status(call), exposed.name());
				assertFalse(call.isDefaultOutputTriggered());
			}
			assertNull(unit.switcher);
			assertEquals("Not Connected", unit.outputStatus.get());
			unit.shutDown(workflow);
		}
		// The unit was already shut down in the loop, so the field is cleared before the
		// after-each step runs.
		unit = null;
	}

	@Test
	void anAddressWhereNoSwitcherAnswersIsRetriedOnIdle() throws Exception {
		// The address is reserved for documentation, so no switcher answers there; a later idle
		// retries with the corrected address.
		start("192.0.2.1");
		assertNotEquals("0", unit.outputStatus.get());
		assertFalse(unit.isDefaultOutputTriggered());
		unit.inputIPAddress.set("127.0.0.1");
		unit.idle(workflow);
		assertEquals("0", unit.outputStatus.get());
		assertEquals(8, unit.outputNumInputs.get());
	}

	@Test
	void shutDownDisconnects() throws Exception {
		start("127.0.0.1");
		// The pointer is kept because shutDown clears the field, yet the test still needs to ask
		// the library about it.
		Pointer<AtemSwitcher> switcher = unit.switcher;
		unit.shutDown(workflow);
		assertFalse(JAtemLibrary.isConnected(switcher));
		assertNull(unit.switcher);
		unit = null;
	}

	@Test
	void shuttingDownOneUnitLeavesAnotherWorking() throws Exception {
		start("127.0.0.2");
		ATEMSwitcher other = unit;
		start("127.0.0.1");
		// Shutting down the first unit must not disconnect the second, which still performs a cut
		// with status 0.
		other.shutDown(workflow);
		assertEquals("0", status(runFunction(unit, "Perform Cut")));
	}
}
