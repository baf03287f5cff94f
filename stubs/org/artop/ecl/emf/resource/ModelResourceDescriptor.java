// Stand-in for the AUTOSAR platform: a new model file.
package org.artop.ecl.emf.resource;

import org.eclipse.core.runtime.IPath;
import org.eclipse.emf.ecore.EObject;

public class ModelResourceDescriptor {

	private final EObject modelRoot;
	private final IPath path;
	private final String contentTypeId;

	public ModelResourceDescriptor(EObject modelRoot, IPath path, String contentTypeId) {
		this.modelRoot = modelRoot;
		this.path = path;
		this.contentTypeId = contentTypeId;
	}

	public EObject getModelRoot() {
		return modelRoot;
	}

	public IPath getPath() {
		return path;
	}

	public String getContentTypeId() {
		return contentTypeId;
	}
}
