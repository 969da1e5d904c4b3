/*
 * Gives typed access to the views of the activity_signin layout. inflate creates the tree and
 * passes it to bind, which locates each required id beneath the root. Only when all of them are
 * present does bind build the instance through the private constructor; the first absent id ends
 * binding with a NullPointerException that names the resource. Unlike ActivityLoginTestBinding,
 * the text inputs here are AppCompatEditText, and three ImageButtons and a second ProgressBar are
 * also bound.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dranotia.mistify.R;

public final class ActivitySigninBinding implements ViewBinding {
/**
 * Holds the root passed to bind, cast to FrameLayout; getRoot hands back this same reference.
 */
@NonNull
private final FrameLayout rootView;

/**
 * Typed as AndroidX AppCompatEditText, so a plain EditText under R.id.edt_email would fail the
 * cast in bind.
 */
@NonNull
public final AppCompatEditText edtEmail;

/**
 * Despite the edt prefix this is a Button, so the view with R.id.edt_env must be a Button or
 * subclass for bind to succeed.
 */
@NonNull
public final Button edtEnv;

@NonNull
public final AppCompatEditText edtPassword;

@NonNull
public final LinearLayout emailLoginForm;

@NonNull
public final NumberPicker envPicker;

@NonNull
public final TextView forgetPassword;

@NonNull
public final ImageView imgBack;

@NonNull
public final ImageButton imgBio;

@NonNull
public final ImageButton imgCancel;

@NonNull
public final ImageButton imgEye;

@NonNull
public final LinearLayout llButtons;

@NonNull
public final RelativeLayout llEnvMenu;

@NonNull
public final LinearLayout llHeading;

@NonNull
public final LinearLayout llPasswordView;

@NonNull
public final Button loginBtn;

@NonNull
public final FrameLayout loginForm;

@NonNull
public final ProgressBar loginProgress;

@NonNull
public final ImageView mistLogo;

@NonNull
public final ProgressBar pbEnv;

@NonNull
public final TextView privacyPolicyTv;

@NonNull
public final TextView txtCancel;

@NonNull
public final TextView txtEnv;

@NonNull
public final TextView txtEnvHeading;

@NonNull
public final TextView txtOk;

/**
 * Plain View type: whatever widget carries R.id.view_seperator is accepted.
 */
@NonNull
public final View viewSeperator;

/**
 * Reached only from bind once every view has been found, so the non-null annotations hold; the
 * constructor only assigns fields.
 */
private ActivitySigninBinding(@NonNull FrameLayout rootView, @NonNull AppCompatEditText edtEmail,
        @NonNull Button edtEnv, @NonNull AppCompatEditText edtPassword,
        @NonNull LinearLayout emailLoginForm, @NonNull NumberPicker envPicker,
        @NonNull TextView forgetPassword, @NonNull ImageView imgBack, @NonNull ImageButton imgBio,
        @NonNull ImageButton imgCancel, @NonNull ImageButton imgEye, @NonNull LinearLayout llButtons,
        @NonNull RelativeLayout llEnvMenu, @NonNull LinearLayout llHeading,
        @NonNull LinearLayout llPasswordView, @NonNull Button loginBtn, @NonNull FrameLayout loginForm,
        @NonNull ProgressBar loginProgress, @NonNull ImageView mistLogo, @NonNull ProgressBar pbEnv,
        @NonNull TextView privacyPolicyTv, @NonNull TextView txtCancel, @NonNull TextView txtEnv,
        @NonNull TextView txtEnvHeading, @NonNull TextView txtOk, @NonNull View viewSeperator) {
    this.rootView = rootView;
    this.edtEmail = edtEmail;
    this.edtEnv = edtEnv;
    this.edtPassword = edtPassword;
    this.emailLoginForm = emailLoginForm;
    this.envPicker = envPicker;
    this.forgetPassword = forgetPassword;
    this.imgBack = imgBack;
    this.imgBio = imgBio;
    this.imgCancel = imgCancel;
    this.imgEye = imgEye;
    this.llButtons = llButtons;
    this.llEnvMenu = llEnvMenu;
    this.llHeading = llHeading;
    this.llPasswordView = llPasswordView;
    this.loginBtn = loginBtn;
    this.loginForm = loginForm;
    this.loginProgress = loginProgress;
    this.mistLogo = mistLogo;
    this.pbEnv = pbEnv;
    this.privacyPolicyTv = privacyPolicyTv;
    this.txtCancel = txtCancel;
    this.txtEnv = txtEnv;
    this.txtEnvHeading = txtEnvHeading;
    this.txtOk = txtOk;
    this.viewSeperator = viewSeperator;
}

