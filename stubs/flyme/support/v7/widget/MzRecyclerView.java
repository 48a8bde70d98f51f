// Stand-in for the maker's MzRecyclerView: the support RecyclerView with item click and long-click listeners.
package flyme.support.v7.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class MzRecyclerView extends RecyclerView {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView parent, View view, int position, long id);
    }

    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private Drawable mSelector;
    private final Rect mSelectorRect = new Rect();

    public MzRecyclerView(Context context) {
        this(context, null);
    }

    public MzRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MzRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = findChildViewUnder(e.getX(), e.getY());
                if (child == null || mOnItemClickListener == null) {
                    return false;
                }
                int position = getChildAdapterPosition(child);
                if (position == NO_POSITION || !isEnabled(position) || takesClick(child, e.getX(), e.getY())) {
                    return false;
                }
                child.playSoundEffect(android.view.SoundEffectConstants.CLICK);
                mOnItemClickListener.onItemClick(MzRecyclerView.this, child, position, getChildItemId(child));
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = findChildViewUnder(e.getX(), e.getY());
                if (child == null || mOnItemLongClickListener == null) {
                    return;
                }
                int position = getChildAdapterPosition(child);
                if (position != NO_POSITION && isEnabled(position)
                        && mOnItemLongClickListener.onItemLongClick(MzRecyclerView.this, child, position, getChildItemId(child))) {
                    child.performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
                }
            }
        });
        addOnItemTouchListener(new SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(android.support.v7.widget.RecyclerView rv, MotionEvent e) {
                detector.onTouchEvent(e);
                updateSelector(e);
                return false;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    /** The drawable shown over an item while it is pressed. */
    public void setSelector(Drawable selector) {
        mSelector = selector;
        invalidate();
    }

    private void updateSelector(MotionEvent e) {
        if (mSelector == null) {
            return;
        }
        View child = e.getActionMasked() == MotionEvent.ACTION_DOWN ? findChildViewUnder(e.getX(), e.getY()) : null;
        if (child != null) {
            mSelectorRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
        } else if (e.getActionMasked() != MotionEvent.ACTION_MOVE) {
            mSelectorRect.setEmpty();
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSelector != null && !mSelectorRect.isEmpty()) {
            mSelector.setState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled});
            mSelector.setBounds(mSelectorRect);
            mSelector.draw(canvas);
        }
    }

    /** Whether a clickable view under the point takes the tap itself: then, as in a list, no item click follows. */
    private static boolean takesClick(View view, float x, float y) {
        if (view.getVisibility() != VISIBLE || x < view.getLeft() || x >= view.getRight() || y < view.getTop() || y >= view.getBottom()) {
            return false;
        }
        if (view.isClickable() || view.isLongClickable()) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (takesClick(((ViewGroup) view).getChildAt(i), x - view.getLeft() + view.getScrollX(), y - view.getTop() + view.getScrollY())) {
                return true;
            }
        }
        return false;
    }

    /** The maker's multi-type adapter can turn clicks off for single items. */
    private boolean isEnabled(int position) {
        Adapter adapter = getAdapter();
        return !(adapter instanceof multitype.MultiTypeAdapter) || ((multitype.MultiTypeAdapter) adapter).isEnabled(position);
    }

    /** The number of items in the adapter, 0 without one. */
    public int getCount() {
        Adapter adapter = getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Whether all the content shows at once, so that the list cannot scroll either way. */
    public boolean contentFits() {
        return !canScrollVertically(1) && !canScrollVertically(-1);
    }
}
