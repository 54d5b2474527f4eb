/*
 * Shows a two-column table of names and numbers in an SWT Browser. The constructor creates the
 * Browser filling its grid cell, and render() rebuilds the whole page from the arrays each time it
 * is called.
 */
package dradelia.helper.html.table;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

/**
 * HTML table of names and numbers, one row each, shown in a Browser that fills its parent.
 */
public class HtmlTextTable {

	private Browser browser;
	private String[] names;
	private String[] numbers;
	private boolean border;

	public HtmlTextTable(Composite parent, String[] names, String[] numbers, boolean border) {
		this.names = names;
		this.numbers = numbers;
		this.border = border;
		browser = new Browser(parent, SWT.NONE);
		browser.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	}

	public void render() {
		StringBuilder html = new StringBuilder("<html><body><table border=\"" + (border ? 1 : 0) + "\">");
		// numbers needs at least as many entries as names; extra numbers are not shown.
		for (int i = 0; i < names.length; i++) {
			// Only & and < are escaped in names; numbers go into the page as given.
			html.append("<tr><td>").append(names[i].replace("&", "&amp;").replace("<", "&lt;"))
					.append("</td><td>").append(numbers[i]).append("</td></tr>");
		}
		browser.setText(html.append("</table></body></html>").toString());
	}
}
