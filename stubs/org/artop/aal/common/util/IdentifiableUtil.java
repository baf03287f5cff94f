// Stand-in for the AUTOSAR platform: short names.
package org.artop.aal.common.util;

import gautosar.ggenericstructure.ginfrastructure.GIdentifiable;

import org.eclipse.emf.ecore.EObject;

public class IdentifiableUtil {

	public static boolean isIdentifiable(EObject object) {
		return object instanceof GIdentifiable;
	}

	public static void setShortName(EObject identifiable, String shortName) {
		identifiable.eSet(identifiable.eClass().getEStructuralFeature("shortName"), shortName);
	}
}
