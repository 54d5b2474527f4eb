/*
 * Starts an SWT application that shows the ELECTRE III distillation screen for the data file named
 * by the first argument, then runs the event loop until the window is closed. open() titles, lays
 * out and sizes the shell, and gives a new DestillationUI a fresh composite and a
 * DestillationModel on the path.
 */
package dradelia;

import dradelia.method.electre.phase.destillation.gathering.DestillationModel;
import dradelia.method.electre.phase.destillation.gathering.ui.DestillationUI;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Start: opens the distillation screen on the data file given as the first argument.
 */
public class Main {

	public static void main(String[] args) {
		Display display = new Display();
		Shell shell = new Shell(display);
		// With no argument args[0] throws before any window opens.
		open(shell, args[0]);
		shell.open();
		while (!shell.isDisposed()) {
			// The loop sleeps when no event is pending and ends once the shell is disposed.
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}

	public static DestillationUI open(Shell shell, String path) {
		shell.setText("Destilación ELECTRE III");
		shell.setLayout(new GridLayout());
		shell.setSize(900, 600);
		DestillationUI ui = new DestillationUI();
		ui.create(new Composite(shell, SWT.NONE), new DestillationModel(path));
		return ui;
	}
}
