// Stand-in for the AUTOSAR platform: an editing domain a workspace and release.
package org.artop.ecl.emf.util;

import gautosar.ggenericstructure.ginfrastructure.GInfrastructurePackage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.artop.aal.common.metamodel.AutosarReleaseDescriptor;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class WorkspaceEditingDomainUtil {

	private static final Map<List<Object>, TransactionalEditingDomain> domains = new HashMap<>();

	public static synchronized TransactionalEditingDomain getEditingDomain(IProject project, AutosarReleaseDescriptor release) {
		IWorkspace workspace = ResourcesPlugin.getWorkspace();
		return domains.computeIfAbsent(List.of(workspace, release), key -> {
			TransactionalEditingDomain domain = new TransactionalEditingDomain();
			ResourceSet resourceSet = domain.getResourceSet();
			resourceSet.getPackageRegistry().put(GInfrastructurePackage.eNS_URI, GInfrastructurePackage.eINSTANCE);
			resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("arxml", new XMIResourceFactoryImpl());
			resourceSet.getURIConverter().getURIMap().put(URI.createPlatformResourceURI("/", false),
					URI.createFileURI(workspace.getRoot().getLocation() + "/"));
			return domain;
		});
	}
}
