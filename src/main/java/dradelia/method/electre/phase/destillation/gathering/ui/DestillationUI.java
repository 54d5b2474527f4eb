/*
 * Builds the distillation phase screen: a default-values check box, alpha and beta spinners, and
 * three side-by-side rank tables (descending, ascending, final). init loads the model data, builds
 * the controls, runs the distillation with the spinner values and fills the tables. Afterwards,
 * any spinner edit or a call to refresh() re-imports the data, re-runs the model and rebuilds only
 * the tables held in rowTables. The spinners must exist before the first run, because their text
 * supplies alpha and beta.
 */
package dradelia.method.electre.phase.destillation.gathering.ui;

import dradelia.entity.method.phase.ui.PhaseMethodUI;
import dradelia.entity.problemelement.entities.Alternative;
import dradelia.helper.DoubleHelper;
import dradelia.helper.html.table.HtmlTextTable;
import dradelia.method.electre.phase.destillation.gathering.DestillationModel;
import dradelia.model.ui.service.UiService;

import java.util.Arrays;

import javax.inject.Inject;

import org.eclipse.e4.core.contexts.IEclipseContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;

@SuppressWarnings("restriction")
public class DestillationUI extends PhaseMethodUI {

	@Inject
	IEclipseContext context;

	/**
	 * Cast from getModel() in init; it supplies the data, runs the distillation and returns the
	 * rank arrays that each table is built from.
	 */
	DestillationModel destillationModel;

	Alternative[] alts;
	double[][] fuzzyRelation;
	HtmlTextTable tableAsc;
	HtmlTextTable tableFinalRanking;
	HtmlTextTable tableDesc;
	Button checkButtonDefault;
	Spinner spinnerAlfa;
	Spinner spinnerBeta;
	/**
	 * Parent of the three table columns; refreshTable disposes and rebuilds everything under it,
	 * leaving the title and controls in place. Stays null until near the end of init.
	 */
	Composite rowTables;

	/**
	 * Shared by both spinners: each text change re-runs the distillation and rebuilds the tables,
	 * unless either text is empty.
	 */
	ModifyListener modifyComponent = new ModifyListener() {

		@Override
		public void modifyText(ModifyEvent e) {
			String alfaText = spinnerAlfa.getText();
			String betaText = spinnerBeta.getText();
			// Skips the run while either spinner shows empty text, for example while a value is
			// being retyped.
			if ((alfaText != null || betaText != null) && !(alfaText.equals("") || betaText.equals(""))) {
				refreshTable();
			}
		}
	};

	@Override
	public void init() {

		// get Model
		destillationModel = (DestillationModel) getModel();

		// Load data
		destillationModel.importarDatos();

		Composite base = getBaseComposite();
		UiService.setGridData(base, 9, 9, true, true);
		UiService.setGridLayout(base, 1);

		// Title
		Composite row1 = new Composite(base, SWT.NONE);
		UiService.setGridData(row1, 9, 0, true, false);
		UiService.setGridLayout(row1, 1);

		Label titleLabel = new Label(row1, SWT.NONE);
		titleLabel.setText("Fase datos umbrales Electre 3");
		UiService.setGridData(titleLabel, 9, 9, true, false);
		UiService.setFont(titleLabel, UiService.FONT_SECTION_TITLE);

		// Destillation buttons

		createButtonDestillation(base);

		alts = destillationModel.getAlternativas();

		// Reads the spinners created just above. With the defaults the texts are -0.15 and 0.30,
		// because two digits show selections -15 and 30 as hundredths.
		double alfa = DoubleHelper.ParseDouble(spinnerAlfa.getText());
		double beta = DoubleHelper.ParseDouble(spinnerBeta.getText());
		destillationModel.executeDestillation(alfa,beta);

		// Composite for table subtitles
		Composite row2 = new Composite(base, SWT.NONE);
		UiService.setGridData(row2, 9, 9, true, false);
		// Three equal columns, matching the layout of rowTables, so each title sits above its
		// table.
		UiService.setGridLayout(row2, 3, true);

		initTitleTables(row2);

		// Tables
		rowTables = new Composite(base, SWT.NONE);
		UiService.setGridData(rowTables, 9, 9, true, true);
		UiService.setGridLayout(rowTables, 3, true);

		// Fills the three columns in the same order as the titles: descending, ascending, final.
		initBody(rowTables);

	}