@NonNull
@Override
public FrameLayout getRoot() {
    return rootView;
}

/**
 * Shortcut for inflating detached and with no parent, which leaves the root's layout parameters
 * unresolved until something adds the view.
 */
@NonNull
public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
}

/**
 * Inflating against parent but not attaching gives the root LayoutParams matching parent; the
 * explicit addView then attaches it. With attachToParent true, parent must not be null. The attach
 * happens before bind, so a failed bind leaves the view attached.
 */
@NonNull
public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_signin, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
}

@NonNull
public static ActivitySigninBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // A break from any check lands after this block with id still set to the failing lookup; only
    // the successful path returns inside it.
    missingId: {
        id = R.id.edt_email;
        // The generic lookup result is cast to the declared local type, so a view that has this id
        // but is not an AppCompatEditText raises ClassCastException rather than a missing-view
        // error.
        AppCompatEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
        if (edtEmail == null) {
            break missingId;
        }

        id = R.id.edt_env;
        Button edtEnv = ViewBindings.findChildViewById(rootView, id);
        if (edtEnv == null) {
            break missingId;
        }

        id = R.id.edt_password;
        AppCompatEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
        if (edtPassword == null) {
            break missingId;
        }

        id = R.id.email_login_form;
        LinearLayout emailLoginForm = ViewBindings.findChildViewById(rootView, id);
        if (emailLoginForm == null) {
            break missingId;
        }

        id = R.id.env_picker;
        NumberPicker envPicker = ViewBindings.findChildViewById(rootView, id);
        if (envPicker == null) {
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

        id = R.id.imgBio;
        ImageButton imgBio = ViewBindings.findChildViewById(rootView, id);
        if (imgBio == null) {
            break missingId;
        }

        id = R.id.imgCancel;
        ImageButton imgCancel = ViewBindings.findChildViewById(rootView, id);
        if (imgCancel == null) {
            break missingId;
        }

        id = R.id.imgEye;
        ImageButton imgEye = ViewBindings.findChildViewById(rootView, id);
        if (imgEye == null) {
            break missingId;
        }

        id = R.id.ll_buttons;
        LinearLayout llButtons = ViewBindings.findChildViewById(rootView, id);
        if (llButtons == null) {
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

        id = R.id.llPasswordView;
        LinearLayout llPasswordView = ViewBindings.findChildViewById(rootView, id);
        if (llPasswordView == null) {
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

        id = R.id.pbEnv;
        ProgressBar pbEnv = ViewBindings.findChildViewById(rootView, id);
        if (pbEnv == null) {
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

        id = R.id.txt_env_heading;
        TextView txtEnvHeading = ViewBindings.findChildViewById(rootView, id);
        if (txtEnvHeading == null) {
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

        // Casting the root to FrameLayout happens only after all lookups pass, so a layout with a
        // different root class still fails here.
        return new ActivitySigninBinding((FrameLayout) rootView, edtEmail, edtEnv, edtPassword,
                emailLoginForm, envPicker, forgetPassword, imgBack, imgBio, imgCancel, imgEye,
                llButtons, llEnvMenu, llHeading, llPasswordView, loginBtn, loginForm, loginProgress,
                mistLogo, pbEnv, privacyPolicyTv, txtCancel, txtEnv, txtEnvHeading, txtOk,
                viewSeperator);
    }
    // Converts the failing numeric id into its package:type/entry resource name; for example, if
    // R.id.pbEnv alone is absent, the message ends with a name of the form package:id/pbEnv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
