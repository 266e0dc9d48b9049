/*
 * Looks up the views of the acitivty_setting layout once and holds them as typed final fields, so
 * callers reach each view without searching again. Callers either inflate the layout through one
 * of the two inflate methods, both of which end in bind, or pass an already inflated root straight
 * to bind. bind searches below the root for every id and keeps absent optional views as null. It
 * stops at the first absent required view with a NullPointerException naming that resource id. The
 * nested toolbar is wrapped in its own LayoutToolbarBinding, and the root itself must be a
 * RelativeLayout.
 */
package com.chat.gtp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.gtp.R;

/**
 * Every field is final and set once in the private constructor, which only bind calls. An instance
 * therefore reflects the hierarchy as it stood at bind time; views added or removed afterwards are
 * not seen through these fields.
 */
public final class AcitivtySettingBinding implements ViewBinding {
    /**
     * Nullable because bind looks it up without a null check. A layout lacking this id leaves the
     * field null instead of failing, so callers must test every such card before using it.
     */
    @Nullable
    public final CardView cardAIChatLibrary;
    @Nullable
    public final CardView cardAIVoiceOver;
    @Nullable
    public final CardView cardAIVoiceSelection;
    @Nullable
    public final CardView cardActingOs;
    @Nullable
    public final CardView cardCancel;
    @Nullable
    public final CardView cardClear;
    @Nullable
    public final CardView cardContactUs;
    @Nullable
    public final CardView cardDarkTheme;
    @Nullable
    public final CardView cardFollowUpQuestion;
    @Nullable
    public final CardView cardGiftFriend;
    @Nullable
    public final CardView cardGo;
    @Nullable
    public final CardView cardHowTo;
    @Nullable
    public final CardView cardLanguage;
    @Nullable
    public final CardView cardManageShortcuts;
    @Nullable
    public final CardView cardMyAccount;
    @Nullable
    public final CardView cardMyChatbot;
    @Nullable
    public final CardView cardPrivacy;
    @Nullable
    public final CardView cardResetAiMemory;
    @Nullable
    public final CardView cardRestore;
    @Nullable
    public final CardView cardShare;
    @Nullable
    public final CardView cardSourceOfrecommandation;
    @Nullable
    public final CardView cardTerms;
    /**
     * Like the cards, each image field is optional: it is null when the inflated layout has no
     * view with the matching id, so every access needs a guard.
     */
    @Nullable
    public final AppCompatImageView imgAIChatLibrary;
    @Nullable
    public final AppCompatImageView imgAIVoiceOver;
    @Nullable
    public final AppCompatImageView imgAIVoiceSelection;
    @Nullable
    public final AppCompatImageView imgActingOs;
    @Nullable
    public final AppCompatImageView imgCancel;
    @Nullable
    public final AppCompatImageView imgClear;
    @Nullable
    public final AppCompatImageView imgContactUs;
    @Nullable
    public final AppCompatImageView imgDarkTheme;
    @Nullable
    public final AppCompatImageView imgDiamond;
    @Nullable
    public final AppCompatImageView imgFollowUpQuestion;
    @Nullable
    public final AppCompatImageView imgGiftFriend;
    @Nullable
    public final AppCompatImageView imgGoUnlimited;
    @Nullable
    public final AppCompatImageView imgHowTo;
    @Nullable
    public final AppCompatImageView imgLanguage;
    @Nullable
    public final AppCompatImageView imgManageShortcuts;
    @Nullable
    public final AppCompatImageView imgMyAccount;
    @Nullable
    public final AppCompatImageView imgMyChatbot;
    @Nullable
    public final AppCompatImageView imgPrivacy;
    @Nullable
    public final AppCompatImageView imgResetAiMemory;
    @Nullable
    public final AppCompatImageView imgRestore;
    @Nullable
    public final AppCompatImageView imgSR;
    @Nullable
    public final AppCompatImageView imgShare;
    @Nullable
    public final AppCompatImageView imgStatus;
    @Nullable
    public final AppCompatImageView imgTerms;
    /**
     * Nested binding for the toolbar. bind aborts before construction if the lyToolbar id is
     * absent, so this field never holds null.
     */
    @NonNull
    public final LayoutToolbarBinding lyToolbar;
    /**
     * Required: bind throws instead of building the binding when mainScroll is missing, so code
     * may use it without a null check.
     */
    @NonNull
    public final NestedScrollView mainScroll;
    /**
     * Optional container; it stays null when absent, so setting visibility or listeners on it
     * needs a null guard.
     */
    @Nullable
    public final RelativeLayout rlGoUnlimited;
    /**
     * Both of these switches are optional, unlike swichFollowUpQuestion below, so toggling code
     * must check each for null first.
     */
    @Nullable
    public final SwitchCompat swOnOff;
    @Nullable
    public final SwitchCompat swichAIVoiceOver;
    /**
     * One of seven required views and the only switch bind verifies. Callers can use it unchecked,
     * while the other two switches may be null.
     */
    @NonNull
    public final SwitchCompat swichFollowUpQuestion;
    /**
     * Text fields follow the same rule. The nullable ones may be absent from the inflated layout,
     * and only the NonNull ones are verified in bind.
     */
    @Nullable
    public final AppCompatTextView txtAIChatLibrary;
    @Nullable
    public final AppCompatTextView txtAIVoiceOver;
    @Nullable
    public final AppCompatTextView txtAIVoiceSelection;
    @Nullable
    public final AppCompatTextView txtActingOs;
    @Nullable
    public final AppCompatTextView txtCancel;
    @Nullable
    public final AppCompatTextView txtChatAIWebVersion;
    @Nullable
    public final AppCompatTextView txtClear;
    @Nullable
    public final AppCompatTextView txtContactUs;
    @Nullable
    public final AppCompatTextView txtContactUsTab;
    @Nullable
    public final AppCompatTextView txtDarkTheme;
    @Nullable
    public final AppCompatTextView txtDeleteAccount;
    /**
     * Required together with swichFollowUpQuestion; both must exist for bind to succeed, so code
     * pairing this label with that switch needs no null checks.
     */
    @NonNull
    public final AppCompatTextView txtFollowUpQuestion;
    @Nullable
    public final AppCompatTextView txtGiftFriend;
    @Nullable
    public final AppCompatTextView txtGo;
    @Nullable
    public final AppCompatTextView txtGoDescription;
    @Nullable
    public final AppCompatTextView txtHowTo;
    @Nullable
    public final AppCompatTextView txtLanguage;
    @Nullable
    public final AppCompatTextView txtLanguageTab;
    @Nullable
    public final AppCompatTextView txtLogout;
    @Nullable
    public final AppCompatTextView txtManageShortcuts;
    @Nullable
    public final AppCompatTextView txtMyAccount;
    @Nullable
    public final AppCompatTextView txtMyChatbot;
    @Nullable
    public final AppCompatTextView txtPersonalInformation;
    @Nullable
    public final AppCompatTextView txtPowered;
    @Nullable
    public final AppCompatTextView txtPrivacy;
    @Nullable
    public final AppCompatTextView txtPrivacyTab;
    @Nullable
    public final AppCompatTextView txtResetAiMemory;
    /**
     * txtRestore, txtSR and txtShare are the last three required views, and bind checks them in
     * that order near its end.
     */
    @NonNull
    public final AppCompatTextView txtRestore;
    @NonNull
    public final AppCompatTextView txtSR;
    @NonNull
    public final AppCompatTextView txtShare;
    @Nullable
    public final AppCompatTextView txtTerms;
    @Nullable
    public final AppCompatTextView txtTermsTab;
    /**
     * The inflated root, kept private and exposed through getRoot. Its type matches the cast in
     * bind, so a root of another type fails there before this field is ever set.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Takes every view already resolved by bind, root first and then in field order. The
     * nullability annotations mirror the fields, and no argument is checked here, so the NonNull
     * ones rely on bind having verified them.
     */
    private AcitivtySettingBinding(@NonNull RelativeLayout rootView, @Nullable CardView cardAIChatLibrary,
            @Nullable CardView cardAIVoiceOver, @Nullable CardView cardAIVoiceSelection,
            @Nullable CardView cardActingOs, @Nullable CardView cardCancel, @Nullable CardView cardClear,
            @Nullable CardView cardContactUs, @Nullable CardView cardDarkTheme,
            @Nullable CardView cardFollowUpQuestion, @Nullable CardView cardGiftFriend,
            @Nullable CardView cardGo, @Nullable CardView cardHowTo, @Nullable CardView cardLanguage,
            @Nullable CardView cardManageShortcuts, @Nullable CardView cardMyAccount,
            @Nullable CardView cardMyChatbot, @Nullable CardView cardPrivacy,
            @Nullable CardView cardResetAiMemory, @Nullable CardView cardRestore,
            @Nullable CardView cardShare, @Nullable CardView cardSourceOfrecommandation,
            @Nullable CardView cardTerms, @Nullable AppCompatImageView imgAIChatLibrary,
            @Nullable AppCompatImageView imgAIVoiceOver, @Nullable AppCompatImageView imgAIVoiceSelection,
            @Nullable AppCompatImageView imgActingOs, @Nullable AppCompatImageView imgCancel,
            @Nullable AppCompatImageView imgClear, @Nullable AppCompatImageView imgContactUs,
            @Nullable AppCompatImageView imgDarkTheme, @Nullable AppCompatImageView imgDiamond,
            @Nullable AppCompatImageView imgFollowUpQuestion, @Nullable AppCompatImageView imgGiftFriend,
            @Nullable AppCompatImageView imgGoUnlimited, @Nullable AppCompatImageView imgHowTo,
            @Nullable AppCompatImageView imgLanguage, @Nullable AppCompatImageView imgManageShortcuts,
            @Nullable AppCompatImageView imgMyAccount, @Nullable AppCompatImageView imgMyChatbot,
            @Nullable AppCompatImageView imgPrivacy, @Nullable AppCompatImageView imgResetAiMemory,
            @Nullable AppCompatImageView imgRestore, @Nullable AppCompatImageView imgSR,
            @Nullable AppCompatImageView imgShare, @Nullable AppCompatImageView imgStatus,
            @Nullable AppCompatImageView imgTerms, @NonNull LayoutToolbarBinding lyToolbar,
            @NonNull NestedScrollView mainScroll, @Nullable RelativeLayout rlGoUnlimited,
            @Nullable SwitchCompat swOnOff, @Nullable SwitchCompat swichAIVoiceOver,
            @NonNull SwitchCompat swichFollowUpQuestion, @Nullable AppCompatTextView txtAIChatLibrary,
            @Nullable AppCompatTextView txtAIVoiceOver, @Nullable AppCompatTextView txtAIVoiceSelection,
            @Nullable AppCompatTextView txtActingOs, @Nullable AppCompatTextView txtCancel,
            @Nullable AppCompatTextView txtChatAIWebVersion, @Nullable AppCompatTextView txtClear,
            @Nullable AppCompatTextView txtContactUs, @Nullable AppCompatTextView txtContactUsTab,
            @Nullable AppCompatTextView txtDarkTheme, @Nullable AppCompatTextView txtDeleteAccount,
            @NonNull AppCompatTextView txtFollowUpQuestion, @Nullable AppCompatTextView txtGiftFriend,
            @Nullable AppCompatTextView txtGo, @Nullable AppCompatTextView txtGoDescription,
            @Nullable AppCompatTextView txtHowTo, @Nullable AppCompatTextView txtLanguage,
            @Nullable AppCompatTextView txtLanguageTab, @Nullable AppCompatTextView txtLogout,
            @Nullable AppCompatTextView txtManageShortcuts, @Nullable AppCompatTextView txtMyAccount,
            @Nullable AppCompatTextView txtMyChatbot, @Nullable AppCompatTextView txtPersonalInformation,
            @Nullable AppCompatTextView txtPowered, @Nullable AppCompatTextView txtPrivacy,
            @Nullable AppCompatTextView txtPrivacyTab, @Nullable AppCompatTextView txtResetAiMemory,
            @NonNull AppCompatTextView txtRestore, @NonNull AppCompatTextView txtSR,
            @NonNull AppCompatTextView txtShare, @Nullable AppCompatTextView txtTerms,
            @Nullable AppCompatTextView txtTermsTab) {
        // Plain reference assignments only. No view is looked up, configured or given listeners
        // here, so the binding holds no state beyond these references.
        this.rootView = rootView;
        this.cardAIChatLibrary = cardAIChatLibrary;
        this.cardAIVoiceOver = cardAIVoiceOver;
        this.cardAIVoiceSelection = cardAIVoiceSelection;
        this.cardActingOs = cardActingOs;
        this.cardCancel = cardCancel;
        this.cardClear = cardClear;
        this.cardContactUs = cardContactUs;
        this.cardDarkTheme = cardDarkTheme;
        this.cardFollowUpQuestion = cardFollowUpQuestion;
        this.cardGiftFriend = cardGiftFriend;
        this.cardGo = cardGo;
        this.cardHowTo = cardHowTo;
        this.cardLanguage = cardLanguage;
        this.cardManageShortcuts = cardManageShortcuts;
        this.cardMyAccount = cardMyAccount;
        this.cardMyChatbot = cardMyChatbot;
        this.cardPrivacy = cardPrivacy;
        this.cardResetAiMemory = cardResetAiMemory;
        this.cardRestore = cardRestore;
        this.cardShare = cardShare;
        this.cardSourceOfrecommandation = cardSourceOfrecommandation;
        this.cardTerms = cardTerms;
        this.imgAIChatLibrary = imgAIChatLibrary;
        this.imgAIVoiceOver = imgAIVoiceOver;
        this.imgAIVoiceSelection = imgAIVoiceSelection;
        this.imgActingOs = imgActingOs;
        this.imgCancel = imgCancel;
        this.imgClear = imgClear;
        this.imgContactUs = imgContactUs;
        this.imgDarkTheme = imgDarkTheme;
        this.imgDiamond = imgDiamond;
        this.imgFollowUpQuestion = imgFollowUpQuestion;
        this.imgGiftFriend = imgGiftFriend;
        this.imgGoUnlimited = imgGoUnlimited;
        this.imgHowTo = imgHowTo;
        this.imgLanguage = imgLanguage;
        this.imgManageShortcuts = imgManageShortcuts;
        this.imgMyAccount = imgMyAccount;
        this.imgMyChatbot = imgMyChatbot;
        this.imgPrivacy = imgPrivacy;
        this.imgResetAiMemory = imgResetAiMemory;
        this.imgRestore = imgRestore;
        this.imgSR = imgSR;
        this.imgShare = imgShare;
        this.imgStatus = imgStatus;
        this.imgTerms = imgTerms;
        this.lyToolbar = lyToolbar;
        this.mainScroll = mainScroll;
        this.rlGoUnlimited = rlGoUnlimited;
        this.swOnOff = swOnOff;
        this.swichAIVoiceOver = swichAIVoiceOver;
        this.swichFollowUpQuestion = swichFollowUpQuestion;
        this.txtAIChatLibrary = txtAIChatLibrary;
        this.txtAIVoiceOver = txtAIVoiceOver;
        this.txtAIVoiceSelection = txtAIVoiceSelection;
        this.txtActingOs = txtActingOs;
        this.txtCancel = txtCancel;
        this.txtChatAIWebVersion = txtChatAIWebVersion;
        this.txtClear = txtClear;
        this.txtContactUs = txtContactUs;
        this.txtContactUsTab = txtContactUsTab;
        this.txtDarkTheme = txtDarkTheme;
        this.txtDeleteAccount = txtDeleteAccount;
        this.txtFollowUpQuestion = txtFollowUpQuestion;
        this.txtGiftFriend = txtGiftFriend;
        this.txtGo = txtGo;
        this.txtGoDescription = txtGoDescription;
        this.txtHowTo = txtHowTo;
        this.txtLanguage = txtLanguage;
        this.txtLanguageTab = txtLanguageTab;
        this.txtLogout = txtLogout;
        this.txtManageShortcuts = txtManageShortcuts;
        this.txtMyAccount = txtMyAccount;
        this.txtMyChatbot = txtMyChatbot;
        this.txtPersonalInformation = txtPersonalInformation;
        this.txtPowered = txtPowered;
        this.txtPrivacy = txtPrivacy;
        this.txtPrivacyTab = txtPrivacyTab;
        this.txtResetAiMemory = txtResetAiMemory;
        this.txtRestore = txtRestore;
        this.txtSR = txtSR;
        this.txtShare = txtShare;
        this.txtTerms = txtTerms;
        this.txtTermsTab = txtTermsTab;
    }

