/*
 * Accessor pair for anything that owns a JavaStructureEx.
 */
package opentools.structure;

public interface StructureHolder {
  JavaStructureEx getStructure();
  void setStructure(JavaStructureEx structure);
}
