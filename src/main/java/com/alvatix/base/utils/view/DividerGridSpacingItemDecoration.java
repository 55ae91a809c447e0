/*
 * Item decoration that leaves gaps between the columns and rows of a RecyclerView, paints a
 * drawable into each gap and leaves the outer edges flush. getCell maps each adapter position to a
 * column, row, span size and span count according to the layout manager. getItemOffsets turns that
 * cell into insets, and onDraw paints dividers in the same places. Gap sizes come either from the
 * drawables' intrinsic sizes or from explicit values.
 */
package com.alvatix.base.utils.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格间距 (间距处画分割drawable)
 * 横向间距 = 列与列之间, 纵向间距 = 行与行之间; 外边不留间距
 */
public class DividerGridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable horizontalDivider;// 列之间
    private Drawable verticalDivider;// 行之间
    private int horizontalSpace;// 列间距
    private int verticalSpace;// 行间距

    /**
     * 间距取drawable自身的宽(列间距)和高(行间距)
     */
    public DividerGridSpacingItemDecoration(Context context, @DrawableRes int horizontalDivider, @DrawableRes int verticalDivider) {
        // Gap sizes are taken from the drawables: the width of the column divider and the height
        // of the row divider.
        this.horizontalDivider = ContextCompat.getDrawable(context, horizontalDivider);
        this.verticalDivider = ContextCompat.getDrawable(context, verticalDivider);
        this.horizontalSpace = intrinsicSize(this.horizontalDivider, true);
        this.verticalSpace = intrinsicSize(this.verticalDivider, false);
    }

    public DividerGridSpacingItemDecoration(Context context, @DrawableRes int horizontalDivider, @DrawableRes int verticalDivider,
                                            int horizontalSpace, int verticalSpace) {
        this.horizontalDivider = ContextCompat.getDrawable(context, horizontalDivider);
        this.verticalDivider = ContextCompat.getDrawable(context, verticalDivider);
        // Negative sizes are clamped to 0, which removes that gap and skips its drawing.
        this.horizontalSpace = Math.max(horizontalSpace, 0);
        this.verticalSpace = Math.max(verticalSpace, 0);
    }

    /**
     * Falls back to the other dimension when the requested one is not positive; a drawable with no
     * intrinsic size in either dimension, such as a plain color, gives 0.
     */
    private static int intrinsicSize(Drawable drawable, boolean width) {
        if (drawable == null) {
            return 0;
        }
        int size = width ? drawable.getIntrinsicWidth() : drawable.getIntrinsicHeight();
        if (size <= 0) {
            size = width ? drawable.getIntrinsicHeight() : drawable.getIntrinsicWidth();
        }
        return Math.max(size, 0);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Cell cell = getCell(view, parent, state);
        // Views with no adapter position, such as ones being removed, get no offsets.
        if (cell == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // 平均分配列间距, 保证每格宽度一致
        int left = cell.column * horizontalSpace / cell.spanCount;
        int right = horizontalSpace - (cell.column + cell.spanSize) * horizontalSpace / cell.spanCount;
        // Only rows after the first get a top gap, and no bottom gap is ever added, so the top and
        // bottom edges stay flush.
        int top = cell.row > 0 ? verticalSpace : 0;
        outRect.set(left, top, right, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            Cell cell = getCell(child, parent, state);
            if (cell == null) {
                continue;
            }
            // Adding the translation makes dividers follow items while item animations move them.
            int tx = (int) child.getTranslationX();
            int ty = (int) child.getTranslationY();
            int left = child.getLeft() + tx;
            int right = child.getRight() + tx;
            int top = child.getTop() + ty;
            int bottom = child.getBottom() + ty;
            // The last column draws no divider to its right, matching its zero right offset.
            boolean lastColumn = cell.column + cell.spanSize >= cell.spanCount;
            // 列之间
            if (!lastColumn && horizontalSpace > 0 && horizontalDivider != null) {
                // The column divider fills the gap to the right of the item, from its top to its
                // bottom.
                horizontalDivider.setBounds(right, top, right + horizontalSpace, bottom);
                horizontalDivider.draw(c);
            }
            // 行之间 (画在上方)
            if (cell.row > 0 && verticalSpace > 0 && verticalDivider != null) {
                // The row divider fills the gap above the item. Outside the last column it runs
                // horizontalSpace further right, covering the spot where the column and row gaps
                // cross.
                verticalDivider.setBounds(left, top - verticalSpace, lastColumn ? right : right + horizontalSpace, top);
                verticalDivider.draw(c);
            }
        }
    }

    /**
     * 计算item所在的行/列
     */
    private Cell getCell(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        Cell cell = new Cell();
        // GridLayoutManager is checked first because it is itself a LinearLayoutManager and would
        // otherwise match the list branch.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            int spanCount = grid.getSpanCount();
            int column = lookup.getSpanIndex(position, spanCount);
            int row = lookup.getSpanGroupIndex(position, spanCount);
            int spanSize = lookup.getSpanSize(position);
            if (grid.getOrientation() == GridLayoutManager.VERTICAL) {
                cell.set(column, row, spanSize, spanCount);
            } else {
                // In a horizontal grid the span group becomes the column and the span index the
                // row. The item count is used as the span count, kept at least 1 so the offset
                // division never divides by zero.
                cell.set(row, column, 1, Math.max(state.getItemCount(), 1));
            }
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            // A horizontal list is treated as one row with one column per position; for example, 4
            // items with space 20 give position 0 offsets of 0 left and 15 right, and position 1
            // offsets of 5 and 10.
            cell.set(position, 0, 1, Math.max(state.getItemCount(), 1));
        } else {
            // Any other manager, including a vertical list, is treated as a single column: no side
            // offsets, and a row gap above every item after the first.
            cell.set(0, position, 1, 1);
        }
        return cell;
    }

    /**
     * 格子位置
     */
    private static class Cell {
        int column;
        int row;
        int spanSize;
        int spanCount;

        void set(int column, int row, int spanSize, int spanCount) {
            this.column = column;
            this.row = row;
            this.spanSize = spanSize;
            this.spanCount = spanCount;
        }
    }
}
