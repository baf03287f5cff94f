// Stand-in for the IDE's workspace: a runnable.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IWorkspaceRunnable {

	void run(IProgressMonitor monitor) throws CoreException;
}