    /**
     * Returns the RelativeLayout root handed to bind. The narrower return type lets callers use
     * RelativeLayout methods on it without a cast.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root is attached nowhere and its layout_ attributes are
     * not resolved against a container. The caller must attach getRoot itself.
     */
    @NonNull
    public static AcitivtySettingBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so this path never reaches
        // addView in the three-argument form.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and adds the root to parent only when attachToParent is true. The result
     * is always the binding, never the parent, unlike LayoutInflater's own inflate with
     * attachToRoot set.
     */
    @NonNull
    public static AcitivtySettingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps LayoutInflater returning the new root rather than the parent, which
        // bind needs. A non-null parent still supplies the LayoutParams for the root.
        View root = inflater.inflate(R.layout.acitivty_setting, parent, false);
        // With attachToParent true the parent must be non-null; otherwise addView throws a
        // NullPointerException before any binding exists.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching. If a required view is missing, it throws while the root is
        // already inside the parent, so the caller may need to remove it.
        return bind(root);
    }

    /**
     * Resolves every id under rootView and builds the binding. rootView must be a RelativeLayout
     * holding at least the seven required ids; otherwise bind throws instead of returning.
     */
    @NonNull
    public static AcitivtySettingBinding bind(@NonNull View rootView) {
        // Views that exist only in some layout variants may be null; only the required ones are checked.
        int id;
        // The labeled block gives one exit for all required-view failures. Each failing check
        // breaks out here, skipping the return, so the code after the block only runs when a
        // required view is missing.
        missingId: {
            // Optional lookup: the result is kept whether null or not. A view with this id but of
            // another class would fail this assignment with ClassCastException, because the
            // generic return is cast to the declared type.
            CardView cardAIChatLibrary = ViewBindings.findChildViewById(rootView, R.id.cardAIChatLibrary);
            CardView cardAIVoiceOver = ViewBindings.findChildViewById(rootView, R.id.cardAIVoiceOver);
            CardView cardAIVoiceSelection = ViewBindings.findChildViewById(rootView, R.id.cardAIVoiceSelection);
            CardView cardActingOs = ViewBindings.findChildViewById(rootView, R.id.cardActingOs);
            CardView cardCancel = ViewBindings.findChildViewById(rootView, R.id.cardCancel);
            CardView cardClear = ViewBindings.findChildViewById(rootView, R.id.cardClear);
            CardView cardContactUs = ViewBindings.findChildViewById(rootView, R.id.cardContactUs);
            CardView cardDarkTheme = ViewBindings.findChildViewById(rootView, R.id.cardDarkTheme);
            CardView cardFollowUpQuestion = ViewBindings.findChildViewById(rootView, R.id.cardFollowUpQuestion);
            CardView cardGiftFriend = ViewBindings.findChildViewById(rootView, R.id.cardGiftFriend);
            CardView cardGo = ViewBindings.findChildViewById(rootView, R.id.cardGo);
            CardView cardHowTo = ViewBindings.findChildViewById(rootView, R.id.cardHowTo);
            CardView cardLanguage = ViewBindings.findChildViewById(rootView, R.id.cardLanguage);
            CardView cardManageShortcuts = ViewBindings.findChildViewById(rootView, R.id.cardManageShortcuts);
            CardView cardMyAccount = ViewBindings.findChildViewById(rootView, R.id.cardMyAccount);
            CardView cardMyChatbot = ViewBindings.findChildViewById(rootView, R.id.cardMyChatbot);
            CardView cardPrivacy = ViewBindings.findChildViewById(rootView, R.id.cardPrivacy);
            CardView cardResetAiMemory = ViewBindings.findChildViewById(rootView, R.id.cardResetAiMemory);
            CardView cardRestore = ViewBindings.findChildViewById(rootView, R.id.cardRestore);
            CardView cardShare = ViewBindings.findChildViewById(rootView, R.id.cardShare);
            CardView cardSourceOfrecommandation = ViewBindings.findChildViewById(rootView,
                    R.id.cardSourceOfrecommandation);
            CardView cardTerms = ViewBindings.findChildViewById(rootView, R.id.cardTerms);
            AppCompatImageView imgAIChatLibrary = ViewBindings.findChildViewById(rootView, R.id.imgAIChatLibrary);
            AppCompatImageView imgAIVoiceOver = ViewBindings.findChildViewById(rootView, R.id.imgAIVoiceOver);
            AppCompatImageView imgAIVoiceSelection = ViewBindings.findChildViewById(rootView,
                    R.id.imgAIVoiceSelection);
            AppCompatImageView imgActingOs = ViewBindings.findChildViewById(rootView, R.id.imgActingOs);
            AppCompatImageView imgCancel = ViewBindings.findChildViewById(rootView, R.id.imgCancel);
            AppCompatImageView imgClear = ViewBindings.findChildViewById(rootView, R.id.imgClear);
            AppCompatImageView imgContactUs = ViewBindings.findChildViewById(rootView, R.id.imgContactUs);
            AppCompatImageView imgDarkTheme = ViewBindings.findChildViewById(rootView, R.id.imgDarkTheme);
            AppCompatImageView imgDiamond = ViewBindings.findChildViewById(rootView, R.id.imgDiamond);
            AppCompatImageView imgFollowUpQuestion = ViewBindings.findChildViewById(rootView,
                    R.id.imgFollowUpQuestion);
            AppCompatImageView imgGiftFriend = ViewBindings.findChildViewById(rootView, R.id.imgGiftFriend);
            AppCompatImageView imgGoUnlimited = ViewBindings.findChildViewById(rootView, R.id.imgGoUnlimited);
            AppCompatImageView imgHowTo = ViewBindings.findChildViewById(rootView, R.id.imgHowTo);
            AppCompatImageView imgLanguage = ViewBindings.findChildViewById(rootView, R.id.imgLanguage);
            AppCompatImageView imgManageShortcuts = ViewBindings.findChildViewById(rootView,
                    R.id.imgManageShortcuts);
            AppCompatImageView imgMyAccount = ViewBindings.findChildViewById(rootView, R.id.imgMyAccount);
            AppCompatImageView imgMyChatbot = ViewBindings.findChildViewById(rootView, R.id.imgMyChatbot);
            AppCompatImageView imgPrivacy = ViewBindings.findChildViewById(rootView, R.id.imgPrivacy);
            AppCompatImageView imgResetAiMemory = ViewBindings.findChildViewById(rootView, R.id.imgResetAiMemory);
            AppCompatImageView imgRestore = ViewBindings.findChildViewById(rootView, R.id.imgRestore);
            AppCompatImageView imgSR = ViewBindings.findChildViewById(rootView, R.id.imgSR);
            AppCompatImageView imgShare = ViewBindings.findChildViewById(rootView, R.id.imgShare);
            AppCompatImageView imgStatus = ViewBindings.findChildViewById(rootView, R.id.imgStatus);
            AppCompatImageView imgTerms = ViewBindings.findChildViewById(rootView, R.id.imgTerms);

            // id is written before each required lookup, not only on failure, so after a break it
            // always names the view that failed. The read after the block compiles only because
            // every break is preceded by such an assignment.
            id = R.id.lyToolbar;
            View lyToolbar = ViewBindings.findChildViewById(rootView, id);
            // A null result ends binding at once: later lookups are skipped, and no partly filled
            // binding is ever returned.
            if (lyToolbar == null) {
                break missingId;
            }
            // The toolbar's own views are reached through LayoutToolbarBinding built from the
            // lyToolbar view. The field therefore exposes a nested binding rather than a plain
            // View.
            LayoutToolbarBinding binding_lyToolbar = LayoutToolbarBinding.bind(lyToolbar);

            // Failures are reported in check order. For example, if both mainScroll and txtShare
            // were missing, the exception would name mainScroll, because the block exits at the
            // first failure.
            id = R.id.mainScroll;
            NestedScrollView mainScroll = ViewBindings.findChildViewById(rootView, id);
            if (mainScroll == null) {
                break missingId;
            }

            // The optional container and two optional switches are fetched unconditionally and may
            // stay null.
            RelativeLayout rlGoUnlimited = ViewBindings.findChildViewById(rootView, R.id.rlGoUnlimited);
            SwitchCompat swOnOff = ViewBindings.findChildViewById(rootView, R.id.swOnOff);
            SwitchCompat swichAIVoiceOver = ViewBindings.findChildViewById(rootView, R.id.swichAIVoiceOver);

            // Third required check. A layout missing only this switch still fails, even though the
            // two switches just above may be null without error.
            id = R.id.swichFollowUpQuestion;
            SwitchCompat swichFollowUpQuestion = ViewBindings.findChildViewById(rootView, id);
            if (swichFollowUpQuestion == null) {
                break missingId;
            }

            // Optional text views are fetched between required checks. Their order has no effect;
            // only the order of the required checks decides which id an exception reports.
            AppCompatTextView txtAIChatLibrary = ViewBindings.findChildViewById(rootView, R.id.txtAIChatLibrary);
            AppCompatTextView txtAIVoiceOver = ViewBindings.findChildViewById(rootView, R.id.txtAIVoiceOver);
            AppCompatTextView txtAIVoiceSelection = ViewBindings.findChildViewById(rootView,
                    R.id.txtAIVoiceSelection);
            AppCompatTextView txtActingOs = ViewBindings.findChildViewById(rootView, R.id.txtActingOs);
            AppCompatTextView txtCancel = ViewBindings.findChildViewById(rootView, R.id.txtCancel);
            AppCompatTextView txtChatAIWebVersion = ViewBindings.findChildViewById(rootView,
                    R.id.txtChatAIWebVersion);
            AppCompatTextView txtClear = ViewBindings.findChildViewById(rootView, R.id.txtClear);
            AppCompatTextView txtContactUs = ViewBindings.findChildViewById(rootView, R.id.txtContactUs);
            AppCompatTextView txtContactUsTab = ViewBindings.findChildViewById(rootView, R.id.txtContactUsTab);
            AppCompatTextView txtDarkTheme = ViewBindings.findChildViewById(rootView, R.id.txtDarkTheme);
            AppCompatTextView txtDeleteAccount = ViewBindings.findChildViewById(rootView, R.id.txtDeleteAccount);

            // Fourth required check. id is reassigned first, so a failure here reports
            // txtFollowUpQuestion rather than the switch checked earlier.
            id = R.id.txtFollowUpQuestion;
            AppCompatTextView txtFollowUpQuestion = ViewBindings.findChildViewById(rootView, id);
            if (txtFollowUpQuestion == null) {
                break missingId;
            }

            AppCompatTextView txtGiftFriend = ViewBindings.findChildViewById(rootView, R.id.txtGiftFriend);
            AppCompatTextView txtGo = ViewBindings.findChildViewById(rootView, R.id.txtGo);
            AppCompatTextView txtGoDescription = ViewBindings.findChildViewById(rootView, R.id.txtGoDescription);
            AppCompatTextView txtHowTo = ViewBindings.findChildViewById(rootView, R.id.txtHowTo);
            AppCompatTextView txtLanguage = ViewBindings.findChildViewById(rootView, R.id.txtLanguage);
            AppCompatTextView txtLanguageTab = ViewBindings.findChildViewById(rootView, R.id.txtLanguageTab);
            AppCompatTextView txtLogout = ViewBindings.findChildViewById(rootView, R.id.txtLogout);
            AppCompatTextView txtManageShortcuts = ViewBindings.findChildViewById(rootView,
                    R.id.txtManageShortcuts);
            AppCompatTextView txtMyAccount = ViewBindings.findChildViewById(rootView, R.id.txtMyAccount);
            AppCompatTextView txtMyChatbot = ViewBindings.findChildViewById(rootView, R.id.txtMyChatbot);
            AppCompatTextView txtPersonalInformation = ViewBindings.findChildViewById(rootView,
                    R.id.txtPersonalInformation);
            AppCompatTextView txtPowered = ViewBindings.findChildViewById(rootView, R.id.txtPowered);
            AppCompatTextView txtPrivacy = ViewBindings.findChildViewById(rootView, R.id.txtPrivacy);
            AppCompatTextView txtPrivacyTab = ViewBindings.findChildViewById(rootView, R.id.txtPrivacyTab);
            AppCompatTextView txtResetAiMemory = ViewBindings.findChildViewById(rootView, R.id.txtResetAiMemory);

            // The last three required checks run one after another. Reaching the return below
            // proves all seven required views were found.
            id = R.id.txtRestore;
            AppCompatTextView txtRestore = ViewBindings.findChildViewById(rootView, id);
            if (txtRestore == null) {
                break missingId;
            }

            // txtSR is required although imgSR is optional, so a layout can omit the image but not
            // this text view.
            id = R.id.txtSR;
            AppCompatTextView txtSR = ViewBindings.findChildViewById(rootView, id);
            if (txtSR == null) {
                break missingId;
            }

            id = R.id.txtShare;
            AppCompatTextView txtShare = ViewBindings.findChildViewById(rootView, id);
            if (txtShare == null) {
                break missingId;
            }

            // These two optional lookups run only after every required view has passed, so they
            // are skipped entirely when binding fails.
            AppCompatTextView txtTerms = ViewBindings.findChildViewById(rootView, R.id.txtTerms);
            AppCompatTextView txtTermsTab = ViewBindings.findChildViewById(rootView, R.id.txtTermsTab);

            // A root that is not a RelativeLayout throws ClassCastException here, after all
            // lookups have succeeded. The arguments must follow the constructor's parameter order
            // exactly, because many share a type and a swap would compile silently.
            return new AcitivtySettingBinding((RelativeLayout) rootView, cardAIChatLibrary,
                    cardAIVoiceOver, cardAIVoiceSelection, cardActingOs, cardCancel, cardClear,
                    cardContactUs, cardDarkTheme, cardFollowUpQuestion, cardGiftFriend, cardGo,
                    cardHowTo, cardLanguage, cardManageShortcuts, cardMyAccount, cardMyChatbot,
                    cardPrivacy, cardResetAiMemory, cardRestore, cardShare, cardSourceOfrecommandation,
                    cardTerms, imgAIChatLibrary, imgAIVoiceOver, imgAIVoiceSelection, imgActingOs,
                    imgCancel, imgClear, imgContactUs, imgDarkTheme, imgDiamond, imgFollowUpQuestion,
                    imgGiftFriend, imgGoUnlimited, imgHowTo, imgLanguage, imgManageShortcuts,
                    imgMyAccount, imgMyChatbot, imgPrivacy, imgResetAiMemory, imgRestore, imgSR,
                    imgShare, imgStatus, imgTerms, binding_lyToolbar, mainScroll, rlGoUnlimited,
                    swOnOff, swichAIVoiceOver, swichFollowUpQuestion, txtAIChatLibrary,
                    txtAIVoiceOver, txtAIVoiceSelection, txtActingOs, txtCancel, txtChatAIWebVersion,
                    txtClear, txtContactUs, txtContactUsTab, txtDarkTheme, txtDeleteAccount,
                    txtFollowUpQuestion, txtGiftFriend, txtGo, txtGoDescription, txtHowTo,
                    txtLanguage, txtLanguageTab, txtLogout, txtManageShortcuts, txtMyAccount,
                    txtMyChatbot, txtPersonalInformation, txtPowered, txtPrivacy, txtPrivacyTab,
                    txtResetAiMemory, txtRestore, txtSR, txtShare, txtTerms, txtTermsTab);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form, so the message for an absent txtShare ends in id/txtShare.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means callers of bind and inflate never receive a
        // binding that lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
