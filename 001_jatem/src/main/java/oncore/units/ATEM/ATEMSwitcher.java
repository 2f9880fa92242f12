/*
 * Wraps a native ATEM switcher connection as a workflow unit. The IP Address input selects the
 * switcher, the output ports mirror its state, and the exposed functions send program, preview,
 * transition and media player commands. Every exposed function, execute and idle first call
 * maintainATEM. That method connects on first use once a valid IP is set, reconnects when the
 * native struct reports no connection, and otherwise refreshes the outputs. The first startUp of
 * any instance initialises the native library, and shutDown frees it once the shared count of
 * started units reaches zero. Each command writes its native result code to a Status Code port,
 * where -1 means no switcher or no matching input, and triggers the default output only on 0.
 */
package oncore.units.ATEM;

import com.google.common.net.InetAddresses;
import com.toolsonair.core.workflow.model.SyntheticUnit;
import com.toolsonair.core.workflow.model.UnitCategory;
import com.toolsonair.core.workflow.model.UnitPlugin;
import com.toolsonair.core.workflow.model.UnitPluginImpl;
import com.toolsonair.core.workflow.model.Workflow;
import com.toolsonair.core.workflow.model.port.ArrayPort;
import com.toolsonair.core.workflow.model.port.IntegerPort;
import com.toolsonair.core.workflow.model.port.PortDoc;
import com.toolsonair.core.workflow.model.port.StringPort;
import com.toolsonair.core.workflow.model.port.UnitDoc;
import com.toolsonair.core.workflow.model.port.index.IndexPort;
import com.toolsonair.core.workflow.model.port.param.ArrayPortParam;
import com.toolsonair.core.workflow.model.port.param.BooleanPortParam;
import com.toolsonair.core.workflow.model.port.param.IntegerPortParam;
import com.toolsonair.core.workflow.model.port.param.StringPortParam;
import com.toolsonair.core.workflow.model.unit.exposing.ExposedUnitFunction;

import jatem.AtemInput;
import jatem.AtemSwitcher;
import jatem.JAtemLibrary;

import java.util.ArrayList;

import org.bridj.CLong;
import org.bridj.Pointer;

@UnitPluginImpl(name = "ATEM Switcher", uid = -3531825990416734231L, version = "1.0")
@UnitDoc(doc = "Controls ATEM Switchers")
public class ATEMSwitcher extends UnitPlugin {
	protected static final long serialVersionUID = -3531825990416734231L;

	/**
	 * Shared by all instances in the JVM: the flag stops startUp from calling initAtem more than
	 * once, and the count of started units decides when shutDown may call freeAtem.
	 */
	static boolean initATEMNatives = false;
	static int startedUnits = 0;

	@PortDoc(doc = "IP Address")
	@StringPortParam(isInput = true, name = "IP Address", uid = "ipad")
	public StringPort inputIPAddress;

	@PortDoc(doc = "Status")
	@StringPortParam(isOutput = true, name = "Status", value = "Not Connected", uid = "stat")
	public StringPort outputStatus;

	@PortDoc(doc = "Current Program")
	@StringPortParam(isOutput = true, name = "Current Program", uid = "cupo")
	public StringPort outputCurrentProgram;

	@PortDoc(doc = "Current Preview")
	@StringPortParam(isOutput = true, name = "Current Preview", uid = "cupv")
	public StringPort outputCurrentPreview;

	@PortDoc(doc = "Number of available media players")
	@IntegerPortParam(isOutput = true, name = "Number of Media Players", uid = "nmps")
	public IntegerPort outputNumMediaPlayers;

	@PortDoc(doc = "Number of available inputs")
	@IntegerPortParam(isOutput = true, name = "Number of Inputs", uid = "nins")
	public IntegerPort outputNumInputs;

	@PortDoc(doc = "Available inputs")
	@ArrayPortParam(isOutput = true, name="Inputs",uid="inpu")
	public ArrayPort outputInputs;

	/**
	 * Native struct allocated by maintainATEM and passed to every JAtemLibrary call; null means no
	 * connection has been attempted since start or the last shutDown.
	 */
	Pointer<AtemSwitcher> switcher = null;
	ArrayList<IndexPort> indexPorts = new ArrayList<IndexPort>();
	ArrayList<String> items = new ArrayList<String>();

