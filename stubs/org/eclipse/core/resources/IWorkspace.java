// Stand-in for the IDE's workspace.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.jobs.ISchedulingRule;

public class IWorkspace {

	public static final int AVOID_UPDATE = 1;
	private final IWorkspaceRoot root;

	IWorkspace(IWorkspaceRoot root) {
		this.root = root;
	}

	public IWorkspaceRoot getRoot() {
		return root;
	}

	/** Runs the action in this thread; with no other writer, the rule and flags change nothing. */
	public void run(IWorkspaceRunnable action, ISchedulingRule rule, int flags, IProgressMonitor monitor) throws CoreException {
		action.run(monitor);
	}
}
