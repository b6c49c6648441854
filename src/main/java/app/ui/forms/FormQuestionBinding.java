/*
 * Stores one of several screen or list-item layouts in eight general view fields plus one Object
 * field, so a single type can back a single-select form question, the events screen, the documents
 * screen and the other layouts its constructors take. Each factory inflates a layout and looks up
 * every required child by id. It throws NullPointerException naming the first id it cannot find,
 * then passes the views to a constructor that fixes rootKind and assigns each view to a field. The
 * field names follow no single layout: the constructor used decides what each field holds, and
 * getRoot casts the root by rootKind.
 */
package app.ui.forms;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.branelor.attachments.expandable.list.ExpandableAttachmentList;
import com.branelor.bereaind.R;
import com.branelor.calendar.ui.CalendarView;
import com.branelor.core.ui.customviews.BadgeView;
import com.branelor.core.ui.customviews.ExpandableTextView;
import com.branelor.core.ui.customviews.SectionMaterialToolbar;
import com.branelor.core.ui.customviews.TimeAgo;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.textview.MaterialTextView;

import label.ErrorBinding;
import viewbinding.RootBinding;
import views.ViewFinder;

public final class FormQuestionBinding implements RootBinding {
    /**
     * Set by each constructor (1, 2, 3, 6, 7 or 8) or passed in by the caller; getRoot casts root
     * according to it.
     */
    public final int rootKind;
    public final ViewGroup root;
    public final View contentView;
    public final View dividerView;
    public final View descriptionView;
    public final View counterView;
    public final View indicatorView;
    public final View radioView;
    /**
     * Typed Object because kinds 1 and 2 store an ErrorBinding here, while other kinds store a
     * view such as a toolbar or a text view.
     */
    public final Object labelBinding;
    public final View titleView;


