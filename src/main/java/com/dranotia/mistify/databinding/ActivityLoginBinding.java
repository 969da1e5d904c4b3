/*
 * Holds typed references to 23 child views of the activity_login layout, plus its FrameLayout
 * root. Both inflate methods end in bind, which searches the root for each id in a fixed sequence
 * and passes every view it finds to the private constructor in one call. The first id with no
 * matching view stops the search and raises a NullPointerException that names that id. Callers
 * therefore never receive a binding with a null field, and because the fields are final, a binding
 * stays tied to the one view tree it was made from.
 */
package com.dranotia.mistify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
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

import com.dranotia.mistify.R;
import com.dranotia.mistify.util.ClickableEditText;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * rootView is private and is reached only through getRoot, which returns FrameLayout rather than
   * View, so callers get the narrower type without a cast.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * An AutoCompleteTextView, so the field offers drop-down suggestion support in addition to plain
   * text entry.
   */
  @NonNull
  public final AutoCompleteTextView email;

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

  /**
   * The group is typed as RadioGroup, while the env radio buttons are bound as separate fields, so
   * callers can work with either the group or each button directly.
   */
  @NonNull
  public final RadioGroup envRg;

  @NonNull
  public final RadioButton envStagGcp;

  @NonNull
  public final RadioButton envStaging;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final LinearLayout llButtons;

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

  /**
   * Typed as the app's own ClickableEditText from the util package, so the layout must declare
   * that class for this id, or the assignment in bind fails.
   */
  @NonNull
  public final ClickableEditText password;

  @NonNull
  public final TextView privacyPolicyTv;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtEnv;

  @NonNull
  public final TextView txtOk;

  /**
   * Held as a plain View, so only View methods are available without a cast; the field name
   * follows the view_seperator id that bind looks up.
   */
  @NonNull
  public final View viewSeperator;

  /**
   * Private, so bind is the only way to build an instance. Any change to the layout's ids must be
   * matched here, in the fields, and in bind.
   */
  private ActivityLoginBinding(@NonNull FrameLayout rootView,
      @NonNull AutoCompleteTextView email, @NonNull LinearLayout emailLoginForm,
      @NonNull RadioButton envDefault, @NonNull RadioButton envEu, @NonNull NumberPicker envPicker,
      @NonNull RadioButton envProdGcp, @NonNull RadioGroup envRg, @NonNull RadioButton envStagGcp,
      @NonNull RadioButton envStaging, @NonNull TextView forgetPassword,
      @NonNull LinearLayout llButtons, @NonNull RelativeLayout llEnvMenu,
      @NonNull LinearLayout llHeading, @NonNull Button loginBtn, @NonNull FrameLayout loginForm,
      @NonNull ProgressBar loginProgress, @NonNull ImageView mistLogo,
      @NonNull ClickableEditText password, @NonNull TextView privacyPolicyTv,
      @NonNull TextView txtCancel, @NonNull TextView txtEnv, @NonNull TextView txtOk,
      @NonNull View viewSeperator) {
    this.rootView = rootView;
    this.email = email;
    this.emailLoginForm = emailLoginForm;
    this.envDefault = envDefault;
    this.envEu = envEu;
    this.envPicker = envPicker;
    this.envProdGcp = envProdGcp;
    this.envRg = envRg;
    this.envStagGcp = envStagGcp;
    this.envStaging = envStaging;
    this.forgetPassword = forgetPassword;
    this.llButtons = llButtons;
    this.llEnvMenu = llEnvMenu;
    this.llHeading = llHeading;
    this.loginBtn = loginBtn;
    this.loginForm = loginForm;
    this.loginProgress = loginProgress;
    this.mistLogo = mistLogo;
    this.password = password;
    this.privacyPolicyTv = privacyPolicyTv;
    this.txtCancel = txtCancel;
    this.txtEnv = txtEnv;
    this.txtOk = txtOk;
    this.viewSeperator = viewSeperator;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root comes back detached and without layout parameters
   * taken from any parent.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent, when given, only supplies layout parameters for
    // the root.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      // addView runs after inflation and before bind; with attachToParent true and a null parent,
      // this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so that its last value survives a break and can be
    // named in the exception.
    int id;
    // Each step sets id before its lookup. For example, if email_login_form is absent, the email
    // lookup succeeds, id becomes R.id.email_login_form, the null check breaks out, and the
    // message names that id; the later ids are never searched.
    missingId: {
      id = R.id.email;
      AutoCompleteTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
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

      id = R.id.password;
      // The null check only catches a missing id; a view with this id but of another class passes
      // the lookup and then throws ClassCastException when assigned to ClickableEditText.
      ClickableEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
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

      // Reached only when all 23 lookups returned a view; the cast of rootView to FrameLayout
      // throws ClassCastException if the layout's root is another type.
      return new ActivityLoginBinding((FrameLayout) rootView, email, emailLoginForm, envDefault,
          envEu, envPicker, envProdGcp, envRg, envStagGcp, envStaging, forgetPassword, llButtons,
          llEnvMenu, llHeading, loginBtn, loginForm, loginProgress, mistLogo, password,
          privacyPolicyTv, txtCancel, txtEnv, txtOk, viewSeperator);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and the
    // NullPointerException is raised explicitly here instead of by dereferencing a null view
    // later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
