package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text box that wraps character by character and scrolls one line per key press.
 */
public final class ScrollableText {

  private int linesPerPage = 0;

  private int scrollOffset = 0;

  private boolean overflowed = false;

  private int totalLines = 0;

  private String[] lines = null;

  private int padding = 10;

  private int top, width, height;

  public ScrollableText(String[] lines, int left, int top, int width, int height) {
    this.top = top;
    this.width = width;
    this.height = height;
    this.lines = lines;
  }

  /** 绘制自动换行的文本，内容超出一页时显示滚动箭头。 */
  public final void render(Graphics g) {
    g.setFont(Config.font);

    // Text starts at x 20, padding plus 10, and wraps once a character would pass width.
    final int startX = padding + 10, startY = top + 10, maxX = width, maxY = height;

    final Font font = g.getFont();

    int lineHeight = font.getHeight();
    // For example, a height of 200 with 16-pixel lines gives 12 lines per page.
    linesPerPage = maxY / lineHeight;

    int y = 0;

    g.setColor(0xFFFFFF);
    for (int i = 0; i < lines.length; i++) {
      int x = startX;
      for (int j = 0; j < lines[i].length(); j++) {
        char c = lines[i].charAt(j);

        int charWidth = font.charWidth(c);
        if (x + charWidth > maxX) {
          y++;
          if (y - scrollOffset >= linesPerPage) {
            overflowed = true;
            break;
          }
          x = startX;
        }

        // Lines above scrollOffset are laid out and counted but not drawn. Layout stops at the
        // first line past the page, and once overflowed is set it stays set.
        if (y - scrollOffset >= 0) {
          g.drawChar(c, x, startY + (y - scrollOffset) * lineHeight, Graphics.TOP | Graphics.LEFT);
        }
        x += charWidth;
      }
      y++;
      if (y - scrollOffset >= linesPerPage && i < lines.length - 1) {
        overflowed = true;
        // The next line lies below the page; count it, as a wrapped line past the page is.
        y = scrollOffset + linesPerPage + 1;
        break;
      }
    }

    // totalLines only grows. The down arrow and scrolling use it as the count of lines laid out so
    // far, with the first line below the page counted; they stop once the last line is on the page.
    if (y > totalLines) {
      totalLines = y;
    }

    if (overflowed) {
      g.setColor(0xFF0000);
      if (scrollOffset > 0) {
        g.drawLine(width >> 1, top + 3, (width >> 1) - 2, top + 6);
        g.drawLine(width >> 1, top + 3, (width >> 1) + 2, top + 6);
      }
      if (scrollOffset + linesPerPage < totalLines) {
        g.drawLine(width >> 1, top + height + 9, (width >> 1) - 2, top + height + 6);
        g.drawLine(width >> 1, top + height + 9, (width >> 1) + 2, top + height + 6);
      }
    }
    g.setColor(220, 220, 220);

    g.setColor(0xffffff);

  }

  /**
   * 处理用户按键事件，上下键滚动文本。
   * 
   * @param key 按下的键码
   */
  public final void handleKeyPress(int key) {
    switch (key) {

      case -1:
      case 50: // 数字键2（向上移动）
        if (overflowed && scrollOffset > 0) {
          scrollOffset--; // 向上滚动
        }
        break;

      case -2:
      case 56: // 数字键8（向下移动）
        if (overflowed) {
          if (scrollOffset + linesPerPage < totalLines) {
            scrollOffset++; // 向下滚动
          }
        }
        break;

    }

  }

}
