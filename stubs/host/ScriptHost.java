// Stand-in for the host IDE: runs the action on a selection, as its menu would.
package host;

import actions.ActionScriptEncryption;

import com.geensys.ecl.pluglet.scripting.context.ActionScriptContext;
import com.geensys.ecl.pluglet.scripting.iscript.IActionScript;

import java.util.Arrays;

import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ScriptHost {

	/** Arguments: the workspace folder, and the selection's workspace path (/Project or /Project/file). */
	public static void main(String[] args) {
		System.setProperty("osgi.instance.area", args[0]);
		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		Path path = new Path(args[1]);
		ActionScriptContext context = new ActionScriptContext(path.segmentCount() == 1 ? root.getProject(path.segment(0)) : root.getFile(path));
		Display display = Display.getDefault();
		IActionScript script = new ActionScriptEncryption();
		script.initialize(context);
		System.out.println("Menu entry: " + context.getCategory() + " > " + context.getLabel());
		boolean activable = script.isActivable(context);
		System.out.println("Enabled for " + path + ": " + activable);
		if (activable) {
			System.out.println("Run: " + script.run(context));
			script.release(context);
			while (Arrays.stream(display.getShells()).anyMatch(Shell::isVisible)) {
				if (!display.readAndDispatch()) {
					display.sleep();
				}
			}
		}
		display.dispose();
	}
}
