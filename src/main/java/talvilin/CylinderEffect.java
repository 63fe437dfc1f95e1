/*
 * Draws one screen of an EffectViewGroup as a count×count grid of cells that peel off and wrap
 * onto a circle as the screen scrolls. transform folds the scroll offset into a 0..screenWidth
 * distance. It then draws the whole screen once per cell, and transformChild moves, rotates and
 * clips the canvas to that cell each time. Each cell's place is interpolated between its grid spot
 * (computeCell) and a slot on a circle anchored at the left or right screen edge (computePoint).
 * The cell size fields and the three scratch points are shared and overwritten on every pass.
 */
package talvilin;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import com.talletia.ui.lib.EffectViewGroup;

public class CylinderEffect
  implements ViewGroupTransformer
{
  private float arcAngle = 0.0F;
  private int columns = 4;
  private int count = 4;
  private float offset = 0.0F;
  private float extraOffset = 0.0F;
  private float radius = 96.0F;
  private int rows = 4;
  private float screenHeight = 1134.0F;
  private float screenWidth = 720.0F;
  private float sweepAngle = 360.0F / (columns * rows);
  private float sideAngle = 0.0F;
  private float baseAngle = 0.0F;
  private float centerX = screenWidth / 2.0F;
  private float centerY = screenHeight / 2.0F;

  private float cellWidth = 120.0F;
  private float cellHeight = 150.0F;
  private float cellSize;

  // 网格原始位置、圆弧上的位置，以及两者之间插值后的位置
  private Vector3F cellPoint = Vector3F.obtain();
  private Vector3F arcPoint = Vector3F.obtain();
  private Vector3F transformPoint = Vector3F.obtain();

  private float pivotX = centerX;
  private final Matrix mMatrix = new Matrix();
  private float anglePerPixel = 0.0F;
  private boolean flag = false;

  public CylinderEffect(int width, int height)
  {
    // With count 4 this is acos(1 - 2/16) = acos(0.875) ≈ 28.96 degrees, giving sideAngle ≈ 16.04
    // and baseAngle ≈ 75.52; the constant converts radians to degrees.
    this.arcAngle = ((float)(57.295779513082323D * Math.acos(1.0F - 2.0F / (this.count * this.count))));
    this.sideAngle = (180.0F / this.count - this.arcAngle);
    this.baseAngle = ((180.0F - this.arcAngle) / 2.0F);
    this.screenWidth = width;
    this.screenHeight = height;
    this.centerX = (this.screenWidth / 2.0F);
    this.centerY = (this.screenHeight / 2.0F);
    this.cellSize = (this.screenWidth / this.count);
    this.anglePerPixel = (180.0F / this.screenWidth);
    this.cellWidth = (this.screenWidth / this.count);
    this.cellHeight = (this.screenHeight / this.count);
    // The radius is a fifth of the width, e.g. 144 for a width of 720.
    this.radius = (0.4F * this.screenWidth / 2.0F);
    this.columns = this.count;
    this.rows = this.count;
    // Each of the count×count cells owns an equal slot of the circle: 360 / 16 = 22.5 degrees for
    // count 4.
    this.sweepAngle = (360.0F / (this.columns * this.rows));
  }

  private void computePoint(float baseX, float baseY, float distance, boolean fromLeft, int index, Vector3F out)
  {
    float x;
    if (fromLeft)
      x = baseX - distance;
    else
      x = baseX + distance;
    // These are the degrees a circle of this radius turns when rolled over distance, so the ring
    // spins as it slides; the sign follows the side.
    float rollAngle = 360.0F * distance / (6.283185F * this.radius);
    if (!fromLeft)
      rollAngle = -rollAngle;
    // Index 0 with columns 4 and sweep 22.5 gives 78.75 - 90 = -11.25 degrees before rolling, and
    // each later index adds 22.5.
    float angle = (90.0F - this.sweepAngle / 2.0F + this.sweepAngle * (index - this.columns)) + rollAngle;
    out.x = (x + this.radius * ((float)Math.cos(3.1415926D * angle / 180.0D)));
    // y is subtracted because canvas y grows downward.
    out.y = (baseY - this.radius * ((float)Math.sin(3.1415926D * angle / 180.0D)));
    // The stored angle is the middle of the cell's slot.
    out.angle = (angle + this.sweepAngle / 2.0F);
  }

  private void interpolate(float fraction, Vector3F out, Vector3F from, Vector3F to)
  {
    // A fraction of 1 or more snaps to the target, so a cell stays on the arc once half the screen
    // has scrolled.
    if (fraction < 1.0F)
    {
      out.x = (from.x + (to.x - from.x) * fraction);
      out.y = (from.y + (to.y - from.y) * fraction);
      out.angle = (from.angle + fraction * (to.angle - from.angle));
      return;
    }
    out.x = to.x;
    out.y = to.y;
    out.angle = to.angle;
  }

  private void transformChild(View childView, Canvas canvas, int col, int row, int screenIndex, boolean fromLeft, float scrollOffset)
  {
    computeCell(childView, col, row, cellPoint);

    float x0 = 0.0F;
    // The circle is anchored at the left edge or the right edge.
    if (!fromLeft)
      x0 = this.screenWidth;

    float sy = (childView.getHeight() - childView.getPaddingBottom() - childView.getPaddingTop()) * 0.5F +
            childView.getPaddingTop();
    float maxX = centerX;
    float distance;
    // The circle stays put until the scroll passes half the screen and then slides by the excess;
    // width 720 and offset 540 give a distance of 180.
    if (scrollOffset < maxX) {
      distance = 0.0F;
    } else {
      distance = scrollOffset - maxX;
    }

    // 计算控制点的坐标
    computePoint(x0, sy, distance, fromLeft, this.columns * row + col, arcPoint);
    // fraction：滑动距离与半屏宽度之比，scrollOffset取值 0-screenwidth
    float fraction = scrollOffset / this.centerX;
    this.interpolate(fraction, this.transformPoint, this.cellPoint, this.arcPoint);
    // This shift comes after interpolation, so it affects only the reverse translation and the
    // clip, not the cell's destination.
    this.cellPoint.x += screenIndex * this.screenWidth;
    canvas.translate(this.transformPoint.x, this.transformPoint.y);
    // Grid cells carry angle -90, so at fraction 0 this rotates by zero.
    canvas.rotate(-this.transformPoint.angle - 90.0F);
    // This maps the cell's top-left corner onto transformPoint.
    canvas.translate(-this.cellPoint.x, -this.cellPoint.y);
    canvas.clipRect(this.cellPoint.x, this.cellPoint.y, this.cellPoint.x + cellWidth,
            this.cellPoint.y + this.cellHeight);
  }

  /**
   * Besides the top-left corner, this sets the shared cellWidth and cellHeight to one count-th of
   * the content size, and the later clipRect relies on them.
   */
  void computeCell(View childView, int col, int row, Vector3F cellPoint) {
    float contentWidth = childView.getWidth() - childView.getPaddingRight() - childView.getPaddingLeft();
    this.cellWidth = contentWidth;

    float contentHeight = (childView.getHeight() - childView.getPaddingBottom() - childView.getPaddingTop());
    this.cellHeight = contentHeight;

    cellPoint.x = (childView.getPaddingLeft() + contentWidth * col / this.columns);
    cellPoint.y = (childView.getPaddingTop() + contentHeight * row / this.rows);

    cellPoint.angle = -90.0F;
    this.cellWidth = (this.cellWidth / this.count);
    this.cellHeight = (this.cellHeight / this.count);
  }

  @Override
  public void transform(EffectViewGroup group, Camera camera, Canvas canvas, int screenIndex, boolean fromLeft, float scrollOffset, long drawingTime) {
    boolean canCycleScreen = group.canCycleScreen();
    boolean borderScreenDrawing = group.isBorderScreenDrawing(fromLeft);
    // Border screens are drawn only when the group can cycle.
    if ((canCycleScreen) || (!borderScreenDrawing)) {

      // Offsets fold into 0..screenWidth; on width 720, fromLeft -180 becomes 540, and a
      // right-side 180 becomes 540.
      if (fromLeft && (scrollOffset < 0.0F))
        scrollOffset = scrollOffset + this.screenWidth;

      if (!fromLeft) {
        if (scrollOffset < 0.0F)
          scrollOffset = -scrollOffset;
        else
          scrollOffset = this.screenWidth - scrollOffset;
      }

      for (int row = 0; row <= this.count - 1; row++) {
        for (int col = 0; col <= this.count - 1; col++) {
          // Saving and restoring for each cell keeps one cell's translate, rotate and clip from
          // carrying into the next.
          canvas.save();
          canvas.translate(group.getCurrScrollX(), 0.0F);
          // The group itself supplies the size and padding the grid is cut from.
          transformChild((View) group, canvas, col, row, screenIndex, fromLeft, scrollOffset);
          group.drawChild(canvas, screenIndex, drawingTime);
          canvas.restore();
        }
      }
    }

  }
}
