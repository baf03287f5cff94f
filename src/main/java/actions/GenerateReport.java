/*
 * Asks where and how to write the rename report, writes it from a template and can open it
 * afterwards. askReportFile loads the directory, name pattern and show flag from persistent
 * properties of the workspace root, shows a validating dialog, and on OK stores the answers back.
 * createReport then resolves the file name through getReportFile and fills the chosen template
 * with EncryptionTemplatePrinter. openEditors opens the result when the show flag is set. The
 * report type lives in a static field, so all instances share it, but it is not among the saved
 * preferences.
 */
package actions;

import actions.ActionScriptEncryption.Convert;

import com.geensys.ab.common.PlatformLogUtil;
import com.geensys.ab.common.ui.dialogs.ValidatingDialog;
import com.geensys.ab.common.ui.internal.Activator;
import com.geensys.eclipse.dialogs.CheckBoxField;
import com.geensys.eclipse.dialogs.ChoiceField;
import com.geensys.eclipse.dialogs.CustomDialog;
import com.geensys.eclipse.dialogs.IField;
import com.geensys.eclipse.dialogs.TextField;
import com.geensys.eclipse.dialogs.validators.ValueValidator;
import com.geensys.swt.actions.Action;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.QualifiedName;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;

public class GenerateReport {

	protected CustomDialog dialog;
	/**
	 * Formats the %d part of the report name as twelve digits: year, month, day, hour and minute.
	 */
	protected DateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
	protected String directory;
	protected String reportName;
	protected boolean showResult = false;

	/**
	 * The qualifier is the runtime class name, so a subclass stores its preferences under its own
	 * keys.
	 */
	protected QualifiedName getElementKey(String element) {
		return new QualifiedName(getClass().getName(), element);
	}

	private static class ReportType {

		public String label;
		public String extension;
		public String path;

		public ReportType(String label, String extension, String path) {
			this.label = label;
			this.extension = extension;
			this.path = path;
		}

		/**
		 * Returns null when the name is acceptable; the check ignores case and accepts any name
		 * when extension is null.
		 */
		public String validate(String name) {
			if (this.extension != null) {
				if (!name.toLowerCase().endsWith(extension)) {
					return "Name must end with \"" + extension + "\"";
				}
			}
			return null;
		}

		@Override
		public String toString() {
			return label;
		}
	}

	/**
	 * All three types write .csv files and differ only in the template resource they load.
	 */
	static List<ReportType> types = Arrays.asList(
			new ReportType("CSV (semi-colon separated)", ".csv", "EncryptionTemplate_semicolon.csv"),
			new ReportType("CSV (colon separated)", ".csv", "EncryptionTemplate_colon.csv"),
			new ReportType("CSV (tab separated)", ".csv", "EncryptionTemplate_tab.csv")
	);	

	/**
	 * Null until a choice is made; askReportFile and createReport fall back to the first entry.
	 */
	static ReportType reportType;

