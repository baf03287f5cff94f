// Stand-in for the IDE's workbench: an editor.
package org.eclipse.ui;

public interface IEditorPart {
}
