// Stand-in for the AUTOSAR metamodel: AUTOSAR holds arPackages, an ARPackage
// arPackages and elements (SwComponentType); both have a shortName.
package gautosar.ggenericstructure.ginfrastructure;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public final class GInfrastructurePackage {

	public static final String eNS_URI = "http://autosar.org/stand-in";
	public static final EPackage eINSTANCE = EcoreFactory.eINSTANCE.createEPackage();

	static {
		eINSTANCE.setName("autosar");
		eINSTANCE.setNsPrefix("ar");
		eINSTANCE.setNsURI(eNS_URI);
		EClass autosar = eClass("AUTOSAR"), arPackage = eClass("ARPackage"), element = eClass("SwComponentType");
		contain(autosar, "arPackages", arPackage);
		contain(arPackage, "arPackages", arPackage);
		contain(arPackage, "elements", element);
		eINSTANCE.setEFactoryInstance(new EFactoryImpl() {
			@Override
			protected EObject basicCreate(EClass eClass) {
				DynamicEObjectImpl object = eClass == autosar ? new Autosar() : eClass == arPackage ? new ArPackage() : new Identifiable();
				object.eSetClass(eClass);
				return object;
			}
		});
	}

	private static EClass eClass(String name) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		eINSTANCE.getEClassifiers().add(eClass);
		if (!name.equals("AUTOSAR")) {
			EStructuralFeature shortName = EcoreFactory.eINSTANCE.createEAttribute();
			shortName.setName("shortName");
			shortName.setEType(EcorePackage.Literals.ESTRING);
			eClass.getEStructuralFeatures().add(shortName);
		}
		return eClass;
	}

	private static void contain(EClass owner, String name, EClass type) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setContainment(true);
		reference.setUpperBound(-1);
		owner.getEStructuralFeatures().add(reference);
	}

	private static class Identifiable extends DynamicEObjectImpl implements GIdentifiable {
	}

	private static class ArPackage extends DynamicEObjectImpl implements GARPackage {
	}

	private static class Autosar extends DynamicEObjectImpl implements GAUTOSAR {
	}
}
