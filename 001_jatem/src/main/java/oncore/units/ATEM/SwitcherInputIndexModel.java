/*
 * Presents the inputs of a native switcher struct as an index port list model, naming each entry
 * by its long name and reporting an empty list while no switcher is set.
 */
package oncore.units.ATEM;

import com.toolsonair.core.workflow.model.port.index.IndexPort;
import com.toolsonair.core.workflow.model.port.index.IndexPortModel;

import jatem.AtemInput;
import jatem.AtemSwitcher;

import java.util.ArrayList;

class SwitcherInputIndexModel extends IndexPortModel<AtemInput>{
	
	AtemSwitcher switcher;
	ArrayList<IndexPort> ports = new ArrayList<IndexPort>();
	
	public SwitcherInputIndexModel(AtemSwitcher _switcher) {
		switcher = _switcher;
	}
	
	/**
	 * Swaps in the struct and announces the range 0 to numInputs as changed; the argument must be
	 * non-null because numInputs is read from it.
	 */
	public void update(AtemSwitcher _switcher){
		switcher = _switcher;

		// notify listeners that the inputs have changed
		fireContentsChanged(this, 0, switcher.numInputs());
	}
	
	public String getElementNameAt(int _index) {
		if(switcher == null) return "";
		return switcher.inputs().get(_index).longName().getCString();
	}

	public int getSize() {
		if(switcher == null) return 0;
		return switcher.numInputs();
	}

	@Override
	public AtemInput getElementAt(int index) {
		if(switcher == null) return null;
		return switcher.inputs().get(index);
	}

	public void registerPort(IndexPort indexPort) {
		ports.add(indexPort);
	}
	
}
