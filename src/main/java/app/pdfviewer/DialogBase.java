/*
 * Empty abstract base type that declares no members of its own.
 */
package app.pdfviewer;

public abstract class DialogBase {
}