	/**
	 * Holds the Java view of the allocated struct from its allocation in maintainATEM until
	 * shutDown removes it, so the object stays strongly reachable while this unit uses it.
	 */
	private ArrayList<AtemSwitcher> gcProtector = new ArrayList<>();

	/**
	 * Findes the switcher input with the specified id and returns its index in the switcher input array. <p>
	 * The identifier can be <ol> 
	 *  <li> Input ID, e.g. 1 for input 1
	 *  <li> Long name, e.g. "Input 1" 
	 *  <li> Short name, e.g. "In 1" 
	 *  </ol>
	 * @param _id
	 * @return the index of the input or Integer.MAX_VALUE if not found
	 */
	private int findSwitcherInputByID(String _id) {
		// Each input is tested against its short name, then its long name, then its decimal input
		// id before the next input is tried, so the lowest index matching any of the three wins;
		// for example "3" picks index 0 if that input's short name is "3", even when another input
		// has id 3.
		int num_ins = switcher.get().numInputs();
		for (int i = 0; i < num_ins; i++) {
			if( switcher.get().inputs().get(i).shortName().getCString().equals(_id) ) return i;
			if( switcher.get().inputs().get(i).longName().getCString().equals(_id) ) return i;
			String id_str = "" + switcher.get().inputs().get(i).inputId();
			if( id_str.equals(_id) ) return i;
		}
		// Integer.MAX_VALUE is the not-found sentinel that callers test for; it can never be a
		// real index because indices stay below numInputs.
		return Integer.MAX_VALUE;
	}
	/**
	 * Findes the switcher input with the specified input  id and returns its index in the switcher input array. <p>
	 * @param _id
	 * @return the index of the input or Integer.MAX_VALUE if not found
	 */
	private int findSwitcherInputByInputID(long _id) {
		// Matches only the numeric input id, which is the form the current program and preview id
		// queries deliver, unlike the name-or-id search above.
		int num_ins = switcher.get().numInputs();
		for (int i = 0; i < num_ins; i++) {
			if( switcher.get().inputs().get(i).inputId()== _id ) return i;
		}
		return Integer.MAX_VALUE;
	}
		
	@ExposedUnitFunction(name = "Switch Program", uid = "swi2")
	@StringPortParam(name = "Status Code", uid = "stat")
	public void switchProgramFunction(SyntheticUnit _unit,
			@StringPortParam(name = "ID", uid = "idee") String _id) {
		// get the outputs that this function uses
		StringPort statusCodePort = (StringPort) _unit
				.getPortByName("Status Code");
		// set the outputs
		int result = -1;
		// Connects or refreshes before the command, so the first command after a valid IP is set
		// opens the connection itself.
		maintainATEM();
		if( switcher != null ){
			// find the id 
			int id = findSwitcherInputByID(_id);
			// An unknown ID leaves result at -1, so Status Code reads "-1" and the default output
			// is not triggered.
			if( id != Integer.MAX_VALUE)
				result = JAtemLibrary.setIndCurrentProgram(switcher,id);
		}
		statusCodePort.set("" + result);
		// do this to trigger the next function - anything connected to
		// this units default output
		// will be run as soon as this function is done.
		if (result == 0)
			_unit.setDefaultOutputTrigger();
	}

	@ExposedUnitFunction(name = "Switch Preview", uid = "swit")
	@StringPortParam(name = "Status Code", uid = "stat")
	public void switchPreviewFunction(SyntheticUnit _unit,
			@StringPortParam(name = "ID", uid = "idee") String _id) {
		// get the outputs that this function uses
		StringPort statusCodePort = (StringPort) _unit
				.getPortByName("Status Code");
		// set the outputs
		int result = -1;
		maintainATEM();
		if( switcher != null ){
			// find the id 
			int id = findSwitcherInputByID(_id);
			if( id != Integer.MAX_VALUE)
				result = JAtemLibrary.setIndCurrentPreview(switcher,id);
		}
		if (result == 0)
			_unit.setDefaultOutputTrigger();
		statusCodePort.set("" + result);
	}

