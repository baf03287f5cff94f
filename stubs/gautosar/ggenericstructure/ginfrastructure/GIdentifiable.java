// Stand-in for the AUTOSAR metamodel: a named element.
package gautosar.ggenericstructure.ginfrastructure;

import org.eclipse.emf.ecore.EObject;

public interface GIdentifiable extends EObject {

	default String gGetShortName() {
		return (String) eGet(eClass().getEStructuralFeature("shortName"));
	}
}
