package unnamed;

import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

public class SpringGridUtil {
  private static final String[] strings;

  // Decodes the string table used for messages and constraint names.
  static {
    String[] table = new String[3];
    String[] tableRef = table;
    int index = 0;
    String text = "";
    int state = -1;
    decodeLoop:
    while (true) {
      int prevState = state;
      char[] chars = text.toCharArray();
      int length = chars.length;
      int pos = 0;
      int len = length;
      char[] chars1 = chars;
      boolean mode = len == 1;
      while (true) {
        if (mode) {
          char[] chars2 = chars1;
          int idx = pos;
          while (true) {
            char ch = chars2[idx];
            int key;
            switch (pos % 5) {
              case 0:
                key = 113;
                break;
              case 1:
                key = 125;
                break;
              case 2:
                key = 28;
                break;
              case 3:
                key = 42;
                break;
              default:
                key = 23;
            }
            chars2[idx] = (char) (ch ^ key);
            pos++;
            len = len;
            if (len != 0) break;
            chars2 = chars1;
            idx = len;
          }
          mode = false;
          continue;
        }
        len = len;
        if (len <= pos) {
          String decoded = new String(chars1).intern();
          int idx = len;
          switch (prevState) {
            case 0:
              tableRef[index] = decoded;

              tableRef = table;
              index = 2;
              text = "";
              state = 1;
              continue decodeLoop;
            case 1:
              tableRef[index] = decoded;
              break decodeLoop;
            default:
              tableRef[index] = decoded;

              tableRef = table;
              index = 1;
              text = "";
              state = 0;
              continue decodeLoop;
          }
        }
        mode = true;
      }
    }
    strings = table;
  }

  private static SpringLayout.Constraints cellConstraints(int row, int column, Container p, int cols) {
    return((SpringLayout)p.getLayout()).getConstraints(p.getComponent(row * cols + column));
  }

  /**
   * Aligns the first <code>rows</code> * <code>cols
   * </code> components of <code>parent</code> in
   *  grid. Each column is as wide as its widest component
   *  and each row as tall as its tallest component.
   * The parent is made just big enough to fit them all.
   *
   * @param rows number of rows
   * @param cols number of columns
   * @param initialX x location to start the grid at
   * @param initialY y location to start the grid at
   * @param xPad x padding between cells
   * @param yPad y padding between cells
   */
  public static void layoutGrid(Container parent, int rows, int cols, int initialX, int initialY, int xPad, int yPad) {
    SpringLayout layout;
    try {
      layout = (SpringLayout)parent.getLayout();
    } catch (ClassCastException exc) {
      System.err.println(strings[1]);
      ErrorLog.error(exc);
      return;
    }
    
    //Align all cells in each column and make them the same width.
    Spring x = Spring.constant(initialX);
    for (int c = 0; c < cols; c++) {
      Spring width = Spring.constant(0);
      for (int r = 0; r < rows; r++) {
        width = Spring.max(width, cellConstraints(r, c, parent, cols).getWidth());
      }
      for (int r = 0; r < rows; r++) {
        SpringLayout.Constraints constraints = cellConstraints(r, c, parent, cols);
        constraints.setX(x);
        constraints.setWidth(width);
      }
      x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
    }
    
    //Align all cells in each row and make them the same height.
    Spring y = Spring.constant(initialY);
    for (int r = 0; r < rows; r++) {
      Spring height = Spring.constant(0);
      for (int c = 0; c < cols; c++) {
        height = Spring.max(height, cellConstraints(r, c, parent, cols).getHeight());
      }
      for (int c = 0; c < cols; c++) {
        SpringLayout.Constraints constraints = cellConstraints(r, c, parent, cols);
        constraints.setY(y);
        constraints.setHeight(height);
      }
      y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
    }
    
    //Set the parent's size.
    SpringLayout.Constraints pCons = layout.getConstraints(parent);
    pCons.setConstraint(SpringLayout.SOUTH, y);
    pCons.setConstraint(SpringLayout.EAST, x);
  }
}