    /**
     * The events screen (layout events_fragment), built as kind 8. Lookups fail as in the other
     * inflate, naming the first absent view.
     */
    public static FormQuestionBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup,
            boolean attachToRoot) {
        // Lookups run in the order of ids, and the loop throws at the first null. If both the
        // calendar and the toolbar are missing, only the calendar's resource name appears in the
        // message.
        View inflate = layoutInflater.inflate(R.layout.events_fragment, viewGroup, attachToRoot);
        int[] ids = {R.id.app_bar_layout, R.id.calendar, R.id.cl_events_content,
                R.id.iv_events_google_attribution, R.id.rv_events_list, R.id.srl_pagination_fragment,
                R.id.toolbar, R.id.tv_events_empty_results};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChild(ids[i], inflate);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(inflate.getResources().getResourceName(ids[i])));
            }
        }
        // Placement for kind 8: the app bar goes to descriptionView, the calendar to counterView,
        // the inner content coordinator to indicatorView, the attribution image to dividerView,
        // the list to contentView, the refresh layout to radioView, the toolbar to labelBinding
        // and the empty-results text to titleView. Each array element is cast by position, so the
        // order of ids must match these casts.
        return new FormQuestionBinding((CoordinatorLayout) inflate, (AppBarLayout) views[0],
                (CalendarView) views[1], (CoordinatorLayout) views[2], (ImageView) views[3],
                (RecyclerView) views[4], (SwipeRefreshLayout) views[5],
                (SectionMaterialToolbar) views[6], (MaterialTextView) views[7]);
    }

    /**
     * The documents screen (layout documents_fragment), built as kind 5. Lookups fail as in the
     * other inflates, naming the first absent view.
     */
    public static FormQuestionBinding inflateDocuments(LayoutInflater layoutInflater,
            ViewGroup viewGroup, boolean attachToRoot) {
        View inflate = layoutInflater.inflate(R.layout.documents_fragment, viewGroup, attachToRoot);
        // Same ordered lookup as the events inflate. The loading view and the message view are
        // passed without a cast, so any widget type with those ids is accepted.
        int[] ids = {R.id.fab_documents_back, R.id.iv_documents_empty, R.id.pb_documents_loading,
                R.id.rv_documents, R.id.srl_documents, R.id.tab_folder_stack, R.id.toolbar,
                R.id.tv_documents_message};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewFinder.findChild(ids[i], inflate);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(inflate.getResources().getResourceName(ids[i])));
            }
        }
        // Placement for kind 5: back button in descriptionView, empty image in dividerView,
        // loading view in counterView, list in contentView, refresh layout in indicatorView,
        // folder stack in radioView, toolbar in labelBinding and message in titleView.
        return new FormQuestionBinding((CoordinatorLayout) inflate, (Button) views[0],
                (ImageView) views[1], views[2], (RecyclerView) views[3],
                (SwipeRefreshLayout) views[4], (FrameLayout) views[5],
                (SectionMaterialToolbar) views[6], views[7], 5);
    }

    /**
     * Inflates one single-select question item detached from the parent and builds a kind 2
     * binding. id is set before each lookup, so when the nested checks stop it holds the id that
     * came back null. If the radio group is absent, id is R.id.radioGroup when the throw runs.
     */
    public static FormQuestionBinding inflate(LayoutInflater layoutInflater,
            ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.form_question_single_select_item,
                viewGroup, false);
        int id = R.id.content;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewFinder.findChild(id, inflate);
        if (constraintLayout != null) {
            id = R.id.divider6;
            View view = ViewFinder.findChild(id, inflate);
            if (view != null) {
                id = R.id.questionsCounter;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewFinder.findChild(id,
                        inflate);
                if (appCompatTextView != null) {
                    id = R.id.radioGroup;
                    RadioGroup radioGroup = (RadioGroup) ViewFinder.findChild(id, inflate);
                    if (radioGroup != null) {
                        id = R.id.requiredFieldLabel;
                        View requiredFieldLabelView = ViewFinder.findChild(id, inflate);
                        if (requiredFieldLabelView != null) {
                            // The label view goes to ErrorBinding.bind as soon as it is found, and
                            // that binding, not the view, is what the constructor stores in
                            // labelBinding.
                            ErrorBinding errorBinding = ErrorBinding.bind(requiredFieldLabelView);
                            id = R.id.required_field_label;
                            // Only its presence is checked, but its absence still fails the whole
                            // inflate.
                            if ((TextView) ViewFinder.findChild(id, inflate) != null) {
                                id = R.id.sectionIndicatorView;
                                View view2 = ViewFinder.findChild(id, inflate);
                                if (view2 != null) {
                                    id = R.id.tv_question_description;
                                    TextView textView = (TextView) ViewFinder.findChild(id, inflate);
                                    if (textView != null) {
                                        id = R.id.tv_question_title;
                                        TextView textView2 = (TextView) ViewFinder.findChild(id, inflate);
                                        if (textView2 != null) {
                                            // Kind 2 placement ignores the field names: the
                                            // question counter goes to indicatorView, the section
                                            // indicator to titleView, the description to
                                            // descriptionView and the title text to counterView.
                                            return new FormQuestionBinding(
                                                    (ConstraintLayout) inflate,
                                                    constraintLayout,
                                                    view,
                                                    appCompatTextView,
                                                    radioGroup,
                                                    errorBinding,
                                                    view2,
                                                    textView,
                                                    textView2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(inflate.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        // Every branch returns the same root reference; the switch only casts it. Kinds 5 and 8
        // and any unlisted kind expect a CoordinatorLayout, and all other listed kinds expect a
        // ConstraintLayout; a root of another type makes the cast throw ClassCastException.
        switch (this.rootKind) {
            case 0:
                return (ConstraintLayout) this.root;
            case 1:
                return (ConstraintLayout) this.root;
            case 2:
                return (ConstraintLayout) this.root;
            case 3:
                return (ConstraintLayout) this.root;
            case 4:
                return (ConstraintLayout) this.root;
            case 5:
                return (CoordinatorLayout) this.root;
            case 6:
                return (ConstraintLayout) this.root;
            case 7:
                return (ConstraintLayout) this.root;
            case 8:
                return (CoordinatorLayout) this.root;
            case 9:
                return (ConstraintLayout) this.root;
            default:
                return (CoordinatorLayout) this.root;
        }
    }

    /**
     * General form with a caller-chosen rootKind. Parameters are not assigned in order: textView3
     * goes to radioView, view3 to indicatorView and view4 to labelBinding.
     */
    public FormQuestionBinding(ConstraintLayout constraintLayout, View view, View view2,
            TextView textView, TextView textView2, View view3,
            TextView textView3, View view4, View view5, int rootKind) {
        this.rootKind = rootKind;
        this.root = constraintLayout;
        this.contentView = view;
        this.dividerView = view2;
        this.indicatorView = view3;
        this.radioView = textView3;
        this.descriptionView = textView;
        this.counterView = textView2;
        this.labelBinding = view4;
        this.titleView = view5;
    }

    /**
     * Kind 7: the chip goes to contentView, the attachment list to radioView, the image to
     * dividerView and the expandable text to titleView.
     */
    public FormQuestionBinding(ConstraintLayout constraintLayout, Chip chip,
            ExpandableAttachmentList expandableAttachmentList, ImageView imageView,
            TextView textView, TextView textView2, TextView textView3,
            AppCompatTextView appCompatTextView, ExpandableTextView expandableTextView) {
        this.rootKind = 7;
        this.root = constraintLayout;
        this.contentView = chip;
        this.radioView = expandableAttachmentList;
        this.dividerView = imageView;
        this.descriptionView = textView;
        this.counterView = textView2;
        this.indicatorView = textView3;
        this.labelBinding = appCompatTextView;
        this.titleView = expandableTextView;
    }

    /**
     * Coordinator-rooted form with a caller-chosen kind; inflateDocuments passes 5, one of the
     * kinds getRoot casts to CoordinatorLayout.
     */
    public FormQuestionBinding(CoordinatorLayout coordinatorLayout,
            Button button, ImageView imageView, View view, RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefreshLayout, FrameLayout frameLayout, SectionMaterialToolbar sectionMaterialToolbar, View view2,
            int rootKind) {
        this.rootKind = rootKind;
        this.root = coordinatorLayout;
        this.descriptionView = button;
        this.dividerView = imageView;
        this.counterView = view;
        this.contentView = recyclerView;
        this.indicatorView = swipeRefreshLayout;
        this.radioView = frameLayout;
        this.labelBinding = sectionMaterialToolbar;
        this.titleView = view2;
    }

    /**
     * Kind 2, the single-select question item built by the two-argument inflate.
     */
    public FormQuestionBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2,
            View view, AppCompatTextView appCompatTextView, RadioGroup radioGroup,
            ErrorBinding errorBinding, View view2, TextView textView, TextView textView2) {
        this.rootKind = 2;
        this.root = constraintLayout;
        this.contentView = constraintLayout2;
        this.dividerView = view;
        this.indicatorView = appCompatTextView;
        this.radioView = radioGroup;
        this.labelBinding = errorBinding;
        this.titleView = view2;
        this.descriptionView = textView;
        this.counterView = textView2;
    }

    /**
     * Kind 6: the attachment list goes to contentView, the button to dividerView, the toolbar to
     * indicatorView and the expandable text to labelBinding.
     */
    public FormQuestionBinding(ConstraintLayout constraintLayout,
            ExpandableAttachmentList expandableAttachmentList, MaterialButton materialButton, View view,
            MaterialToolbar materialToolbar, AppCompatTextView appCompatTextView, TextView textView,
            ExpandableTextView expandableTextView, AppCompatTextView appCompatTextView2) {
        this.rootKind = 6;
        this.root = constraintLayout;
        this.contentView = expandableAttachmentList;
        this.dividerView = materialButton;
        this.counterView = view;
        this.indicatorView = materialToolbar;
        this.radioView = appCompatTextView;
        this.descriptionView = textView;
        this.labelBinding = expandableTextView;
        this.titleView = appCompatTextView2;
    }

    /**
     * Kind 1 resembles kind 2 but shifts fields: the inner layout goes to dividerView, the plain
     * view to indicatorView, the RecyclerView to contentView and the text view to radioView, while
     * labelBinding again holds an ErrorBinding.
     */
    public FormQuestionBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2,
            View view, RecyclerView recyclerView, AppCompatTextView appCompatTextView,
            ErrorBinding errorBinding, View view2, TextView textView, TextView textView2) {
        this.rootKind = 1;
        this.root = constraintLayout;
        this.dividerView = constraintLayout2;
        this.indicatorView = view;
        this.contentView = recyclerView;
        this.radioView = appCompatTextView;
        this.labelBinding = errorBinding;
        this.titleView = view2;
        this.descriptionView = textView;
        this.counterView = textView2;
    }

    /**
     * Kind 3: the three images fill dividerView, indicatorView and radioView in order, the TimeAgo
     * goes to labelBinding and the BadgeView to titleView.
     */
    public FormQuestionBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2,
            ImageView imageView, ImageView imageView2, ImageView imageView3,
            TextView textView, TextView textView2, TimeAgo timeAgo, BadgeView badgeView) {
        this.rootKind = 3;
        this.root = constraintLayout;
        this.contentView = constraintLayout2;
        this.dividerView = imageView;
        this.indicatorView = imageView2;
        this.radioView = imageView3;
        this.descriptionView = textView;
        this.counterView = textView2;
        this.labelBinding = timeAgo;
        this.titleView = badgeView;
    }

    /**
     * Kind 8, the events screen built by the three-argument inflate.
     */
    public FormQuestionBinding(CoordinatorLayout coordinatorLayout,
            AppBarLayout appBarLayout, CalendarView calendarView, CoordinatorLayout coordinatorLayout2, ImageView imageView, RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout, SectionMaterialToolbar sectionMaterialToolbar, MaterialTextView materialTextView) {
        this.rootKind = 8;
        this.root = coordinatorLayout;
        this.descriptionView = appBarLayout;
        this.counterView = calendarView;
        this.indicatorView = coordinatorLayout2;
        this.dividerView = imageView;
        this.contentView = recyclerView;
        this.radioView = swipeRefreshLayout;
        this.labelBinding = sectionMaterialToolbar;
        this.titleView = materialTextView;
    }
}
