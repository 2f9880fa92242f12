/*
 * Builds an ATEM Switcher unit, fills its annotated port fields by reflection, starts it against
 * the address given first on the command line, and runs execute. Each later argument names an
 * exposed function, and the next arguments up to that function's count are passed to it through a
 * synthetic unit whose status and default output are then printed. An idle step then lets the unit
 * refresh its outputs before they are printed and the unit is shut down.
 */
package examples;

import com.toolsonair.core.workflow.model.SyntheticUnit;
import com.toolsonair.core.workflow.model.Workflow;
import com.toolsonair.core.workflow.model.port.ArrayPort;
import com.toolsonair.core.workflow.model.port.IntegerPort;
import com.toolsonair.core.workflow.model.port.StringPort;
import com.toolsonair.core.workflow.model.port.param.ArrayPortParam;
import com.toolsonair.core.workflow.model.port.param.IntegerPortParam;
import com.toolsonair.core.workflow.model.port.param.StringPortParam;
import com.toolsonair.core.workflow.model.unit.exposing.ExposedUnitFunction;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import oncore.units.ATEM.ATEMSwitcher;

/**
 * Does the workflow host's part for the ATEM Switcher unit: gives it its ports, starts it, runs
 * the exposed functions named on the command line and prints what the unit published.
 * Arguments: the switcher's IP address, then each function's name followed by its arguments.
 */
public class AtemSwitcherHost {
	public static void main(String[] args) throws ReflectiveOperationException {
		Workflow workflow = new Workflow();
		ATEMSwitcher unit = createUnit();
		// With no arguments the address is empty, which the unit treats as not connected.
		unit.inputIPAddress.set(args.length > 0 ? args[0] : "");
		unit.startUp(workflow, 0);
		unit.execute(workflow);
		System.out.println("execute fired default output: " + unit.isDefaultOutputTriggered());
		for (int i = 1; i < args.length; i++) {
			String name = args[i];
			// The first parameter of every exposed function is its synthetic unit, so a function
			// with n parameters takes the next n-1 arguments; for example, Set Media Player Clip
			// Frame 2 10 copies two.
			String[] arguments = Arrays.copyOfRange(args, i + 1, i + findFunction(name).getParameterCount());
			// This skips the arguments just consumed, so the loop's increment lands on the next
			// function name.
			i += arguments.length;
			SyntheticUnit call = runFunction(unit, name, arguments);
			System.out.println((name + " " + String.join(" ", arguments)).trim() + ": status code "
					+ ((StringPort) call.getPortByName("Status Code")).get()
					+ ", fired default output: " + call.isDefaultOutputTriggered());
		}
		unit.idle(workflow);
		System.out.println("Status: " + unit.outputStatus.get());
		System.out.println("Number of Inputs: " + unit.outputNumInputs.get());
		System.out.println("Number of Media Players: " + unit.outputNumMediaPlayers.get());
		System.out.println("Current Program: " + unit.outputCurrentProgram.get());
		System.out.println("Current Preview: " + unit.outputCurrentPreview.get());
		for (Object row : unit.outputInputs.get())
			System.out.println("Input: " + row);
		unit.shutDown(workflow);
	}

	/** Creates the unit and gives it the ports that its annotated fields declare. */
	public static ATEMSwitcher createUnit() throws ReflectiveOperationException {
		ATEMSwitcher unit = new ATEMSwitcher();
		// getFields returns only public fields, including inherited ones; a field with none of the
		// three annotations keeps its value. A string port starts with its annotation's value.
		for (Field field : ATEMSwitcher.class.getFields()) {
			StringPortParam text = field.getAnnotation(StringPortParam.class);
			if (text != null)
				field.set(unit, new StringPort(text.value()));
			else if (field.isAnnotationPresent(IntegerPortParam.class))
				field.set(unit, new IntegerPort());
			else if (field.isAnnotationPresent(ArrayPortParam.class))
				field.set(unit, new ArrayPort());
		}
		return unit;
	}

	/** Runs the exposed function of that name through a synthetic unit that holds its Status Code port. */
	public static SyntheticUnit runFunction(ATEMSwitcher unit, String name, String... arguments)
			throws ReflectiveOperationException {
		Method function = findFunction(name);
		// The function's own StringPortParam names its status port and gives its initial value, so
		// every exposed function must carry that annotation.
		StringPortParam status = function.getAnnotation(StringPortParam.class);
		SyntheticUnit call = new SyntheticUnit();
		call.addPort(status.name(), new StringPort(status.value()));
		Class<?>[] types = function.getParameterTypes();
		Object[] values = new Object[types.length];
		values[0] = call;
		for (int i = 1; i < types.length; i++) {
			// Each string is converted by the parameter's type: int via Integer.valueOf, which
			// throws on non-numbers; boolean via Boolean.valueOf, where anything but true is
			// false; anything else is passed as the string itself.
			String argument = arguments[i - 1];
			values[i] = types[i] == int.class ? Integer.valueOf(argument)
					: types[i] == boolean.class ? Boolean.valueOf(argument) : argument;
		}
		function.invoke(unit, values);
		return call;
	}

	/**
	 * Looks through the unit's public methods and returns the first whose exposed name matches
	 * exactly; an unknown name throws IllegalArgumentException.
	 */
	private static Method findFunction(String name) {
		for (Method method : ATEMSwitcher.class.getMethods()) {
			ExposedUnitFunction exposed = method.getAnnotation(ExposedUnitFunction.class);
			if (exposed != null && exposed.name().equals(name))
				return method;
		}
		throw new IllegalArgumentException("No exposed function named " + name);
	}
}
