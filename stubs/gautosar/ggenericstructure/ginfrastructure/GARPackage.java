// Stand-in for the AUTOSAR metamodel: a package.
package gautosar.ggenericstructure.ginfrastructure;

public interface GARPackage extends GIdentifiable {
}
