/*
 * Copies the sample workspace into a temporary folder, opens the Eclipse workspace there, and runs
 * the encryption action on a project or file selection while display timers find its dialogs by
 * title and answer them. Each answer first records a "no dialog" failure and clears it once that
 * dialog shows. A 15 second watchdog records a timeout and closes visible shells so that a run
 * blocked in a dialog can return. closeWindows cancels the watchdog, disposes every shell and
 * fails the test if any failure is left. The tests then read the written ARXML files and reports
 * to check the new short names, the report lines and the field checks.
 */
package actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.geensys.ecl.pluglet.scripting.context.ActionScriptContext;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs the action as the host does on a copy of stubs/workspace, answering its dialogs. */
public class ActionScriptEncryptionTest {

	/**
	 * Dialog titles that answer() compares with the shell text using equals, so they must match
	 * exactly.
	 */
	static final String TARGET = "Choose a project to be encrypted to...", REPORT = "Generate Report";
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	Path ws;
	IWorkspaceRoot root;
	final Display display = Display.getDefault();
	/**
	 * Must be empty when closeWindows checks it; answer() adds an entry that only the matching
	 * dialog removes, and the watchdog adds "timed out".
	 */
	final List<String> failures = new ArrayList<>();
	/**
	 * Set in closeWindows so that polling runnables still queued on the display stop acting on
	 * shells once the test is over.
	 */
	boolean finished;
	/**
	 * Closing the visible shells ends the event loop of any open dialog, which lets a run that
	 * waits on an unanswered dialog return instead of hanging.
	 */
	final Runnable watchdog = () -> {
		failures.add("timed out");
		Arrays.stream(display.getShells()).filter(Shell::isVisible).forEach(Shell::close);
	};

	@Before
	public void copyWorkspace() throws IOException {
		ws = temp.getRoot().toPath();
		Path example = Paths.get("stubs/workspace");
		// skip(1) drops the walk's first entry, the example folder itself, whose target ws already
		// exists; the walk gives each folder before its contents, so the copy creates a folder,
		// empty, before copying the files inside it.
		try (Stream<Path> files = Files.walk(example).skip(1)) {
			for (Path file : (Iterable<Path>) files::iterator) {
				Files.copy(file, ws.resolve(example.relativize(file).toString()));
			}
		}
		// osgi.instance.area names the workspace location, and it is set before the workspace is
		// fetched on the next line.
		System.setProperty("osgi.instance.area", ws.toString());
		root = ResourcesPlugin.getWorkspace().getRoot();
		display.timerExec(15000, watchdog);
	}

	@After
	public void closeWindows() {
		finished = true;
		// A negative delay cancels the pending watchdog, so it cannot fire into a later test.
		display.timerExec(-1, watchdog);
		// Disposes every shell, including editors the script left open, before the failures are
		// checked.
		Arrays.stream(display.getShells()).forEach(Shell::dispose);
		assertEquals(List.of(), failures);
	}

