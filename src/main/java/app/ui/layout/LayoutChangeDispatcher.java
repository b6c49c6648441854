/*
 * Serves as one View.OnLayoutChangeListener for three separate tasks, chosen by kind: recording a
 * view's screen x position and display frame in a tracker, aligning a navigation item's badge with
 * its icon, and sizing a search view's suggestion dropdown to its edit frame. The target is cast
 * to the type the kind needs on each layout change, so kind and target must match when the
 * listener is created.
 */
package app.ui.layout;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.badge.BadgeDrawable;
import com.branelor.bereaind.R;
import com.google.android.material.navigation.NavigationBarItemView;

import viewutil.ViewUtilities;

public final class LayoutChangeDispatcher implements View.OnLayoutChangeListener {
    /**
     * 0 selects the tracker path, 1 the navigation badge path, and any other value the SearchView
     * path.
     */
    public final int kind;

    public final Object target;

    public LayoutChangeDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(
            View view,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom) {
        switch (this.kind) {
            case 0:
                // Track the view's on-screen x position and its visible display frame
                ScreenPositionTracker screenPositionTracker = (ScreenPositionTracker) this.target;
                // Dereferences the tracker first, so a null target throws NullPointerException
                // here, before the view is measured.
                screenPositionTracker.getClass();
                int[] iArr = new int[2];
                view.getLocationOnScreen(iArr);
                // Only the x coordinate is stored; the display frame rect is filled in place.
                screenPositionTracker.anchorScreenX = iArr[0];
                view.getWindowVisibleDisplayFrame(screenPositionTracker.displayFrame);
                break;
            case 1:
                NavigationBarItemView navigationBarItemView = (NavigationBarItemView) this.target;
                // Visibility 0 is View.VISIBLE; a hidden icon or a missing badge leaves the badge
                // untouched.
                if (navigationBarItemView.findViewById(R.id.navigation_bar_item_icon_view).getVisibility() == 0) {
                    BadgeDrawable navigationBadge = navigationBarItemView.getBadge();
                    if (navigationBadge != null) {
                        Rect rect = new Rect();
                        View view2 = navigationBarItemView.findViewById(R.id.navigation_bar_item_icon_view);
                        view2.getDrawingRect(rect);
                        navigationBadge.setBounds(rect);
                        navigationBadge.updateBadgeCoordinates(view2);
                        break;
                    }
                }
                break;
            default:
                // Keep the suggestion dropdown aligned with its anchor view
                SearchView searchView = (SearchView) this.target;
                View view3 = searchView.findViewById(R.id.search_edit_frame);
                // A frame 0 or 1 pixel wide is skipped, leaving the dropdown as it is.
                if (view3.getWidth() > 1) {
                    Resources resources = searchView.getContext().getResources();
                    int paddingLeft = searchView.findViewById(R.id.search_plate).getPaddingLeft();
                    Rect rect2 = new Rect();
                    boolean featureEnabled = ViewUtilities.featureEnabled;
                    // Layout direction 1 is right-to-left; there the offset only cancels the
                    // dropdown background's left padding.
                    boolean z10 = searchView.getLayoutDirection() == 1;
                    int iconOffset = 0;
                    if (searchView.isIconfiedByDefault()) {
                        iconOffset =
                                resources.getDimensionPixelSize(R.dimen.abc_dropdownitem_icon_width)
                                        + resources.getDimensionPixelSize(
                                                R.dimen.abc_dropdownitem_text_padding_left);
                    }
                    AutoCompleteTextView autoCompleteTextView = searchView.findViewById(R.id.search_src_text);
                    autoCompleteTextView
                            .getDropDownBackground()
                            .getPadding(rect2);
                    // Left-to-right example: plate padding 16, background padding 8 on each side,
                    // no icon offset and a 300px frame give an offset of 16 - 8 = 8 and a width of
                    // 300 + 8 + 8 - 16 = 300.
                    autoCompleteTextView.setDropDownHorizontalOffset(
                            z10 ? -rect2.left : paddingLeft - (rect2.left + iconOffset));
                    autoCompleteTextView.setDropDownWidth(
                            view3.getWidth() + rect2.left + rect2.right + iconOffset - paddingLeft);
                }
                break;
        }
    }
}