	private void initTitleTables(Composite base) {

		Label titleDes = new Label(base, SWT.NONE);
		titleDes.setText("Ranking Descendente");
		UiService.setGridData(titleDes, 0, 9, true, false);
		UiService.setFont(titleDes, UiService.FONT_SECTION_TITLE);

		Label titleAsc = new Label(base, SWT.NONE);
		titleAsc.setText("Ranking Ascendente");
		UiService.setGridData(titleAsc, 0, 9, true, false);
		UiService.setFont(titleAsc, UiService.FONT_SECTION_TITLE);

		Label titleFinal = new Label(base, SWT.NONE);
		titleFinal.setText("Ranking Final");
		UiService.setGridData(titleFinal, 0, 9, true, false);
		UiService.setFont(titleFinal, UiService.FONT_SECTION_TITLE);
	}

	private void initBody(Composite base) {

		Composite row1 = new Composite(base, SWT.NONE);
		UiService.setGridData(row1, 9, 9, true, true);
		UiService.setGridLayout(row1, 1);
		createColDes(row1, destillationModel.getRankingDes(), destillationModel.getAlternativasNames());

		Composite row2 = new Composite(base, SWT.NONE);
		UiService.setGridData(row2, 9, 9, true, true);
		UiService.setGridLayout(row2, 1);
		createColAsc(row2, destillationModel.getRankingAsc(), destillationModel.getAlternativasNames());

		Composite row3 = new Composite(base, SWT.NONE);
		UiService.setGridData(row3, 9, 9, true, true);
		UiService.setGridLayout(row3, 1);
		createColFinal(row3, destillationModel.getFinalRanking(), destillationModel.getAlternativasNames());

	}

