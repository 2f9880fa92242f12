/*
 * Checks that the input model stays empty until it is fed a connected switcher, then lists that
 * switcher's eight inputs. A listener records each contentsChanged event, so the test can see that
 * update announced the new contents.
 */
package oncore.units.ATEM;

import static org.junit.jupiter.api.Assertions.assertEquals;

import jatem.AtemSwitcher;
import jatem.JAtemLibrary;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.bridj.Pointer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.DisabledOnOs;
import org.junit.jupiter.api.condition.OS;

@DisabledOnOs(value = OS.LINUX, architectures = "aarch64", disabledReason = "BridJ 0.7.0 ships no native library for Linux aarch64")
class SwitcherInputIndexModelTest {
	@Test
	void listsTheInputsOfAConnectedSwitcher() {
		JAtemLibrary.initAtem();
		Pointer<AtemSwitcher> switcher = Pointer.allocate(AtemSwitcher.class);
		JAtemLibrary.connectTo(Pointer.pointerToCString("127.0.0.1"), switcher);
		// A model built with null holds no inputs, so its size is 0 until update is called.
		SwitcherInputIndexModel model = new SwitcherInputIndexModel(null);
		assertEquals(0, model.getSize());
		List<ListDataEvent> changes = new ArrayList<>();
		model.addListDataListener(new ListDataListener() {
			public void intervalAdded(ListDataEvent _event) {
			}

			public void intervalRemoved(ListDataEvent _event) {
			}

			public void contentsChanged(ListDataEvent _event) {
				changes.add(_event);
			}
		});
		// update reads the inputs from the struct the native library filled in on connect, and
		// reports them as one contents change.
		model.update(switcher.get());
		assertEquals(8, model.getSize());
		assertEquals(8, changes.get(0).getIndex1());
		assertEquals("Camera 2", model.getElementNameAt(2));
		// Entry 5 is the Color Bars input, whose id on this switcher is 1000.
		assertEquals(1000, model.getElementAt(5).inputId());
	}
}
