/*
 * Paints a divider drawable between RecyclerView rows in onDraw, which runs before the children
 * draw, so item views are drawn over it. getItemOffsets reserves the drawable's intrinsic height
 * above each item except adapter position 0. onDraw places the drawable at the top of every
 * attached child that is not GONE, starting from child index 1, or from 0 when skipFirst is true.
 * With drawLast set, a final divider goes below the last attached child's bottom margin, whatever
 * that child's visibility.
 */
package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {

  private Drawable divider;
  private boolean skipFirst = false;
  private boolean drawLast = false;

  public DividerDecoration(Context context,
      int dividerResourceId) {
    divider = ContextCompat.getDrawable(context, dividerResourceId);
  }

  public DividerDecoration(Context context, int dividerResourceId, boolean skipFirst,
      boolean drawLast) {
    this(context, dividerResourceId);
    this.skipFirst = skipFirst;
    this.drawLast = drawLast;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    if (parent.getChildAdapterPosition(view) == 0)
      return;

    outRect.top = divider.getIntrinsicHeight();
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

    int left = parent.getPaddingLeft();
    int width = parent.getWidth();
    int right = parent.getWidth() - parent.getPaddingRight();

    int childCount = parent.getChildCount();
    int dividerHeight = divider.getIntrinsicHeight();

    int startIndex = 1;

    if (skipFirst) {
      startIndex = 0;
    }

    for (int i = startIndex; i < childCount; i++) {
      View view = parent.getChildAt(i);

      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

      //views that are gone get no divider
      if (view.getVisibility() == View.GONE)
        continue;

      // Example: a child with top 40, topMargin 0 and a drawable 1 pixel high gets bounds from 40
      // to 41.
      int dividerTop = view.getTop() - params.topMargin;
      int dividerBottom = dividerTop + dividerHeight;

      divider.setBounds(left, dividerTop, right, dividerBottom);
      divider.draw(c);
    }

    if (!drawLast)
      return;
    if (childCount <= 0)
      return;

    View child;
    child = parent.getChildAt(childCount - 1);

    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();

    // Left and right come from the same padded edges as the loop, so the final divider spans the
    // same width.
    int top = child.getBottom() + layoutParams.bottomMargin;
    int bottom = top + dividerHeight;
    divider.setBounds(left, top, right, bottom);
    divider.draw(c);
  }
}
