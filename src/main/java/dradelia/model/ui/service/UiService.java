/*
 * Static SWT helpers: grid layouts on composites, grid data that fills both ways with indents, and
 * a font two points larger in a given style. FONT_SECTION_TITLE is the plain SWT bold bit, usable
 * as that style.
 */
package dradelia.model.ui.service;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class UiService {

	public static final int FONT_SECTION_TITLE = SWT.BOLD;

	// Fills its cell both ways, with the given indents in pixels.
	public static void setGridData(Control control, int horizontalIndent, int verticalIndent, boolean grabHorizontal,
			boolean grabVertical) {
		GridData data = new GridData(SWT.FILL, SWT.FILL, grabHorizontal, grabVertical);
		data.horizontalIndent = horizontalIndent;
		data.verticalIndent = verticalIndent;
		control.setLayoutData(data);
	}

	public static void setGridLayout(Composite composite, int columns) {
		// Columns keep their own widths unless equalWidth is asked for.
		setGridLayout(composite, columns, false);
	}

	public static void setGridLayout(Composite composite, int columns, boolean equalWidth) {
		composite.setLayout(new GridLayout(columns, equalWidth));
	}

	// Larger font of the given style, disposed with the control.
	public static void setFont(Control control, int style) {
		// Only the first FontData of the current font is used for name and height.
		FontData data = control.getFont().getFontData()[0];
		Font font = new Font(control.getDisplay(), data.getName(), data.getHeight() + 2, style);
		control.setFont(font);
		// Every call makes a new Font, owned by this control and freed when it is disposed.
		control.addDisposeListener(e -> font.dispose());
	}
}
