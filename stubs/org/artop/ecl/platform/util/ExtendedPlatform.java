// Stand-in for the AUTOSAR platform: the workspace runs in one thread, so no rule.
package org.artop.ecl.platform.util;

import java.util.Collection;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.MultiRule;

public class ExtendedPlatform {

	public static ISchedulingRule createModifySchedulingRule(Collection<IFile> files) {
		// Ignores files; Artop builds a rule over them.
		return new MultiRule(new ISchedulingRule[0]);
	}
}
