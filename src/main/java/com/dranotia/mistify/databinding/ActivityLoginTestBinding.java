/*
 * Wraps the activity_login_test layout in typed references to its views so callers do not repeat
 * id lookups. inflate builds the view tree and passes it to bind, which finds each required view
 * by id beneath the root and hands them all to the private constructor; bind can also be called on
 * a tree inflated elsewhere. If any required view is absent, binding stops with a
 * NullPointerException that names its resource, and a root that is not a FrameLayout fails a cast.
 * So a returned instance has every field set, and it keeps no state beyond those references.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.dranotia.mistify.R;
import com.dranotia.mistify.util.ClickableEditText;

public final class ActivityLoginTestBinding implements ViewBinding {
/**
 * Top of the bound tree: the same object bind received, cast to FrameLayout, and the value getRoot
 * returns.
 */
@NonNull
private final FrameLayout rootView;

/**
 * Typed as the app's ClickableEditText, so the view carrying R.id.email must be that class or a
 * subclass; otherwise the assignment in bind throws ClassCastException instead of reporting a
 * missing view.
 */
@NonNull
public final ClickableEditText email;

@NonNull
public final TextInputLayout emailLayout;

@NonNull
public final LinearLayout emailLoginForm;

@NonNull
public final RadioButton envDefault;

@NonNull
public final RadioButton envEu;

@NonNull
public final NumberPicker envPicker;

@NonNull
public final RadioButton envProdGcp;

@NonNull
public final RadioGroup envRg;

@NonNull
public final RadioButton envStagGcp;

@NonNull
public final RadioButton envStaging;

@NonNull
public final TextView forgetPassword;

@NonNull
public final ImageView imgBack;

@NonNull
public final LinearLayout llButtons;

@NonNull
public final LinearLayout llEnv;

@NonNull
public final RelativeLayout llEnvMenu;

@NonNull
public final LinearLayout llHeading;

@NonNull
public final Button loginBtn;

@NonNull
public final FrameLayout loginForm;

@NonNull
public final ProgressBar loginProgress;

@NonNull
public final ImageView mistLogo;

@NonNull
public final Button nextBtn;

@NonNull
public final ClickableEditText password;

@NonNull
public final TextInputLayout passwordLayout;

@NonNull
public final TextView privacyPolicyTv;

@NonNull
public final TextView txtCancel;

@NonNull
public final TextView txtEnv;

@NonNull
public final TextView txtOk;

/**
 * Declared as plain View, so any widget class carrying R.id.view_seperator is accepted without a
 * narrowing cast.
 */
@NonNull
public final View viewSeperator;

/**
 * Called only from bind, after every lookup has succeeded, so each argument is non-null as
 * annotated; it just stores the references.
 */
private ActivityLoginTestBinding(@NonNull FrameLayout rootView, @NonNull ClickableEditText email,
        @NonNull TextInputLayout emailLayout, @NonNull LinearLayout emailLoginForm,
        @NonNull RadioButton envDefault, @NonNull RadioButton envEu, @NonNull NumberPicker envPicker,
        @NonNull RadioButton envProdGcp, @NonNull RadioGroup envRg, @NonNull RadioButton envStagGcp,
        @NonNull RadioButton envStaging, @NonNull TextView forgetPassword, @NonNull ImageView imgBack,
        @NonNull LinearLayout llButtons, @NonNull LinearLayout llEnv, @NonNull RelativeLayout llEnvMenu,
        @NonNull LinearLayout llHeading, @NonNull Button loginBtn, @NonNull FrameLayout loginForm,
        @NonNull ProgressBar loginProgress, @NonNull ImageView mistLogo, @NonNull Button nextBtn,
        @NonNull ClickableEditText password, @NonNull TextInputLayout passwordLayout,
        @NonNull TextView privacyPolicyTv, @NonNull TextView txtCancel, @NonNull TextView txtEnv,
        @NonNull TextView txtOk, @NonNull View viewSeperator) {
    this.rootView = rootView;
    this.email = email;
    this.emailLayout = emailLayout;
    this.emailLoginForm = emailLoginForm;
    this.envDefault = envDefault;
    this.envEu = envEu;
    this.envPicker = envPicker;
    this.envProdGcp = envProdGcp;
    this.envRg = envRg;
    this.envStagGcp = envStagGcp;
    this.envStaging = envStaging;
    this.forgetPassword = forgetPassword;
    this.imgBack = imgBack;
    this.llButtons = llButtons;
    this.llEnv = llEnv;
    this.llEnvMenu = llEnvMenu;
    this.llHeading = llHeading;
    this.loginBtn = loginBtn;
    this.loginForm = loginForm;
    this.loginProgress = loginProgress;
    this.mistLogo = mistLogo;
    this.nextBtn = nextBtn;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.privacyPolicyTv = privacyPolicyTv;
    this.txtCancel = txtCancel;
    this.txtEnv = txtEnv;
    this.txtOk = txtOk;
    this.viewSeperator = viewSeperator;
}

@NonNull
@Override
public FrameLayout getRoot() {
    return rootView;
}

/**
 * Inflates with no parent, so the root element's layout attributes have no parent to build
 * LayoutParams from, and the view stays detached.
 */
@NonNull
public static ActivityLoginTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

/**
 * Passing parent with attach false lets LayoutInflater build LayoutParams suited to parent while
 * deferring the attach, which addView then does explicitly. attachToParent true needs a non-null
 * parent, because addView is called on it directly. The view is attached before bind runs, so if
 * bind throws, the view is still left inside parent.
 */