	@ExposedUnitFunction(name = "Start Media Player", uid = "sapl")
	@StringPortParam(name = "Status Code", uid = "stat")
	public void startMediaPlayerFunction(SyntheticUnit _unit,
			@IntegerPortParam(name = "ID", uid = "nmee") int _id) {
		// get the outputs that this function uses
		StringPort statusCodePort = (StringPort) _unit
				.getPortByName("Status Code");
		// set the outputs
		int result = -1;
		maintainATEM();
		if( switcher != null ){
			// The integer ID goes to the library unchanged as the media player number; unlike the
			// switch functions there is no lookup or range check here.
			result = JAtemLibrary.setMediaPlayerPlaying(switcher,_id,true);
		}
		if (result == 0)
			_unit.setDefaultOutputTrigger();
		statusCodePort.set("" + result);
	}

	@ExposedUnitFunction(name = "Stop Media Player", uid = "stpl")
	@StringPortParam(name = "Status Code", uid = "stat")
	public void stopMediaPlayerFunction(SyntheticUnit _unit,
			@IntegerPortParam(name = "ID", uid = "nmee") int _id) {
		// get the outputs that this function uses
		StringPort statusCodePort = (StringPort) _unit
				.getPortByName("Status Code");
		// set the outputs
		int result = -1;
		maintainATEM();
		if( switcher != null ){
			result = JAtemLibrary.setMediaPlayerPlaying(switcher,_id,false);
		}
		if (result == 0)
			_unit.setDefaultOutputTrigger();
		statusCodePort.set("" + result);
	}

	@ExposedUnitFunction(name = "Set Media Player Loop", uid = "sloo")
	@StringPortParam(name = "Status Code", uid = "stat")
	public void setMediaPlayerLoopFunction(SyntheticUnit _unit,
			@IntegerPortParam(name = "ID", uid = "nmee") int _id,
			@BooleanPortParam(name = "loop", uid = "loop") boolean _loop ) {
		// get the outputs that this function uses
		StringPort statusCodePort = (StringPort) _unit
				.getPortByName("Status Code");
		// set the outputs
		int result = -1;
		maintainATEM();
		if( switcher != null ){
			// _loop is passed straight through as the loop flag for the chosen player.
			result = JAtemLibrary.setMediaPlayerLoop(switcher,_id,_loop);
		}
		if (result == 0)
			_unit.setDefaultOutputTrigger();
		statusCodePort.set("" + result);
	}

	@ExposedUnitFunction(name = "Set Media Player At Beginning", uid = "sbeg")
	@StringPortParam(name = "Status Code", uid = "stat")
	public void setMediaPlayerAtBeginningFunction(SyntheticUnit _unit,
			@IntegerPortParam(name = "ID", uid = "nmee") int _id ) {
		// get the outputs that this function uses
		StringPort statusCodePort = (StringPort) _unit
				.getPortByName("Status Code");
		// set the outputs
		int result = -1;
		maintainATEM();
		if( switcher != null ){
			result = JAtemLibrary.setMediaPlayerAtBeginning(switcher,_id);
		}
		if (result == 0)
			_unit.setDefaultOutputTrigger();
		statusCodePort.set("" + result);
	}

	@ExposedUnitFunction(name = "Set Media Player Clip Frame", uid = "sclf")
	@StringPortParam(name = "Status Code", uid = "stat")
	public void setMediaPlayerClipFrameFunction(SyntheticUnit _unit,
			@IntegerPortParam(name = "ID", uid = "nmee") int _id,
			@IntegerPortParam(name = "Clip Frame", uid = "fram") int _frame ) {
		// get the outputs that this function uses
		StringPort statusCodePort = (StringPort) _unit
				.getPortByName("Status Code");
		// set the outputs
		int result = -1;
		maintainATEM();
		if( switcher != null ){
			result = JAtemLibrary.setMediaPlayerClipFrame(switcher,_id,_frame);
		}
		if (result == 0)
			_unit.setDefaultOutputTrigger();
		statusCodePort.set("" + result);
	}

