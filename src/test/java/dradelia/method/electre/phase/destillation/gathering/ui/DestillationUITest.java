/*
 * Opens the screen through Main.open on a temporary copy of data/ejemplo.csv and checks the three
 * ranking columns it shows, each as its title label followed by its table text. The tests cover
 * the default rankings, recomputing after unchecking the default box and changing alfa and beta,
 * restoring the defaults by checking the box again, and re-reading the edited file on refresh().
 * Every test gets a new shell, disposed afterwards.
 */
package dradelia.method.electre.phase.destillation.gathering.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import dradelia.Main;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DestillationUITest {

	/**
	 * Expected columns with name and rank pairs in the order each table lists them.
	 */
	static final List<String> DEFAULTS = Arrays.asList("Ranking Descendente: A1 1 A2 2 A4 2 A3 3 A5 3",
			"Ranking Ascendente: A1 1 A4 1 A2 2 A3 3 A5 4", "Ranking Final: A1 1 A4 2 A2 3 A3 4 A5 5");

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	Path data;
	Shell shell;
	DestillationUI ui;

	@Before
	public void open() throws Exception {
		data = folder.newFile().toPath();
		// The copy keeps edits away from the shared file; REPLACE_EXISTING is needed because
		// newFile already created the target.
		Files.copy(Paths.get("data/ejemplo.csv"), data, StandardCopyOption.REPLACE_EXISTING);
		shell = new Shell(Display.getDefault());
		ui = Main.open(shell, data.toString());
		shell.open();
	}

	@After
	public void close() {
		shell.dispose();
	}

	// Each column as its title, then the names and ranks its table shows.
	List<String> columns() {
		// Titles are the children of the third child of the columns' parent, the i-th naming the
		// i-th column.
		Control[] titles = ((Composite) ui.rowTables.getParent().getChildren()[2]).getChildren();
		Control[] cols = ui.rowTables.getChildren();
		List<String> shown = new ArrayList<>();
		for (int i = 0; i < cols.length; i++) {
			// Each column composite holds its Browser as first child.
			Browser table = (Browser) ((Composite) cols[i]).getChildren()[0];
			String text = "";
			// The page loads as the event loop runs.
			for (long end = System.currentTimeMillis() + 10000; text.isEmpty() && System.currentTimeMillis() < end;) {
				Display.getDefault().readAndDispatch();
				// Tags become spaces and runs of space collapse, so a row reads as "A1 1".
				text = table.getText().replaceAll("<[^>]*>", " ").trim().replaceAll("\\s+", " ");
			}
			shown.add(((Label) titles[i]).getText() + ": " + text);
		}
		return shown;
	}

	void setDefault(boolean selected) {
		ui.checkButtonDefault.setSelection(selected);
		// setSelection fires no Selection event, so the listener is notified by hand.
		ui.checkButtonDefault.notifyListeners(SWT.Selection, new Event());
	}

	@Test
	public void opensOnDataFileAndShowsRankings() {
		assertEquals(DEFAULTS, columns());
	}

	@Test
	public void changingAlfaAndBetaRecomputes() {
		setDefault(false);
		assertTrue(ui.spinnerAlfa.isEnabled());
		ui.spinnerAlfa.setSelection(0);
		ui.spinnerBeta.setSelection(5);
		assertEquals(Arrays.asList("Ranking Descendente: A4 1 A1 2 A2 3 A3 4 A5 4",
				"Ranking Ascendente: A1 1 A3 1 A4 1 A2 2 A5 3", "Ranking Final: A4 1 A1 2 A2 3 A3 3 A5 4"), columns());
	}

	@Test
	public void checkingDefaultRestoresAndLocks() {
		setDefault(false);
		ui.spinnerBeta.setSelection(5);
		setDefault(true);
		assertEquals(-15, ui.spinnerAlfa.getSelection());
		assertEquals(30, ui.spinnerBeta.getSelection());
		assertFalse(ui.spinnerAlfa.isEnabled() || ui.spinnerBeta.isEnabled());
		assertEquals(DEFAULTS, columns());
	}

	@Test
	public void refreshShowsEditedDataFile() throws Exception {
		// Two alternatives where X has credibility 0.9 over Y and Y only 0.2 over X.
		Files.writeString(data, "X;Y\n1;0.9\n0.2;1\n");
		ui.refresh();
		assertEquals(Arrays.asList("Ranking Descendente: X 1 Y 2", "Ranking Ascendente: X 1 Y 2",
				"Ranking Final: X 1 Y 2"), columns());
	}
}
