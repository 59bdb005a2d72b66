package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the divider above each child that is not GONE, and optionally one more below the last
 * visible child. GONE children get neither a gap nor a line.
 */
public class VisibilityDividerDecoration extends RecyclerView.ItemDecoration {

  private Drawable divider;
  private boolean skipFirst = false;
  private boolean drawLast = false;

  /**
   * The drawable is loaded once. Its intrinsic height sets both the reserved gap and the line
   * thickness.
   */
  public VisibilityDividerDecoration(Context context, int dividerResourceId) {
    divider = ContextCompat.getDrawable(context, dividerResourceId);
  }

  public VisibilityDividerDecoration(Context context, int dividerResourceId, boolean skipFirst,
      boolean drawLast) {
    this(context, dividerResourceId);
    this.skipFirst = skipFirst;
    this.drawLast = drawLast;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // The base call zeroes outRect, so each early return leaves no offset.
    super.getItemOffsets(outRect, view, parent, state);
    //If it's the first item don't give it any padding
    if (parent.getChildAdapterPosition(view) == 0)
      return;
    //if the views are in visibility Gone - don't give them any padding
    if (view.getVisibility() == View.GONE)
      return;

    //otherwise we don't have the divider so give the following views padding for the divider
    outRect.top = divider.getIntrinsicHeight();
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

    int left = parent.getPaddingLeft();
    int width = parent.getWidth();
    int right = parent.getWidth() - parent.getPaddingRight();

    int childCount = parent.getChildCount();
    int dividerHeight = divider.getIntrinsicHeight();

    // Indices count attached children, not adapter positions.
    int startIndex = 1;

    //draw the line on top of every view except the first
    if (skipFirst) {
      startIndex = 0;
    }

    // Counts lines drawn, so no trailing line appears when every scanned child was GONE.
    int divCount = 0;

    for (int i = startIndex; i < childCount; i++) {
      View view = parent.getChildAt(i);

      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

      //views that are gone get no divider
      if (view.getVisibility() == View.GONE)
        continue;

      divCount++;

      // Example: top 120, topMargin 8 and height 2 give bounds 112 to 114.
      int dividerTop = view.getTop() - params.topMargin;
      int dividerBottom = dividerTop + dividerHeight;

      divider.setBounds(left, dividerTop, right, dividerBottom);
      divider.draw(c);
    }

    if (!drawLast)
      return;
    if (childCount <= 0)
      return;
    if (divCount <= 0)
      return;

    // Scan backwards to the last child that is not GONE; only that one gets the trailing line.
    View child;
    //Draw the last line underneath the last item like an 'end of list' type divider
    for (int i = childCount - 1; i >= 0; i--) {
      child = parent.getChildAt(i);

      RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child
          .getLayoutParams();

      if (child.getVisibility() == View.GONE)
        continue;

      int top = child.getBottom() + layoutParams.bottomMargin;
      int bottom = top + dividerHeight;

      divider.setBounds(left, top, right, bottom);
      divider.draw(c);
      return;
    }

  }
}
