// Stand-in for the IDE's editors: no in-place one; the default shows the text.
package org.eclipse.ui.ide;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

public class IDE {

	public static IEditorPart openEditor(IWorkbenchPage page, URI uri, String editorId, boolean activate) throws PartInitException {
		return "org.eclipse.ui.systemInPlaceEditor".equals(editorId) ? null : openEditorOnFileStore(page, EFS.getLocalFileSystem().getStore(uri));
	}

	/**
	 * Shows the file in a new read-only window and ignores the page; Eclipse opens an editor in
	 * that page.
	 */
	public static IEditorPart openEditorOnFileStore(IWorkbenchPage page, IFileStore store) throws PartInitException {
		String content;
		try {
			content = Files.readString(Paths.get(store.toURI()));
		} catch (IOException ex) {
			throw new PartInitException(ex.toString());
		}
		Shell shell = new Shell(Display.getDefault());
		shell.setText(store.getName());
		shell.setLayout(new FillLayout());
		new Text(shell, SWT.MULTI | SWT.READ_ONLY | SWT.H_SCROLL | SWT.V_SCROLL).setText(content);
		shell.setSize(700, 400);
		shell.open();
		return new IEditorPart() {
		};
	}
}
