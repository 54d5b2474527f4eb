/*
 * Abstract base for a phase screen: create() stores the composite and model before calling init(),
 * so a subclass can already read both from init(). Subclasses also supply refresh and the skip and
 * forward states.
 */
package dradelia.entity.method.phase.ui;

import org.eclipse.swt.widgets.Composite;

/**
 * Base of a phase screen: it is handed the base composite and the model, and builds the screen
 * with init().
 */
public abstract class PhaseMethodUI {

	private Composite baseComposite;
	private Object model;

	public void create(Composite baseComposite, Object model) {
		this.baseComposite = baseComposite;
		this.model = model;
		init();
	}

	public Object getModel() {
		return model;
	}

	public Composite getBaseComposite() {
		return baseComposite;
	}

	public abstract void init();

	public abstract void refresh();

	public abstract boolean isSkippable();

	public abstract boolean isForwardEnabled();

	// Passes the refresh on to the window holding the phase.
	protected void sendRefresh() {
		// Both flags true flush cached sizes and lay out every descendant as well.
		baseComposite.layout(true, true);
	}
}
