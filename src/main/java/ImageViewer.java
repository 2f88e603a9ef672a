import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class ImageViewer extends BaseView {

	/** The current page index. */
	private int row = 0;
	private int column = 0;

	/** Size of one cell of the image. */
	private int cellHeight = 1;
	private int cellWidth = 1;

	/** Number of rows. */
	private int maxRow = 1;

	/** Create default ImageViewer. */
	public ImageViewer() {
	}

	/** Sets the used image to display pages from. */
	public final void setImage(Image src) {
		image = src;

		cellHeight = image.getHeight();
		cellWidth = image.getWidth();
	}

	/** Divides the image into 99 rows. */
	public final boolean setRows(int rows) 
	{
		int pageHeight = image.getHeight() / 99;

		if (pageHeight < 1)
		{
			return false;
		}

		cellHeight = pageHeight;

		maxRow = 99;
		
		row = 0;

		return true;
	}

	/** Uses the full image width as a single column. */
	public final boolean setColumns(int columns) 
	{
		int pageWidth = image.getWidth();

		if (pageWidth < 1) 
		{
			return false;
		}

		cellWidth = pageWidth;

		column = 0;

		return true;
	}

	/** Set the current row index. */
	public final boolean setRow(int r) {
		if ((r >= maxRow) || (r < 0)) {
			return false;
		} else if (r == row) {
			return false;
		} else {
			row = r;

			return true;
		}
	}

	
	/** Paint the current page. */
	public final void paint(Graphics g) {
		if (!isVisible()) {
			return;
		}

		g.setClip(0, 0, cellWidth, cellHeight);
		g.drawImage(image, 0, 0 - (row * cellHeight),
				Graphics.LEFT | Graphics.TOP);
	}
}