@NonNull
public static ActivityLoginTestBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_test, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ActivityLoginTestBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks past the return below, so execution reaches the error lines only
    // with id holding the id just tried; when every lookup succeeds, the method returns from
    // inside the block.
    missingId: {
        // Lookups stop at the first gap: with both email and password absent, the break at email
        // means password is never checked and only email appears in the message.
        id = R.id.email;
        // findChildViewById searches beneath rootView, and its generic result is cast to the
        // local's type, so a view with this id but another class throws ClassCastException here.
        ClickableEditText email = ViewBindings.findChildViewById(rootView, id);
        if (email == null) {
            break missingId;
        }

        id = R.id.email_layout;
        TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
        if (emailLayout == null) {
            break missingId;
        }

        id = R.id.email_login_form;
        LinearLayout emailLoginForm = ViewBindings.findChildViewById(rootView, id);
        if (emailLoginForm == null) {
            break missingId;
        }

        id = R.id.env_default;
        RadioButton envDefault = ViewBindings.findChildViewById(rootView, id);
        if (envDefault == null) {
            break missingId;
        }

        id = R.id.env_eu;
        RadioButton envEu = ViewBindings.findChildViewById(rootView, id);
        if (envEu == null) {
            break missingId;
        }

        id = R.id.env_picker;
        NumberPicker envPicker = ViewBindings.findChildViewById(rootView, id);
        if (envPicker == null) {
            break missingId;
        }

        id = R.id.env_prod_gcp;
        RadioButton envProdGcp = ViewBindings.findChildViewById(rootView, id);
        if (envProdGcp == null) {
            break missingId;
        }

        id = R.id.env_rg;
        RadioGroup envRg = ViewBindings.findChildViewById(rootView, id);
        if (envRg == null) {
            break missingId;
        }

        id = R.id.env_stag_gcp;
        RadioButton envStagGcp = ViewBindings.findChildViewById(rootView, id);
        if (envStagGcp == null) {
            break missingId;
        }

        id = R.id.env_staging;
        RadioButton envStaging = ViewBindings.findChildViewById(rootView, id);
        if (envStaging == null) {
            break missingId;
        }

        id = R.id.forget_password;
        TextView forgetPassword = ViewBindings.findChildViewById(rootView, id);
        if (forgetPassword == null) {
            break missingId;
        }

        id = R.id.img_back;
        ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
        if (imgBack == null) {
            break missingId;
        }

        id = R.id.ll_buttons;
        LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
        if (llButtons == null) {
            break missingId;
        }

        id = R.id.ll_env;
        LinearLayout llEnv = ViewBindings.findChildViewById(rootView, id);
        if (llEnv == null) {
            break missingId;
        }

        id = R.id.ll_env_menu;
        RelativeLayout llEnvMenu = ViewBindings.findChildViewById(rootView, id);
        if (llEnvMenu == null) {
            break missingId;
        }

        id = R.id.ll_heading;
        LinearLayout llHeading = ViewBindings.findChildViewById(rootView, id);
        if (llHeading == null) {
            break missingId;
        }

        id = R.id.login_btn;
        Button loginBtn = ViewBindings.findChildViewById(rootView, id);
        if (loginBtn == null) {
            break missingId;
        }

        id = R.id.login_form;
        FrameLayout loginForm = ViewBindings.findChildViewById(rootView, id);
        if (loginForm == null) {
            break missingId;
        }

        id = R.id.login_progress;
        ProgressBar loginProgress = ViewBindings.findChildViewById(rootView, id);
        if (loginProgress == null) {
            break missingId;
        }

        id = R.id.mist_logo;
        ImageView mistLogo = ViewBindings.findChildViewById(rootView, id);
        if (mistLogo == null) {
            break missingId;
        }

        id = R.id.next_btn;
        Button nextBtn = ViewBindings.findChildViewById(rootView, id);
        if (nextBtn == null) {
            break missingId;
        }

        id = R.id.password;
        ClickableEditText password = ViewBindings.findChildViewById(rootView, id);
        if (password == null) {
            break missingId;
        }

        id = R.id.password_layout;
        TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
        if (passwordLayout == null) {
            break missingId;
        }

        id = R.id.privacy_policy_tv;
        TextView privacyPolicyTv = ViewBindings.findChildViewById(rootView, id);
        if (privacyPolicyTv == null) {
            break missingId;
        }

        id = R.id.txt_cancel;
        TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
        if (txtCancel == null) {
            break missingId;
        }

        id = R.id.txt_env;
        TextView txtEnv = ViewBindings.findChildViewById(rootView, id);
        if (txtEnv == null) {
            break missingId;
        }

        id = R.id.txt_ok;
        TextView txtOk = ViewBindings.findChildViewById(rootView, id);
        if (txtOk == null) {
            break missingId;
        }

        id = R.id.view_seperator;
        View viewSeperator = ViewBindings.findChildViewById(rootView, id);
        if (viewSeperator == null) {
            break missingId;
        }

        // The cast assumes the layout root is a FrameLayout; any other root class throws
        // ClassCastException here, even after all lookups succeed.
        return new ActivityLoginTestBinding((FrameLayout) rootView, email, emailLayout,
                emailLoginForm, envDefault, envEu, envPicker, envProdGcp, envRg, envStagGcp,
                envStaging, forgetPassword, imgBack, llButtons, llEnv, llEnvMenu, llHeading,
                loginBtn, loginForm, loginProgress, mistLogo, nextBtn, password, passwordLayout,
                privacyPolicyTv, txtCancel, txtEnv, txtOk, viewSeperator);
    }
    // getResourceName maps the numeric id back to a package:type/entry string, so with only
    // R.id.email_layout absent the message ends in a name of the form package:id/email_layout; it
    // throws Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
