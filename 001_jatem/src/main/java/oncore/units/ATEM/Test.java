/*
 * Command-line exercise of the native switcher library. It initialises the natives, connects to
 * the address given as the first argument or to a built-in default, and prints the connect result.
 * It then lists the inputs and media players and steps program and preview through the inputs. It
 * also reads and sets the current program and preview by id and by short name. Last, it runs an
 * auto transition, a cut and a fade to black, printing each result code.
 */
package oncore.units.ATEM;

import jatem.AtemInput;
import jatem.AtemMediaPlayer;
import jatem.AtemSwitcher;
import jatem.JAtemLibrary;

import org.bridj.CLong;
import org.bridj.Pointer;

public class Test {
	public static void main(String[] args) throws InterruptedException {

		System.setProperty("jna.debug_load", "true");

		JAtemLibrary.initAtem();

		String ip = "192.168.0.240";
		if (args.length > 0)
			ip = args[0];

		int result;
		Pointer<AtemSwitcher> switcher = Pointer.allocate(AtemSwitcher.class);
		// connect
		result = JAtemLibrary.connectTo(Pointer.pointerToCString(ip), switcher);
		System.out.println(result);

		// print input names
		for (int i = 0; i < switcher.get().numInputs(); i++) {
			AtemInput ai = switcher.get().inputs().get(i);
			System.out.println("in # " + i + ", short name = " + ai.shortName().getString(Pointer.StringType.C)
					+ ", long name = " + ai.longName().getString(Pointer.StringType.C) + " id = " + ai.inputId());
		}
		{
			// print media players
			System.out.println("num media players: " + switcher.get().numMediaPlayers());
			for (int i = 0; i < switcher.get().numMediaPlayers(); i++) {
				AtemMediaPlayer p = switcher.get().mediaPlayers().get(i);
				System.out.println("#" + i + ": type = " + p.type() + ", index = " + p.index());
			}
		}
		{
			// Stopping at numInputs - 1 keeps the preview index i + 1 in range: with 8 inputs,
			// program goes through 0 to 6 and preview through 1 to 7, with a 500 ms pause after
			// each switch.
			for (int i = 0; i < switcher.get().numInputs() - 1; i++) {
				System.out.println("switching program: " + i);
				JAtemLibrary.setIndCurrentProgram(switcher, i);
				Thread.sleep(500);
				System.out.println("switching preview: " + (i + 1));
				JAtemLibrary.setIndCurrentPreview(switcher, i + 1);
				Thread.sleep(500);
			}
		}
		{
			Pointer<CLong> out_id = Pointer.allocateCLong();
			result = JAtemLibrary.getCurrentProgramId(switcher, out_id);
			System.out.println("prog id: " + result + ", " + out_id.getInt());
			// A 256-byte native buffer receives the C string, and 256 is passed as its capacity.
			Pointer<Byte> name = Pointer.allocateBytes(256);
			result = JAtemLibrary.getCurrentProgramName(switcher, name, 256);
			System.out.println(result + ", name = " + name.getCString());
			result = JAtemLibrary.setCurrentProgramId(switcher, 4);
			System.out.println("prog id: " + result);
			result = JAtemLibrary.getCurrentProgramId(switcher, out_id);
			System.out.println("prog id: " + result + ", " + out_id.getInt());

			result = JAtemLibrary.getCurrentPreviewId(switcher, out_id);
			System.out.println("prev id: " + result + ", " + out_id.getInt());
			result = JAtemLibrary.setCurrentPreviewId(switcher, 2);
			System.out.println("prev id: " + result);

			Pointer<Byte> prog_name = Pointer.allocateBytes(256);
			JAtemLibrary.getCurrentProgramShortName(switcher, prog_name, 256);
			System.out.println("current program name: " + prog_name.getString(Pointer.StringType.C));

			result = JAtemLibrary.getCurrentPreviewId(switcher, out_id);
			System.out.println("prev id: " + result + ", " + out_id.getInt());

			Pointer<Byte> prev_name = Pointer.allocateBytes(256);
			// out_id holds the preview id read just above, so this prints the current preview's
			// short name through the program-name lookup keyed by id.
			JAtemLibrary.getProgramShortName(switcher, out_id.getCLong(), prev_name, 256);
			System.out.println("current preview name: " + prev_name.getString(Pointer.StringType.C));

			result = JAtemLibrary.setCurrentProgramByShortName(switcher, Pointer.pointerToCString("Cam3"));
			System.out.println("result: " + result);

			result = JAtemLibrary.setCurrentPreviewByShortName(switcher, Pointer.pointerToCString("JP"));
			System.out.println("result: " + result);

		}

		{
			// The three transitions run back to back with no pause between them, each printing its
			// native result code.
			result = JAtemLibrary.performAutoTransition(switcher);
			System.out.println("performAutoTransition: " + result);
			result = JAtemLibrary.performCut(switcher);
			System.out.println("performCut: " + result);
			result = JAtemLibrary.performFadeToBlack(switcher);
			System.out.println("performFadeToBlack: " + result);
		}

	}

}
