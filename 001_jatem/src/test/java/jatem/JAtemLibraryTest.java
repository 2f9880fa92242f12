/*
 * Drives the native switcher bindings directly against a switcher answering at 127.0.0.1. The test
 * connects, reads the program name into a byte buffer, sets the preview by name and reads its id
 * back, then sets a media player's source and checks it in the mapped struct before disconnecting.
 * Each expected value depends on that switcher's fixed inputs.
 */
package jatem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bridj.CLong;
import org.bridj.Pointer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.DisabledOnOs;
import org.junit.jupiter.api.condition.OS;

@DisabledOnOs(value = OS.LINUX, architectures = "aarch64", disabledReason = "BridJ 0.7.0 ships no native library for Linux aarch64")
class JAtemLibraryTest {
	@Test
	void callsThatOnlyTheBindingsMake() {
		JAtemLibrary.initAtem();
		Pointer<AtemSwitcher> switcher = Pointer.allocate(AtemSwitcher.class);
		assertEquals(0, JAtemLibrary.connectTo(Pointer.pointerToCString("127.0.0.1"), switcher));
		assertTrue(JAtemLibrary.isConnected(switcher));

		Pointer<Byte> name = Pointer.allocateBytes(256);
		assertEquals(0, JAtemLibrary.getProgramName(switcher, 1000, name, 256));
		assertEquals("Color Bars", name.getCString());
		// A size of 6 leaves room for five characters plus the terminating zero, so the name comes
		// back cut to Color.
		assertEquals(0, JAtemLibrary.getProgramName(switcher, 1000, name, 6));
		assertEquals("Color", name.getCString());

		Pointer<CLong> id = Pointer.allocateCLong();
		assertEquals(0, JAtemLibrary.setCurrentPreviewByName(switcher, Pointer.pointerToCString("Camera 3")));
		JAtemLibrary.getCurrentPreviewId(switcher, id);
		assertEquals(3, id.getCLong());
		// Cam4 is a short name, and the test expects the by-name preview call to reject it with a
		// nonzero result.
		assertNotEquals(0, JAtemLibrary.setCurrentPreviewByName(switcher, Pointer.pointerToCString("Cam4")));

		assertEquals(0, JAtemLibrary.setMediaPlayerSource(switcher, 1, 2, 7));
		// The struct behind the pointer shows the call's effect: media player 1 now holds type 2
		// and index 7.
		assertEquals(2, switcher.get().mediaPlayers().get(1).type());
		assertEquals(7, switcher.get().mediaPlayers().get(1).index());

		JAtemLibrary.disconnect(switcher);
		assertFalse(JAtemLibrary.isConnected(switcher));
		// Disconnecting also clears the struct's own connected flag, not only the answer of
		// isConnected.
		assertEquals(0, switcher.get().isConnected());
	}
}