	public boolean askReportFile(IProject proj) {
		if (proj == null) {
			return false;
		}

		// Retrieve / Create the Documents folder
		IFolder doc = getDocumentsFolder(proj);
		// If the Documents folder cannot be created, the request ends without a dialog.
		if (doc == null) {
			return false;
		}

		// Loading overwrites directory, reportName and showResult, so values left by an earlier
		// call are replaced by the stored ones, or by null when none are stored.
		loadPrefs();
		if (reportType == null) {
			reportType = types.get(0);
		}
		final ChoiceField<ReportType> type = new ChoiceField<ReportType>("Report Type", reportType, types);
		
		if (directory == null) {
			directory = doc.getLocation().toOSString();
		}
		String workspace = ResourcesPlugin.getWorkspace().getRoot().getLocation().toOSString();
		// A directory inside the workspace is moved to the current project by swapping the segment
		// after the workspace path for the project name, trying a slash and then a backslash as
		// separator. With workspace C:\ws, directory C:\ws\Old\Documents\Encryption and project
		// New, the search from index 6 finds a backslash at 9, giving
		// C:\ws\New\Documents\Encryption.
		if (directory.toLowerCase().startsWith(workspace.toLowerCase())) {
			char sep = '/';
			int index = directory.indexOf(sep, workspace.length() + 1);
			if (index < 0) {
				sep = '\\';
				index = directory.indexOf(sep, workspace.length() + 1);
			}
			if (index >= 0) {
				directory = workspace + sep + proj.getName() + directory.substring(index);	
			}
		}
	
		final TextField dir = new TextField("Directory", directory);
		dir.setValidator(new ValueValidator<String>(){
			@Override
			public boolean isValid(String value) {
				File f = new File(value);
				if (!f.exists()) {
					setMessage("Folder does not exist");
					return false;
				} else if (!f.isDirectory()) {
					setMessage("Folder is not a directory");
					return false;
				}
				return true;
			}
		});
		dir.addAction(new Action.Stub("Browse") {
			@Override
			public void run() {
				// dialog is assigned below before it is opened, so it is set whenever this button
				// can be pressed.
				DirectoryDialog dlg = new DirectoryDialog(dialog.getShell());
				dlg.setFilterPath(directory);
				String res = dlg.open();
				if (res != null) {
					dir.setValue(res);
				}
			}
		});

		if (reportName == null) {
			// Default pattern; getReportFile expands its %r and %d.
			reportName = "encryption_report_%r_%d.csv";
		}
		final TextField filename = new TextField("Report Name", reportName);
		filename.setValidator(new ValueValidator<String>(){
			@Override
			public boolean isValid(String value) {
				if (value == null || value.trim().isEmpty()) {
					setMessage("Missing value");
					return false;
				}
				// Checks the extension against the type currently selected in the dialog, not
				// against the stored reportType.
				String m = type.getValue().validate(value);
				if (m != null) {
					setMessage(m);
					return false;
				}
				// Rejects a percent sign followed by any character other than r or d.
				if (value.matches(".*%[^rd].*")) {
					setMessage("Report name only accepts %r and %d");
					return false;
				}
				return true;
			}
		});
		filename.setTooltip("Tip: %r stands for resource name, %d stands for date");
		CheckBoxField show = new CheckBoxField("Show result", showResult);

		dialog = new ValidatingDialog(null, "Generate Report", "Enter report location", "TIP: %r stands for resource name, %d stands for date.", new IField[] { dir, filename, type, show });
		if (dialog.open() == Dialog.OK) {
			// Cancelling leaves the stored preferences unchanged and returns false, so run writes
			// no report.
			directory = dir.getValue();
			reportName = filename.getValue();
			reportType = type.getValue();
			showResult = show.getValue();
			savePrefs();
			return true;
		}
		return false;
	}
	/**
	 * Creates Documents if it is missing, then uses its Encryption subfolder. An existing
	 * lower-case encryption folder is used instead of creating a new one. Any failed creation is
	 * logged and gives null.
	 */
	protected IFolder getDocumentsFolder(IProject prj) {
		IFolder doc = prj.getFolder("Documents");
		if (!doc.exists()) {
			try {
				doc.create(true, true, new NullProgressMonitor());
			} catch (CoreException ex) {
				PlatformLogUtil.logAsError(Activator.getDefault(), ex);
				return null;
			}
		}
		doc = doc.getFolder("Encryption");
		if (!doc.exists()) {
			IFolder folder = ((IFolder)doc.getParent()).getFolder("encryption");
			if (!folder.exists()) {
				try {
					doc.create(true, true, new NullProgressMonitor());
				} catch (CoreException ex) {
					PlatformLogUtil.logAsError(Activator.getDefault(), ex);
					return null;
				}
			} else {
				doc = folder;
			}
		}
		return doc;
	}
	/**
	 * Does nothing unless the show flag is set and a report was written. The system in-place
	 * editor is tried first; if that returns no editor, the file store is opened instead.
	 */
	protected void openEditors(File report) {
		if (showResult && report != null) {
			URI uri = report.toURI();
			IFileStore fileStore = EFS.getLocalFileSystem().getStore(uri);
			IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
			try {
				IEditorPart editor = IDE.openEditor(page, uri, "org.eclipse.ui.systemInPlaceEditor", true);
				if (editor == null) {
					IDE.openEditorOnFileStore(page, fileStore);
				}
			} catch (PartInitException e) {
			}
		}
	}
	
	protected File createReport(IResource res, List<Convert> converts) {
		try {
			File reportFile = getReportFile(res);
			EncryptionTemplatePrinter pr = new EncryptionTemplatePrinter(reportFile, converts);
			try {
				// The template is loaded relative to the EncryptionTemplatePrinter class, using
				// the first type when none was chosen.
				pr.readTemplate(EncryptionTemplatePrinter.class,  reportType == null ? types.get(0).path : reportType.path);
				pr.printTemplate();
			} finally {
				// close runs even when reading or printing fails. An IOException, including the
				// printer failing to open the file, is logged and yields null.
				pr.close();
			}
			return reportFile;
		} catch (IOException ex) {
			PlatformLogUtil.logAsError(Activator.getDefault(), ex);
		}
		return null;
	}
	protected File getReportFile(IResource res) {
		// %d is replaced before %r, so a resource name containing %d stays literal; a null
		// resource becomes UNKNOWN. The default pattern with project Demo gives
		// encryption_report_Demo_ followed by the twelve-digit stamp and .csv.
		String name = reportName.replace("%d", df.format(new Date())).replace("%r", res == null ? "UNKNOWN" : res.getName());
		return new File(directory, name);
	}
	/**
	 * Returns null when the property is missing or cannot be read.
	 */
	protected String getPref(String element) {
		try {
			return ResourcesPlugin.getWorkspace().getRoot().getPersistentProperty(getElementKey(element));
		} catch (CoreException ex) {
			PlatformLogUtil.logAsError(Activator.getDefault(), ex);
		}
		return null;
	}
	protected void setPref(String element, String value) {
		try {
			ResourcesPlugin.getWorkspace().getRoot().setPersistentProperty(getElementKey(element), value);
		} catch (CoreException ex) {
			PlatformLogUtil.logAsError(Activator.getDefault(), ex);
		}
	}
	protected void loadPrefs() {
		directory = getPref("directory");
		reportName = getPref("reportName");
		// A missing value reads as false because Boolean.valueOf(null) is false.
		showResult = Boolean.valueOf(getPref("showResult"));
	}
	protected void savePrefs() {
		setPref("directory", directory);
		setPref("reportName", reportName);
		setPref("showResult", String.valueOf(showResult));
	}
}
