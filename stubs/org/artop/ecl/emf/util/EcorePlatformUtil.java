// Stand-in for the AUTOSAR platform: loads and saves model files.
package org.artop.ecl.emf.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.artop.aal.common.metamodel.AutosarReleaseDescriptor;
import org.artop.ecl.emf.resource.ModelResourceDescriptor;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.common.util.WrappedException;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class EcorePlatformUtil {

	/** The project's *.arxml files in path order. */
	public static List<Resource> getFilteredResources(IProject project, AutosarReleaseDescriptor release) {
		ResourceSet resourceSet = WorkspaceEditingDomainUtil.getEditingDomain(project, release).getResourceSet();
		Path folder = project.getLocation().toFile().toPath();
		try (Stream<Path> files = Files.walk(folder)) {
			return files.filter(file -> file.toString().endsWith(".arxml")).sorted()
					.map(file -> resourceSet.getResource(URI.createPlatformResourceURI(project.getName() + "/" + folder.relativize(file), true), true))
					.collect(Collectors.toList());
		} catch (IOException ex) {
			throw new WrappedException(ex);
		}
	}

	/** Saves each model root as the only content of the file at its path, created when new. */
	public static void saveNewModelResources(TransactionalEditingDomain domain, Collection<ModelResourceDescriptor> descriptors, boolean async, IProgressMonitor monitor) {
		// This stub ignores async and monitor and saves each file before it returns, whereas the
		// platform, with async set, saves in a background job.
		for (ModelResourceDescriptor descriptor : descriptors) {
			URI uri = URI.createPlatformResourceURI(descriptor.getPath().toString(), true);
			Resource resource = domain.getResourceSet().getResource(uri, false);
			if (resource == null) {
				resource = domain.getResourceSet().createResource(uri, descriptor.getContentTypeId());
			}
			if (descriptor.getModelRoot().eResource() != resource) {
				resource.getContents().clear();
				resource.getContents().add(descriptor.getModelRoot());
			}
			try {
				resource.save(null);
			} catch (IOException ex) {
				throw new WrappedException(ex);
			}
		}
	}
}
