/*
 * Scrollable full-screen list canvas that draws an optional title bar, one row per item and a
 * scrollbar, leaving item content to subclasses through itemCount and loadItem. Navigation keys
 * move cursor and topIndex through moveCursor, clampCursor and adjustTop, and saveState with
 * repaintIfChanged repaints only when either one moved. paintList loads each visible row into the
 * shared itemState and draws it with drawItem. lockRepaint and unlockRepaint let callers batch
 * changes without intermediate repaints.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public abstract class PagedListCanvas extends Canvas {
  private Font normalFont;
  private Font boldFont;
  private Font italicFont;
  private KeyHandler listener;
  private String title;
  private boolean suppressRepaint = false;
  private ImageList icons = null;
  protected int cursor = 0;
  /**
   * Static, so every instance shares one scratch object; loadItem overwrites it for each row, and
   * paintList resets it before drawing rows.
   */
  private static PageText itemState = new PageText();
  private int lastCursor = 0;
  private int lastTop = 0;
  private int topIndex = 0;
  private int fontSize = 0;
  private int backgroundColor =  0xFFFFFF;
  private int borderColor =  0x808080;
  private int textColor =  0x000000;
  /**
   * Mode 3 hides the cursor highlight and lets paging keys shift topIndex directly; other values
   * keep a highlighted cursor.
   */
  private int scrollMode = 2;
  private static final Font headerFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  /**
   * A quarter of the header font height, but at least 4 pixels; a 14-pixel font gives 14 / 4 = 3,
   * so 4 is used.
   */
  protected static final int scrollbarWidth = headerFont.getHeight() / 4 > 4 ? headerFont.getHeight() / 4 : 4;
  /**
   * Shared back buffer for devices without double buffering, created once at the canvas size seen
   * on first use.
   */
  private static Image offscreen = null;

  public PagedListCanvas(String newTitle) {
    // title is still null here, so this branch always runs and stores a copy of newTitle.
    if (title == null || !title.equals(newTitle)) {
      title = newTitle == null ? null : new String(newTitle);
      repaint();
    }

    textColor = 0x000000;
    backgroundColor = 0xFFFFFF;
    fontSize = 0;
    loadFonts();
    scrollMode = 2;
    setFullScreenMode(true);
  }

  protected abstract int itemCount();

  protected abstract void loadItem(int index, PageText state);

  /**
   * Styles 0, 1 and 2 return the cached plain, bold and italic fonts; any other value is passed
   * straight to Font.getFont as a style.
   */
  final Font getFont(int style) {
    switch (style) {
      case 0: {
        return normalFont;
      }
      case 1: {
        return boldFont;
      }
      case 2: {
        return italicFont;
      }
      default: {
        return Font.getFont(Font.FACE_SYSTEM, style, fontSize);
      }
    }
  }

  public final void setFontSize(int size) {
    if (fontSize == size)
      return;
    fontSize = size;
    
    // Fonts set the row height, so the visible count and topIndex are recomputed before
    // repainting.
    loadFonts();
    adjustTop();
    repaintIfNeeded();
  }


  public final void setListener(KeyHandler keyListener) {
    listener = keyListener;
  }

  private void loadFonts() {
    normalFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, fontSize);
    boldFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, fontSize);
    italicFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_ITALIC, fontSize);
  }

  public final int getFontSize() {
    return fontSize;
  }

  /**
   * Counts the rows that fit below the title band. It sums heights from topIndex and returns early
   * once they overflow. If every row from topIndex to the second-to-last fits, it instead counts
   * how many fit backwards from the last item. With height 100, 20-pixel rows and 10 items,
   * topIndex 0 overflows at the sixth row and gives 5, while topIndex 8 falls through to the
   * backward count, which also gives 5.
   */
  public final int visibleCount() {
    int total = itemCount();

    int count = 0;
    int height = getHeight() - (title == null ? 0 : headerFont.getHeight() + 3);
    int sum = 0;
    int i = topIndex;
    if (total == 0) {
      return 0;
    } else {
      if (i < 0) {
        i = 0;
      }
      if (i >= total) {
        i = total - 1;
      }
      for (int j = i; j < total - 1; j++) {
        sum += itemHeight(j);
        if (sum > height) {
          return count;
        }
        count += 1;
      }
      // count how many items fit when the list is scrolled to its end
      int fit = 0;
      for (int j = total - 1; j >= 0; j--) {
        height -= itemHeight(j);
        if (height < 0) {
          break;
        }
        fit += 1;
      }
      return fit;
    }
  }

  public final void setScrollMode(int newScrollMode) {
    if (scrollMode == newScrollMode) {
      return;
    }
    scrollMode = newScrollMode;
    repaintIfNeeded();
  }

  public final int getScrollMode() {
    return scrollMode;
  }

  /**
   * Every row is as tall as the plain font unless a subclass overrides this.
   */
  public int itemHeight(int index) {
    int dh = defaultItemHeight();
    if (dh > 0) {
      return dh;
    }
    return 0;
  }

  protected final void repaintIfNeeded() {
    if (suppressRepaint) {
      return;
    }
    repaint();
  }

  /**
   * The lower bound is applied first, so an empty list leaves cursor at -1.
   */
  protected final void clampCursor() {
    if (cursor < 0) {
      cursor = 0;
    }
    if (cursor >= itemCount() - 1) {
      cursor = itemCount() - 1;
    }
  }

  /**
   * Scrolls so the cursor lies inside the window, then pins the window to the end when few items
   * remain below topIndex. With visible 5, cursor 7 and topIndex 0, the test 7 >= 4 gives topIndex
   * 3. With 9 items and topIndex 5, the test 4 <= 5 pulls topIndex back to 4.
   */
  protected final void adjustTop() {
    int total = itemCount();
    int visible = visibleCount();

    if (total == 0) {
      topIndex = 0;
      return;
    }

    if (cursor >= topIndex + visible - 1) {
      topIndex = cursor - visible + 1;
    }
    if (cursor < topIndex) {
      topIndex = cursor;
    }
    if (total - topIndex <= visible) {
      topIndex = total > visible ?  total - visible : 0;
    }
    if (topIndex < 0) {
      topIndex = 0;
    }
  }

  protected final boolean isVisible(int index) {
    if (index >= topIndex && index <= topIndex + visibleCount())
      return true;
    return false;
  }

  protected final void saveState() {
    lastCursor = cursor;
    lastTop = topIndex;
  }

  protected final void repaintIfChanged() {
    if (lastCursor != cursor || lastTop != topIndex) {
      repaintIfNeeded();
    }
  }

  /**
   * In scroll mode 3 with topToo, topIndex moves by the same amount first, so the page scrolls
   * rather than only the highlight.
   */
  protected void moveCursor(int amount, boolean topToo) {
    saveState();
    if (topToo && scrollMode == 3) {
      topIndex += amount;
    }

    cursor = cursor + amount;
    clampCursor();
    adjustTop();
    repaintIfChanged();
  }

  /**
   * UP and DOWN step one row; keys 1 and 7 jump to the first and last item, and 3 and 9 page by
   * visibleCount rows.
   */
  private void navigate(int key) {
    int action = getGameAction(key);
    if (action == Canvas.UP) {
      moveCursor(-1, true);
    } else if (action == Canvas.DOWN) {
      moveCursor(1, true);
    }
    switch (key) {
      case '1': {
        saveState();
        topIndex = 0;
        cursor = 0;
        repaintIfChanged();
        return;
      }
      case '3': {
        moveCursor(-visibleCount(), true);
        return;
      }
      case '7': {
        saveState();
        cursor = itemCount() - 1;
        adjustTop();
        repaintIfChanged();
        return;
      }
      case '9': {
        moveCursor(visibleCount(), true);
        break;
      }
    }
  }

  /**
   * Only presses reach the listener; repeated keys scroll but are not forwarded.
   */
  protected void keyPressed(int keyCode) {
    navigate(keyCode);
    if (listener != null) {
      listener.handleKey(keyCode);
    }
  }

  protected void keyRepeated(int keyCode) {
    navigate(keyCode);
  }

  public final void reset(int extra) {
    saveState();
    topIndex = 0;
    cursor = 0;
    adjustTop();
    repaintIfChanged();
  }

  public final void resetCursor(int extra) {
    saveState();
    cursor = 0;
    adjustTop();
    repaintIfChanged();
  }

  public final int getCursor() {
    return cursor;
  }

  protected boolean isSelected(int index) {
    if (cursor == index && scrollMode != 3) {
      return true;
    }
    return false;
  }

  private int defaultItemHeight() {
    return getFont(0).getHeight();
  }

  private static int clamp(int component) {
    if (component < 0) {
      component = 0;
    }
    if (component > 255) {
      component = 255;
    }
    return component;
  }

  /**
   * Adds amount to each RGB channel and clamps each to 0..255. For a white background,
   * shade(shade(0xFFFFFF, 32), -32) gives 0xDFDFDF, since the first step saturates at 255.
   */
  private static int shade(int color, int amount) {
    int b = (color & 255) + amount;
    int g = (color >> 8 & 255) + amount;
    int r = (color >> 16 & 255) + amount;
    return clamp(b) | clamp(g) << 8 | clamp(r) << 16;
  }

  /**
   * Draws the title band, clears the row area left of the scrollbar, and outlines the selected row
   * with a dotted border. It then draws rows from topIndex down to the screen bottom and finally
   * paints the scrollbar track and thumb.
   */
  private void paintList(Graphics g) {
    int selectedTop;
    int visible = visibleCount();

    int scrollBottom;
    int scrollLeft;
    int lastY;
    int firstY;
    int y;

    if (title == null) {
      firstY = 0;
    } else {
      int titleWidth = getWidth();

      g.setFont(headerFont);
      int titleHeight = headerFont.getHeight();

      g.setColor(backgroundColor);
      g.fillRect(0, 0, titleWidth, titleHeight + 3);
      g.setColor(textColor);
      g.drawString(title, 2, 1, Graphics.LEFT | Graphics.TOP);

      g.drawLine(0, titleHeight + 1, titleWidth, titleHeight + 1);
      firstY = titleHeight + 3;
    }

    int dh = defaultItemHeight();

    // This first pass only measures: selectedTop and lastY record the top and bottom pixels of the
    // selection, so its border is drawn before any item text.
    selectedTop = -1;
    lastY = -1;
    y = firstY;
    int height = getHeight();
    int total = itemCount();
    scrollLeft = getWidth() - scrollbarWidth;

    g.setColor(backgroundColor);
    g.fillRect(0, firstY, scrollLeft, height - firstY);
    for (int index = topIndex; index < total; index++) {
      int itemHeight = itemHeight(index);
      if (isSelected(index)) {
        if (selectedTop == -1) {
          selectedTop = y;
        }
        lastY = y + itemHeight - 1;
      }
      y += itemHeight;
      if (y >= height) {
        break;
      }
    }

    if (selectedTop != -1) {
      g.setStrokeStyle(Graphics.DOTTED);
      g.setColor(borderColor);
      boolean lastSelected = false;
      if (topIndex >= 1) {
        lastSelected = isSelected(topIndex - 1);
      }
      if (!lastSelected) {
        g.drawLine(1, selectedTop, scrollLeft - 2, selectedTop);
      }
      g.drawLine(0, selectedTop + 1, 0, lastY - 1);
      g.drawLine(scrollLeft - 1, selectedTop + 1, scrollLeft - 1, lastY - 1);
      g.drawLine(1, lastY, scrollLeft - 2, lastY);
    }

    itemState.reset();

    y = firstY;
    for (int index = topIndex; index < total; index++) {
      int itemHeight = itemHeight(index);
      g.setStrokeStyle(Graphics.SOLID);
      drawItem(g, cursor == index, index, 2, y, scrollLeft - itemHeight / 3, y + itemHeight, dh);
      y += itemHeight;
      if (y >= height) {
        break;
      }
    }

    lastY = y;

    scrollBottom = getHeight();
    boolean drawSbars = total > visible && total > 0;

    int barColor = shade(shade(backgroundColor, 32), -32);
    // A black background shades to 0 (0x202020, then back to 0), so the track falls back to mid
    // grey to stay visible.
    if (barColor == 0) {
      barColor = 0x808080;
    }
    g.setStrokeStyle(Graphics.SOLID);
    g.setColor(barColor);
    g.fillRect(scrollLeft + 1, firstY, scrollbarWidth - 1, scrollBottom - firstY);
    g.setColor(shade(barColor, -64));
    g.drawLine(scrollLeft, firstY, scrollLeft, scrollBottom);

    if (drawSbars) {
      // Thumb height is the track height scaled by visible/total, at least 7 pixels, and its top
      // maps topIndex over 0..total-visible onto the free track. A 200-pixel track with 5 of 20
      // items visible gives a 50-pixel thumb, and topIndex 15 places it at 150, flush with the
      // bottom. drawSbars guarantees total > visible, so the divisor is positive.
      int scrollHeight = (scrollBottom - firstY) * visible / total;
      if (scrollHeight < 7) {
        scrollHeight = 7;
      }
      int sbTop = topIndex * (scrollBottom - scrollHeight - firstY) / (total - visible) + firstY;
      int sbBottom = sbTop + scrollHeight;
      g.setColor(barColor);
      g.fillRect(scrollLeft + 2, sbTop + 2, scrollbarWidth - 3, sbBottom - sbTop - 3);
      g.setColor(shade(barColor, -192));
      g.drawRect(scrollLeft, sbTop, scrollbarWidth - 1, sbBottom - sbTop - 1);
      g.setColor(shade(barColor, 96));
      g.drawLine(scrollLeft + 1, sbTop + 1, scrollLeft + 1, sbBottom - 2);
      g.drawLine(scrollLeft + 1, sbTop + 1, scrollLeft + scrollbarWidth - 2, sbTop + 1);
    }
  }

  protected void drawItem(Graphics g, boolean selected, int index, int left, int top, int right, int bottom, int defaultHeight) {
    int xOffset = 0;
    // Fills the shared itemState for this row; the style, colour, icon index and text below are
    // all read from it.
    loadItem(index, itemState);
    g.setFont(getFont(itemState.style));
    g.setColor(itemState.color);

    // The icon is drawn only when its index lies within icons, and the text then shifts right by 3
    // pixels.
    if (icons != null && itemState.iconIndex >= 0 && itemState.iconIndex < icons.size()) {
      xOffset += 3;
      Image i = icons.imageAt(itemState.iconIndex);
      g.drawImage(i, left + 1, (top + bottom) / 2, Graphics.LEFT | Graphics.TOP);
    }

    if (itemState.text != null) {
      // The text top is (top + bottom - defaultHeight) / 2, which centres a plain-font line in the
      // row; a 30-pixel row at y 20 with a 12-pixel font starts the text at 29.
      g.drawString(itemState.text, left + xOffset, (top + bottom - defaultHeight) / 2, Graphics.LEFT | Graphics.TOP);
    }
  }

  protected void paint(Graphics g) {
    if (suppressRepaint) {
      return;
    }
    if (isDoubleBuffered()) {
      paintList(g);
    } else {
      // Any failure while building or drawing the buffer falls back to painting directly on g.
      try {
        if (offscreen == null) {
          offscreen = Image.createImage(getWidth(), getHeight());
        }
        paintList(offscreen.getGraphics());
        g.drawImage(offscreen, 0, 0, Graphics.LEFT | Graphics.TOP);
      }
      catch (Exception e) {
        paintList(g);
      }
    }
  }

  public final void lockRepaint() {
    suppressRepaint = true;
  }

  /**
   * The flag is cleared before the repaint request, since repaintIfNeeded would otherwise skip it.
   */
  public final void unlockRepaint() {
    suppressRepaint = false;
    repaintIfNeeded();
  }
}