	@ExposedUnitFunction(name = "Perform Auto Transition", uid = "autt")
	@StringPortParam(name = "Status Code", uid = "stat")
	public void performAutoTransistionFunction(SyntheticUnit _unit) {
		// get the outputs that this function uses
		StringPort statusCodePort = (StringPort) _unit
				.getPortByName("Status Code");
		// set the outputs
		int result = -1;
		maintainATEM();
		if( switcher != null ){
			// The transition functions take no arguments and act on the switcher as a whole; as
			// elsewhere, only a 0 result triggers the default output.
			result = JAtemLibrary.performAutoTransition(switcher);
		}
		if (result == 0)
			_unit.setDefaultOutputTrigger();
		statusCodePort.set("" + result);
	}

	@ExposedUnitFunction(name = "Perform Cut", uid = "perc")
	@StringPortParam(name = "Status Code", uid = "stat")
	public void performCutFunction(SyntheticUnit _unit) {
		// get the outputs that this function uses
		StringPort statusCodePort = (StringPort) _unit
				.getPortByName("Status Code");
		// set the outputs
		int result = -1;
		maintainATEM();
		if( switcher != null ){
			result = JAtemLibrary.performCut(switcher);
		}
		if (result == 0)
			_unit.setDefaultOutputTrigger();
		statusCodePort.set("" + result);
	}

	@ExposedUnitFunction(name = "Perform Fade To Black", uid = "pf2b")
	@StringPortParam(name = "Status Code", uid = "stat")
	public void performFadeToBlackFunction(SyntheticUnit _unit) {
		// get the outputs that this function uses
		StringPort statusCodePort = (StringPort) _unit
				.getPortByName("Status Code");
		// set the outputs
		int result = -1;
		maintainATEM();
		if( switcher != null ){
			result = JAtemLibrary.performFadeToBlack(switcher);
		}
		statusCodePort.set("" + result);
		if (result == 0)
			_unit.setDefaultOutputTrigger();
	}

	public UnitCategory[] getCategories() {
		return new UnitCategory[] { UnitCategory.ROUTER_CONTROL };
	}

	@Override
	public boolean startUp(Workflow _workflow, long _delay) {
		// Only the first instance to start initialises the natives; later instances just increment
		// the shared count.
		if (!initATEMNatives) {
			JAtemLibrary.initAtem();
			initATEMNatives = true;
		}
		startedUnits++;
		return super.startUp(_workflow, _delay);
	}

	@Override
	public boolean shutDown(Workflow _workflow) {
		startedUnits--;
		// Teardown runs only when a struct was allocated: the reference leaves gcProtector, an
		// open connection is closed, and switcher is reset to null so a restart connects afresh
		// through maintainATEM.
		if (switcher != null && switcher.get() != null) {
			gcProtector.remove(switcher.get());
			if (JAtemLibrary.isConnected(switcher)) {
				JAtemLibrary.disconnect(switcher);
			}
			// freeAtem is global, so the natives are released only when no other started instance
			// is left; the next startUp re-initialises.
			if (startedUnits == 0) {
				JAtemLibrary.freeAtem();
				initATEMNatives = false;
			}
			switcher = null;
		}
		return super.shutDown(_workflow);
	}

	public void execute(Workflow _workflow) {
		maintainATEM();
		// The default output fires only while the struct reports a live connection; after a failed
		// connect the workflow path stops here.
		if(switcher != null && switcher.get().isConnected() > 0){
			this.setDefaultOutputTrigger();
		}	
	}

	@Override
	public void idle(Workflow _workflow) {
		// Polling from idle keeps retrying the connection and refreshing the outputs between
		// function calls.
		maintainATEM();
		super.idle(_workflow);
	}

