// Stand-in for the AUTOSAR metamodel: a model file's root.
package gautosar.ggenericstructure.ginfrastructure;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface GAUTOSAR extends EObject {

	@SuppressWarnings("unchecked")
	default EList<GARPackage> gGetArPackages() {
		return (EList<GARPackage>) eGet(eClass().getEStructuralFeature("arPackages"));
	}
}
