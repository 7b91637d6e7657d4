/*
 * Records one row or column of a flexbox layout: how many items it holds, their summed flex grow
 * and shrink, its sizes and baseline, and the pixel rectangle its items occupy. The rectangle
 * starts inverted, so the first expandBounds call sets it from that child and each later call can
 * only widen it.
 */
package app.bootstrap;

import android.view.View;

import com.google.android.flexbox.FlexItem;

import java.util.ArrayList;
import java.util.List;

public class FlexLine
{
    /**
     * The MAX_VALUE and MIN_VALUE starting values let Math.min and Math.max take the first child's
     * edges outright.
     */
    public int left = Integer.MAX_VALUE;
    public int top = Integer.MAX_VALUE;
    public int right = Integer.MIN_VALUE;
    public int bottom = Integer.MIN_VALUE;
    public int itemCount;
    public float totalFlexGrow;
    public float totalFlexShrink;
    public boolean needsBaseline;
    public int mainSize;
    public int maxBaseline;
    public int dividerLength;
    public int firstIndex;
    public List<Integer> indices = new ArrayList<Integer>();

    public boolean wrapped;
    public int firstItemIndex;
    public int lastItemIndex;
    public int start;
    public int end;

    public int getMainSize()
    {
        return mainSize;
    }

    public int getMaxBaseline()
    {
        return maxBaseline;
    }

    public int getEnd()
    {
        return end;
    }

    /**
     * Derived from start and end, not from the left, top, right and bottom bounds.
     */
    public int getSize()
    {
        return end - start;
    }

    public int getItemCount()
    {
        return itemCount;
    }

    public float getTotalFlexGrow()
    {
        return totalFlexGrow;
    }

    public float getTotalFlexShrink()
    {
        return totalFlexShrink;
    }

    /**
     * Widens the line bounds so they enclose the child, its margins and the given decorations.
     */
    public void expandBounds(View child, int leftDecorationWidth, int topDecorationHeight, int rightDecorationWidth, int bottomDecorationHeight)
    {
        // Throws ClassCastException unless the child's layout params implement FlexItem.
        FlexItem params = (FlexItem) child.getLayoutParams();

        // Example: a child at left 100 with margin 8 and decoration 4 proposes 88, which is kept
        // only if it is smaller than the current left.
        left = Math.min(left, child.getLeft() - params.getMarginLeft() - leftDecorationWidth);
        top = Math.min(top, child.getTop() - params.getMarginTop() - topDecorationHeight);
        right = Math.max(right, child.getRight() + params.getMarginRight() + rightDecorationWidth);
        bottom = Math.max(bottom, child.getBottom() + params.getMarginBottom() + bottomDecorationHeight);
    }
}
