/*
 * Holds one of several screen layouts as a fixed set of view slots: a root group, four general
 * slots named by position, and two extra slots that only the have-question card fills. Factory
 * methods inflate or bind a layout, look up its child views and pass them to a constructor. That
 * constructor fixes rootKind and decides which view goes into which slot. Getters cast slots back
 * to widget types, and getRoot casts the root by rootKind, so what a slot holds depends only on
 * which constructor built the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.branelor.bereaind.R;
import com.branelor.core.ui.customviews.RequiredFieldTextInputEditText;
import com.branelor.core.ui.customviews.WaitListProgress;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import viewbinding.RootBinding;
import views.ViewFinder;

public final class ScreenBinding implements RootBinding {
    /**
     * Fixed by the constructor. getRoot switches on it to choose the root's cast, and getToolbar
     * uses it to choose between first and fourth; the constructors shown set 0, 4, 6 or 9, or take
     * the value as an argument.
     */
    public final int rootKind;
    public final ViewGroup root;
    /**
     * These four slots have no fixed widget type; each constructor fills them in its own order,
     * which need not follow its parameter order.
     */
    public final View first;
    public final View second;
    public final View third;
    public final View fourth;
    /** The have-question card's text field layout and label (null for every other layout). */
    public View fifth;
    /**
     * Not final, unlike the four slots above, and assigned only by the card constructor, so it
     * stays null in every other instance.
     */
    public View sixth;

    /**
     * General form: the slots take the views in parameter order and the caller supplies rootKind.
     * bind uses it for kind 5, passing the two buttons and then the password and username fields.
     */
    public ScreenBinding(ViewGroup viewGroup, View view, View view2, View view3, View view4,
            int rootKind) {
        this.rootKind = rootKind;
        this.root = viewGroup;
        this.first = view;
        this.second = view2;
        this.third = view3;
        this.fourth = view4;
    }

    /**
     * Fills slots out of parameter order: the text view goes to second and the image to third.
     */
    public ScreenBinding(ConstraintLayout constraintLayout,
            AppCompatImageButton appCompatImageButton, ImageView imageView, TextView textView,
            View view, int rootKind) {
        this.rootKind = rootKind;
        this.root = constraintLayout;
        this.first = appCompatImageButton;
        this.third = imageView;
        this.second = textView;
        this.fourth = view;
    }

    /**
     * Kind 4, with two images and two texts; the first image goes to third and the second image to
     * first.
     */
    public ScreenBinding(ConstraintLayout constraintLayout, ImageView imageView,
            ImageView imageView2, TextView textView, TextView textView2) {
        this.rootKind = 4;
        this.root = constraintLayout;
        this.third = imageView;
        this.first = imageView2;
        this.second = textView;
        this.fourth = textView2;
    }

    /**
     * Kind 6, the student notes screen: the attribution image goes to first, the list to second,
     * the loading indicator to third and the empty-notes message to fourth.
     */
    public ScreenBinding(ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView,
            RecyclerView recyclerView, MaterialTextView materialTextView,
            WaitListProgress waitListProgress) {
        this.rootKind = 6;
        this.root = constraintLayout;
        this.first = appCompatImageView;
        this.second = recyclerView;
        this.fourth = materialTextView;
        this.third = waitListProgress;
    }

    /**
     * Kind 0, the have-question card, and the only constructor that fills fifth and sixth; the
     * counter text lands in fourth, which getTvCount and getCharacterCounter both read.
     */
    public ScreenBinding(MaterialCardView materialCardView, MaterialButton materialButton,
            TextInputEditText textInputEditText, ImageView imageView, TextInputLayout textInputLayout,
            MaterialTextView materialTextView, MaterialTextView materialTextView2) {
        this.rootKind = 0;
        this.root = materialCardView;
        this.first = materialButton;
        this.second = textInputEditText;
        this.third = imageView;
        this.fourth = materialTextView;
        this.fifth = textInputLayout;
        this.sixth = materialTextView2;
    }

    /**
     * Kind 9: the first text view goes to fourth, the second to second, and the plain view to
     * third.
     */
    public ScreenBinding(ConstraintLayout constraintLayout, MaterialButton materialButton,
            MaterialTextView materialTextView, MaterialTextView materialTextView2,
            View view) {
        this.rootKind = 9;
        this.root = constraintLayout;
        this.first = materialButton;
        this.fourth = materialTextView;
        this.second = materialTextView2;
        this.third = view;
    }

    /**
     * Binds a sign-in layout that is already inflated. Each lookup stores its id in i before
     * searching, so when the chain of checks stops, i still names the first absent view and the
     * exception reports it; if the sign-in button is missing, i is R.id.btn_sign_in. The text
     * input layouts and labels must be present for the bind to succeed.
     */
    public static ScreenBinding bind(View view) {
        int i = R.id.btn_forgot_pwd;
        MaterialButton materialButton = (MaterialButton) ViewFinder.findChild(R.id.btn_forgot_pwd, view);
        if (materialButton != null) {
            i = R.id.btn_sign_in;
            MaterialButton materialButton2 = (MaterialButton) ViewFinder.findChild(R.id.btn_sign_in, view);
            if (materialButton2 != null) {
                i = R.id.et_password;
                RequiredFieldTextInputEditText requiredFieldTextInputEditText = (RequiredFieldTextInputEditText) ViewFinder.findChild(R.id.et_password, view);
                if (requiredFieldTextInputEditText != null) {
                    i = R.id.et_username;
                    RequiredFieldTextInputEditText requiredFieldTextInputEditText2 = (RequiredFieldTextInputEditText) ViewFinder.findChild(R.id.et_username, view);
                    if (requiredFieldTextInputEditText2 != null) {
                        i = R.id.til_password;
                        if ((TextInputLayout) ViewFinder.findChild(R.id.til_password, view) != null) {
                            i = R.id.til_username;
                            if ((TextInputLayout) ViewFinder.findChild(R.id.til_username, view) != null) {
                                i = R.id.tv_password;
                                if ((MaterialTextView) ViewFinder.findChild(R.id.tv_password, view) != null) {
                                    i = R.id.tv_username;
                                    if ((MaterialTextView) ViewFinder.findChild(R.id.tv_username, view) != null) {
                                        // The cast requires the bound view to be a LinearLayout,
                                        // the type getRoot expects for kind 5.
                                        return new ScreenBinding((LinearLayout) view, materialButton, materialButton2, requiredFieldTextInputEditText, requiredFieldTextInputEditText2, 5);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates the student notes layout detached from the parent, so inflate is the new layout's
     * own root. Lookups follow the same record-then-check pattern as bind.
     */
    public static ScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.student_notes_fragment, viewGroup, false);
        int i = R.id.ivTranslatedByGoogle;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewFinder.findChild(R.id.ivTranslatedByGoogle, inflate);
        if (appCompatImageView != null) {
            i = R.id.rvStudentPbisNotes;
            RecyclerView recyclerView = (RecyclerView) ViewFinder.findChild(R.id.rvStudentPbisNotes, inflate);
            if (recyclerView != null) {
                i = R.id.tvNoNotesAdded;
                MaterialTextView materialTextView = (MaterialTextView) ViewFinder.findChild(R.id.tvNoNotesAdded, inflate);
                if (materialTextView != null) {
                    i = R.id.wlpLoadingNotes;
                    WaitListProgress waitListProgress = (WaitListProgress) ViewFinder.findChild(R.id.wlpLoadingNotes, inflate);
                    if (waitListProgress != null) {
                        return new ScreenBinding((ConstraintLayout) inflate, appCompatImageView, recyclerView, materialTextView, waitListProgress);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Two views inflate through this form: HaveQuestionView passes itself as the parent and gets
     * its card (res/layout/have_question_view.xml); any other parent gets the attachment viewer
     * (res/layout/attachment_viewer_fragment.xml).
     */
    public static ScreenBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The card is inflated detached and added by hand when asked, so card always refers to the
        // inflated card, not the parent. Views here are read with findViewById and are not
        // checked, so an absent id leaves null in its slot instead of throwing.
        if (viewGroup instanceof com.branelor.core.ui.HaveQuestionView) {
            View card = layoutInflater.inflate(R.layout.have_question_view, viewGroup, false);
            if (attachToParent) {
                viewGroup.addView(card);
            }
            return new ScreenBinding((MaterialCardView) card,
                    (MaterialButton) card.findViewById(R.id.bSendQuestion),
                    (TextInputEditText) card.findViewById(R.id.etQuestionText),
                    (ImageView) card.findViewById(R.id.ivDropdownArrow),
                    (TextInputLayout) card.findViewById(R.id.tilQuestion),
                    (MaterialTextView) card.findViewById(R.id.tvCount),
                    (MaterialTextView) card.findViewById(R.id.tvHaveQuestionLabel));
        }
        // Here attachToParent goes straight to the inflater, which then returns the parent instead
        // of the new layout. Attaching appends the layout as the parent's last child, which is how
        // the next step gets it back.
        View viewer = layoutInflater.inflate(R.layout.attachment_viewer_fragment, viewGroup, attachToParent);
        if (attachToParent) {
            viewer = viewGroup.getChildAt(viewGroup.getChildCount() - 1);
        }
        // Slots: toolbar, pager, previous button, next button.
        return new ScreenBinding((ViewGroup) viewer, viewer.findViewById(R.id.toolbar),
                viewer.findViewById(R.id.attachmentViewerPager),
                viewer.findViewById(R.id.previousAttachmentButton),
                viewer.findViewById(R.id.nextAttachmentButton), 1);
    }

    // The have-question card's views (rootKind 0).
    public MaterialButton getBSendQuestion() {
        return (MaterialButton) first;
    }

    /**
     * Reads the same slot as getBSendQuestion, so both return the same button.
     */
    public MaterialButton getSendButton() {
        return (MaterialButton) first;
    }

    public TextInputEditText getEtQuestionText() {
        return (TextInputEditText) second;
    }

    public ImageView getIvDropdownArrow() {
        return (ImageView) third;
    }

    public MaterialTextView getTvCount() {
        return (MaterialTextView) fourth;
    }

    /**
     * Reads the same slot as getTvCount.
     */
    public MaterialTextView getCharacterCounter() {
        return (MaterialTextView) fourth;
    }

    /**
     * Null unless the card constructor built this instance.
     */
    public TextInputLayout getTilQuestion() {
        return (TextInputLayout) fifth;
    }

    public MaterialTextView getTvHaveQuestionLabel() {
        return (MaterialTextView) sixth;
    }

    // The attachment viewer's views (rootKind 1); the time zone list keeps its toolbar fourth.
    public com.google.android.material.appbar.MaterialToolbar getToolbar() {
        // Only kind 1 keeps its toolbar in first; every other kind is read from fourth.
        return (com.google.android.material.appbar.MaterialToolbar) (rootKind == 1 ? first : fourth);
    }

    public androidx.viewpager.widget.ViewPager getAttachmentViewerPager() {
        return (androidx.viewpager.widget.ViewPager) second;
    }

    public View getPreviousAttachmentButton() {
        return third;
    }

    public View getNextAttachmentButton() {
        return fourth;
    }

    @Override
    public final View getRoot() {
        // Every branch returns the same root reference; the switch only casts it. Kind 0 expects a
        // MaterialCardView, kind 5 a LinearLayout, and the rest, including any unlisted kind, a
        // ConstraintLayout; a root of another type makes the cast throw ClassCastException.
        switch (this.rootKind) {
            case 0:
                return (MaterialCardView) this.root;
            case 1:
                return (ConstraintLayout) this.root;
            case 2:
                return (ConstraintLayout) this.root;
            case 3:
                return (ConstraintLayout) this.root;
            case 4:
                return (ConstraintLayout) this.root;
            case 5:
                return (LinearLayout) this.root;
            case 6:
                return (ConstraintLayout) this.root;
            case 7:
                return (ConstraintLayout) this.root;
            case 8:
                return (ConstraintLayout) this.root;
            default:
                return (ConstraintLayout) this.root;
        }
    }
}
