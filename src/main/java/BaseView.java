import javax.microedition.lcdui.Image;

public class BaseView {

	/**
	 * Attributes shared by the component types.
	 */
	protected int width = 0;
	protected int height = 0;

	/**
	 * Indicates whether this component should be painted and activated.
	 */
	private boolean visible = true;

	/** The image associated with this component. */
	protected Image image = null;

	/** Create a default component object. */
	public BaseView() {
	}

	/** Returns true if this item is visible. */
	public final boolean isVisible() {
		return visible;
	}

}