	private void createButtonDestillation(Composite base) {

		Composite row = new Composite(base, SWT.NONE);
		UiService.setGridData(row, 0, 9, true, false);
		UiService.setGridLayout(row, 1);

		Composite rowCheckDefault = new Composite(row, SWT.NONE);
		UiService.setGridData(rowCheckDefault, 0, 9, true, false);
		UiService.setGridLayout(rowCheckDefault, 1);

		checkButtonDefault = new Button(rowCheckDefault, SWT.CHECK);
		checkButtonDefault.setText("Usar valores por defecto");
		// Starts checked, which matches the spinners being created disabled.
		checkButtonDefault.setSelection(true);
		checkButtonDefault.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				Button btn = (Button) e.getSource();

				// Unchecking enables manual editing; checking disables the spinners again and
				// restores the defaults -15 and 30, shown as -0.15 and 0.30.
				spinnerAlfa.setEnabled(!btn.getSelection());
				spinnerBeta.setEnabled(!btn.getSelection());

				if (btn.getSelection()) {
					spinnerAlfa.setSelection(-15);
					spinnerBeta.setSelection(30);

				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		Composite row2 = new Composite(row, SWT.NONE);
		UiService.setGridData(row2, 0, 9, true, false);
		UiService.setGridLayout(row2, 2, true);

		Composite rowLabelAlfa = new Composite(row2, SWT.NONE);
		UiService.setGridData(rowLabelAlfa, 9, 9, true, false);
		UiService.setGridLayout(rowLabelAlfa, 2);

		Label labelAlfa = new Label(rowLabelAlfa, SWT.NONE);
		labelAlfa.setText("Alfa:");

		spinnerAlfa = new Spinner(rowLabelAlfa, SWT.BORDER);
		spinnerAlfa.setDigits(2);
		// The full int range leaves the value unbounded; with two digits each step is 0.01.
		spinnerAlfa.setMinimum(Integer.MIN_VALUE);
		spinnerAlfa.setMaximum(Integer.MAX_VALUE);
		spinnerAlfa.setEnabled(false);
		spinnerAlfa.setSelection(-15);
		spinnerAlfa.addModifyListener(modifyComponent);

		Composite rowLabelBeta = new Composite(row2, SWT.NONE);
		UiService.setGridData(rowLabelBeta, 9, 9, true, false);
		UiService.setGridLayout(rowLabelBeta, 2);

		Label labelBeta = new Label(rowLabelBeta, SWT.NONE);
		labelBeta.setText("Beta:");

		spinnerBeta = new Spinner(rowLabelBeta, SWT.BORDER);
		spinnerBeta.setDigits(2);
		spinnerBeta.setMinimum(Integer.MIN_VALUE);
		spinnerBeta.setMaximum(Integer.MAX_VALUE);
		spinnerBeta.setEnabled(false);
		spinnerBeta.setSelection(30);
		spinnerBeta.addModifyListener(modifyComponent);

	}

	/**
	 * Lists alternatives by rank. Ranks are tried from 0 upward, and each pass over ranking
	 * appends every alternative holding the current rank, so tied alternatives keep their index
	 * order. Example: ranking {1,0,1} with names {A,B,C} gives rows B/0, A/1, C/1. The loop stops
	 * only once there are as many rows as alternatives, so ranking is expected to have that many
	 * entries with ranks counting up from 0.
	 */
	private void createColAsc(Composite base, int[] ranking, String[] alternativas) {

		int indiceArray;
		int indiceRanking;
		String[] rankingNames = new String[alternativas.length];
		String[] rankingNumber = new String[alternativas.length];

		indiceRanking = 0;
		indiceArray = 0;

		while (indiceArray < (alternativas.length)) {

			for (int j = 0; j < ranking.length; j++) {

				if (ranking[j] == indiceRanking) {
					rankingNames[indiceArray] = alternativas[j];
					rankingNumber[indiceArray] = Integer.toString(indiceRanking);
					indiceArray++;
				}
			}

			indiceRanking++;
			
		}

		tableAsc = new HtmlTextTable(base, rankingNames, rankingNumber, true);
		tableAsc.render();
	}

	/**
	 * Same rank ordering as createColAsc, applied to the final ranking; the table is kept in
	 * tableFinalRanking for refreshTable.
	 */
	private void createColFinal(Composite base, int[] ranking, String[] alternativas) {

		int indiceArray;
		int indiceRanking;
		String[] rankingNames = new String[alternativas.length];
		String[] rankingNumber = new String[alternativas.length];

		indiceRanking = 0;
		indiceArray = 0;

		while (indiceArray < (alternativas.length)) {

			for (int j = 0; j < ranking.length; j++) {

				if (ranking[j] == indiceRanking) {
					rankingNames[indiceArray] = alternativas[j];
					rankingNumber[indiceArray] = Integer.toString(indiceRanking);
					indiceArray++;
				}
			}

			indiceRanking++;
		}

		tableFinalRanking = new HtmlTextTable(base, rankingNames, rankingNumber, true);
		tableFinalRanking.render();

	}

	/**
	 * Same rank ordering as createColAsc, applied to the descending ranking; the table is kept in
	 * tableDesc.
	 */
	private void createColDes(Composite base, int[] ranking, String[] alternativas) {

		int indiceArray;
		int indiceRanking;
		String[] rankingNames = new String[alternativas.length];
		String[] rankingNumber = new String[alternativas.length];

		indiceRanking = 0;
		indiceArray = 0;

		while (indiceArray < (alternativas.length)) {

			for (int j = 0; j < ranking.length; j++) {

				if (ranking[j] == indiceRanking) {
					rankingNames[indiceArray] = alternativas[j];
					rankingNumber[indiceArray] = Integer.toString(indiceRanking);
					indiceArray++;
				}

			}

			indiceRanking++;
		}

		tableDesc = new HtmlTextTable(base, rankingNames, rankingNumber, true);
		tableDesc.render();

	}

	// refresh table

	private void refreshTable() {

		// The spinner listeners are attached before init assigns rowTables, so a call at that
		// point returns without rebuilding.
		if (rowTables == null)
			return;

		// Removes the previous columns so the rebuilt ones replace them instead of being appended
		// next to them.
		Arrays.stream(rowTables.getChildren()).forEach(k -> k.dispose());
        destillationModel.importarDatos();
        double alfa = DoubleHelper.ParseDouble(spinnerAlfa.getText());
		double beta = DoubleHelper.ParseDouble(spinnerBeta.getText());
		// Data is re-imported and then the distillation is re-run, so the rankings reflect both
		// the current data and the current spinner values.
		destillationModel.executeDestillation(alfa, beta);
        initBody(rowTables);
        tableAsc.render();
        tableFinalRanking.render();
        tableDesc.render();
        // The new children are created after the composite's last layout, so laying it out again
        // sizes and shows them.
        rowTables.layout();

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void refresh() {
		// Rebuilds the tables first, then calls the inherited sendRefresh.
		refreshTable();
		sendRefresh();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isSkippable() {
		// This phase cannot be skipped.
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isForwardEnabled() {
		// Forward navigation stays disabled on this screen.
		return false;
	}

}