	/** Acts on the dialog with that title when it shows; the test fails when it never does. */
	void answer(String title, Consumer<Shell> action) {
		// The entry is removed by value with remove(Object), which drops one occurrence, so two
		// answers for the same title each need a dialog of their own.
		failures.add("no dialog " + title);
		// The dialogs run nested event loops inside run(), so this timer still fires every 100 ms
		// while the script waits for an answer.
		display.timerExec(100, new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					if (!finished && shell.isVisible() && title.equals(shell.getText())) {
						failures.remove("no dialog " + title);
						action.accept(shell);
						// Returns without rescheduling, so each answer acts on one showing of its
						// dialog only.
						return;
					}
				}
				// Keeps polling until the dialog shows or the test ends; the watchdog bounds how
				// long.
				display.timerExec(100, this);
			}
		});
	}

	/**
	 * Searches depth first and lists a control before its children, in creation order, so callers'
	 * indexes such as get(1) depend on the order in which the dialog built its controls.
	 */
	static <T extends Control> List<T> find(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			// A Composite that is itself of type T is both listed and searched.
			if (child instanceof Composite) {
				found.addAll(find((Composite) child, type));
			}
		}
		return found;
	}

	static Button button(Shell shell, String text) {
		// get() throws NoSuchElementException when no button carries that text, which fails the
		// calling test.
		return find(shell, Button.class).stream().filter(b -> text.equals(b.getText())).findFirst().get();
	}

	static void press(Shell shell, String text) {
		// Sends Selection straight to the listeners without a real click; SWT builds a fresh event
		// when none is given.
		button(shell, text).notifyListeners(SWT.Selection, null);
	}

	/**
	 * Takes the first project offered, which is Dst in the sample, as encryptsProjectIntoTarget
	 * checks.
	 */
	static final Consumer<Shell> CHOOSE_DST = shell -> {
		Tree tree = find(shell, Tree.class).get(0);
		tree.setSelection(tree.getItems()[0]);
		press(shell, "OK");
	};

	/** Sets the report name and type, ticks "Show result" when asked, and presses OK. */
	static Consumer<Shell> report(String name, int type, boolean show) {
		return shell -> {
			// Text index 1 is the report name field, the second text the dialog creates.
			find(shell, Text.class).get(1).setText(name);
			Combo combo = find(shell, Combo.class).get(0);
			combo.select(type);
			// Combo.select sends no Selection event, so the event is sent by hand for the field to
			// take the new type.
			combo.notifyListeners(SWT.Selection, null);
			// The check box has empty text because CheckBoxField puts its caption in a separate
			// Label.
			Button check = button(shell, "");
			check.setSelection(show);
			check.notifyListeners(SWT.Selection, null);
			press(shell, "OK");
		};
	}

	boolean run(String path) {
		ActionScriptContext context = context(path);
		ActionScriptEncryption script = new ActionScriptEncryption();
		// Runs only when the script is activable; either step returning false gives false.
		return script.isActivable(context) && script.run(context);
	}

	ActionScriptContext context(String path) {
		// A path whose only slash is the leading one names a project: "/Src" gives the project
		// Src, while "/Src/models/Body.arxml" has its last slash at index 11 and gives a file.
		return new ActionScriptContext(path.lastIndexOf('/') == 0 ? root.getProject(path.substring(1)) : root.getFile(new org.eclipse.core.runtime.Path(path)));
	}

	List<String> shortNames(String path) throws IOException {
		// Collects the shortName attribute values in document order.
		Matcher m = Pattern.compile("shortName=\"(\\w+)\"").matcher(Files.readString(ws.resolve(path)));
		List<String> names = new ArrayList<>();
		while (m.find()) {
			names.add(m.group(1));
		}
		return names;
	}

	List<Path> written() throws IOException {
		try (Stream<Path> files = Files.walk(ws)) {
			// Keeps the .arxml files outside Src, that is those the script wrote; the walk order
			// is not sorted.
			return files.filter(f -> !f.startsWith(ws.resolve("Src")) && f.toString().endsWith(".arxml")).collect(Collectors.toList());
		}
	}

	@Test
	public void menuEntryAndEnablement() throws IOException {
		ActionScriptContext context = context("/Src");
		ActionScriptEncryption script = new ActionScriptEncryption();
		script.initialize(context);
		assertEquals("Encrypt..", context.getLabel());
		assertEquals("AB Tools", context.getCategory());
		assertTrue(script.isActivable(context));
		assertTrue(script.isActivable(context("/Src/models/Body.arxml")));
		assertFalse(script.isActivable(new ActionScriptContext(root.getProject("Src").getFolder("models"))));
		// Without this file the project has no release, and the action is then disabled for Dst.
		Files.delete(ws.resolve("Dst/.settings/org.artop.aal.workspace.prefs"));
		assertFalse(script.isActivable(context("/Dst")));
	}

	@Test
	public void encryptsProjectIntoTarget() throws IOException {
		List<String> offered = new ArrayList<>();
		answer(TARGET, shell -> {
			Arrays.stream(find(shell, Tree.class).get(0).getItems()).map(TreeItem::getText).forEach(offered::add);
			CHOOSE_DST.accept(shell);
		});
		answer(REPORT, shell -> press(shell, "Cancel"));
		// Read before the run so that the source file can be shown unchanged afterwards.
		String body = Files.readString(ws.resolve("Src/models/Body.arxml"));
		assertTrue(run("/Src"));
		assertEquals(List.of("Dst"), offered);
		// Names are numbered across the whole project: Body.arxml takes ARPackage1 and 2 and
		// SwComponentType1 to 3, so Powertrain.arxml goes on with ARPackage3 and SwComponentType4.
		assertEquals(List.of("ARPackage1", "ARPackage2", "SwComponentType1", "SwComponentType2", "SwComponentType3"), shortNames("Dst/models/Body.arxml"));
		assertEquals(List.of("ARPackage3", "SwComponentType4"), shortNames("Dst/models/Powertrain.arxml"));
		assertEquals(body, Files.readString(ws.resolve("Src/models/Body.arxml")));
		// With the report dialog cancelled, no report file is written.
		assertEquals(0, ws.resolve("Src/Documents/Encryption").toFile().list().length);
	}

	@Test
	public void encryptsOneFile() throws IOException {
		answer(TARGET, CHOOSE_DST);
		answer(REPORT, shell -> press(shell, "Cancel"));
		assertTrue(run("/Src/models/Powertrain.arxml"));
		assertEquals(List.of(ws.resolve("Dst/models/Powertrain.arxml")), written());
		// Encrypted alone, Powertrain.arxml starts numbering at 1, unlike the project run where it
		// got ARPackage3 and SwComponentType4.
		assertEquals(List.of("ARPackage1", "SwComponentType1"), shortNames("Dst/models/Powertrain.arxml"));
	}

	@Test
	public void writesReportOfEachTypeAndRemembersChoices() throws IOException {
		// Separator expected for each report type index: 0 gives ";", 1 gives ":" and 2 gives a
		// tab.
		String[] separators = { ";", ":", "\t" };
		for (int type = 0; type < 3; type++) {
			List<String> shownName = new ArrayList<>();
			answer(TARGET, CHOOSE_DST);
			Consumer<Shell> report = report("%r_%d.csv", type, false);
			answer(REPORT, shell -> {
				shownName.add(find(shell, Text.class).get(1).getText());
				report.accept(shell);
			});
			assertTrue(run("/Src"));
			// The first run shows the default name, and later runs, each with a new script object,
			// show the name entered in the run before.
			assertEquals(type == 0 ? "encryption_report_%r_%d.csv" : "%r_%d.csv", shownName.get(0));
			File[] reports = ws.resolve("Src/Documents/Encryption").toFile().listFiles();
			assertEquals(1, reports.length);
			// %r becomes the project name and %d twelve digits, as in Src_ followed by twelve
			// digits and .csv.
			assertTrue(reports[0].getName().matches("Src_\\d{12}\\.csv"));
			List<String> lines = Files.readAllLines(reports[0].toPath());
			String s = separators[type];
			// A header row, then one row per renamed element: the old path, such as /Body, and its
			// new one, /ARPackage1.
			assertEquals(List.of("Before" + s + "After", "/Body" + s + "/ARPackage1", "/ARPackage1/Lights" + s + "/ARPackage1/ARPackage2"), lines.subList(0, 3));
			assertEquals(8, lines.size());
			// Deleted so that the next type again finds exactly one report.
			Files.delete(reports[0].toPath());
		}
	}

	@Test
	public void showsReportInEditor() {
		answer(TARGET, CHOOSE_DST);
		answer(REPORT, report("shown.csv", 0, true));
		assertTrue(run("/Src"));
		// With no %r or %d in it, the name is used as typed and becomes the editor shell's title.
		Shell editor = Arrays.stream(display.getShells()).filter(s -> s.isVisible() && "shown.csv".equals(s.getText())).findFirst().get();
		assertTrue(find(editor, Text.class).get(0).getText().startsWith("Before;After"));
	}

	@Test
	public void endsWithoutTargetOrWhenCancelled() throws IOException {
		answer(TARGET, shell -> press(shell, "Cancel"));
		// Cancelling the target choice makes run return false.
		assertFalse(run("/Src"));
		Path other = ws.resolve("Other/.project");
		// Removing the AUTOSAR nature from Other's .project makes the action show a dialog titled
		// "Encrypt.." instead of the target choice; after OK the run returns true and writes
		// nothing.
		Files.writeString(other, Files.readString(other).replace("autosarnature", "none"));
		answer("Encrypt..", shell -> press(shell, "OK"));
		assertTrue(run("/Other"));
		assertEquals(List.of(), written());
	}

	@Test
	public void refusesBadReportNames() {
		List<String> shown = new ArrayList<>();
		answer(TARGET, CHOOSE_DST);
		answer(REPORT, shell -> {
			// Each setText fires the field's modify listener, so the dialog checks the name again
			// before the label is read.
			for (String name : new String[] { "", "report.txt", "report_%x.csv", "report_%r.csv" }) {
				find(shell, Text.class).get(1).setText(name);
				List<Label> labels = find(shell, Label.class);
				// The last label is the error line; a valid name leaves it empty, so its entry
				// reads just "true".
				shown.add(labels.get(labels.size() - 1).getText() + button(shell, "OK").isEnabled());
			}
			press(shell, "Cancel");
		});
		// Cancelling the report dialog still lets run return true, unlike cancelling the target
		// choice.
		assertTrue(run("/Src"));
		assertEquals(List.of("Missing valuefalse", "Name must end with \".csv\"false", "Report name only accepts %r and %dfalse", "true"), shown);
	}
}