	private void updateProgramPreviewOutputs(){
		// One native CLong buffer serves both the program and the preview query and is released at
		// the end of the method.
		Pointer<CLong> out_id = Pointer.allocateCLong();
		JAtemLibrary.getCurrentProgramId(switcher, out_id);
		int prog_index = findSwitcherInputByInputID(out_id.getInt());
		// If the reported id matches no input, the port keeps its previous text, which after
		// updateOutputs is the empty string.
		if( prog_index != Integer.MAX_VALUE )
			outputCurrentProgram.set("long Name: " + 
					switcher.get().inputs().get(prog_index).longName().getCString() + 
					", short name: " + 
					switcher.get().inputs().get(prog_index).shortName().getCString() +
					", ID: " +
					switcher.get().inputs().get(prog_index).inputId() );

		JAtemLibrary.getCurrentPreviewId(switcher, out_id);
		int prev_index = findSwitcherInputByInputID(out_id.getInt());
		if( prev_index != Integer.MAX_VALUE )
			outputCurrentPreview.set("long Name: " + 
					switcher.get().inputs().get(prev_index).longName().getCString() + 
					", short name: " + 
					switcher.get().inputs().get(prev_index).shortName().getCString() +
					", ID: " +
					switcher.get().inputs().get(prev_index).inputId() );
		out_id.release();

	}

	private void updateOutputs(){
		// Every output is reset first, so with no switcher the ports show empty and zero values
		// rather than stale data.
		outputCurrentPreview.set("");
		outputCurrentProgram.set("");
		outputNumMediaPlayers.set(0);
		outputNumInputs.set(0);
		outputInputs.get().clear();

		if( switcher == null ) return;
		updateProgramPreviewOutputs();

		// update media player data
		outputNumMediaPlayers.set(switcher.get().numMediaPlayers());
		// update input data
		int num_ins = switcher.get().numInputs();
		outputNumInputs.set( num_ins );
		// Each row of the Inputs array is [short name, long name, input id as text] in switcher
		// index order; with 4 inputs, outputNumInputs is 4 and the array has 4 rows.
		for (int i = 0; i < num_ins; i++) {
			ArrayList<String> rec_data = new ArrayList<>();
			rec_data.add(switcher.get().inputs().get(i).shortName().getCString());
			rec_data.add(switcher.get().inputs().get(i).longName().getCString());
			rec_data.add("" + switcher.get().inputs().get(i).inputId());
			outputInputs.get().add(rec_data);
		}
		// The array list is mutated in place rather than replaced through set, so the change is
		// announced explicitly.
		outputInputs.broadcastValueChange();
	}
	
	/**
	 * Guava's InetAddresses.forString accepts only IPv4 or IPv6 literals and does no DNS lookup,
	 * so host names count as invalid; any exception maps to false.
	 */
	public static boolean isValidIP(String _ip){
		try{
		    InetAddresses.forString(_ip);
		}catch(Exception e){
		    return false;
		}
		return true;
	}
	
	private void maintainATEM() {
		if (switcher == null	) {
			// With an empty or non-literal address nothing is allocated, so switcher stays null
			// and every command reports -1.
			if( inputIPAddress.get().isEmpty() || ! isValidIP(inputIPAddress.get()) ) return;
			// The struct is allocated before connecting and kept even if connectTo fails, so the
			// next call takes the reconnect branch instead of allocating again.
			switcher = Pointer.allocate(AtemSwitcher.class);
			gcProtector.add(switcher.get());
			int result = JAtemLibrary.connectTo(Pointer.pointerToCString(inputIPAddress.get()), switcher);
			outputStatus.set("" + result);
			updateOutputs();
		} else if (switcher.get().isConnected() == 0) {
			// Reconnects to whatever the IP Address port holds now, so a changed address takes
			// effect only after the connection drops.
			int result = JAtemLibrary.connectTo(Pointer.pointerToCString(inputIPAddress.get()), switcher);
			outputStatus.set("" + result);
			updateOutputs();
			if(switcher.get().isConnected() > 0)
				info("successfully reconnected");
		} else {
			// While connected, the outputs are rebuilt on every call; the changed flags are then
			// cleared one per call, preview before program, each followed by another program and
			// preview refresh.
			updateOutputs();
			if(switcher.get().previewChanged() > 0) {
				switcher.get().previewChanged(0);
				updateProgramPreviewOutputs();
			} else if(switcher.get().programChanged() > 0) {
				switcher.get().programChanged(0);
				updateProgramPreviewOutputs();
			}
		}
	}

}
