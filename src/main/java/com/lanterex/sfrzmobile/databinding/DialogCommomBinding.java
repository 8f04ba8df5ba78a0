/*
 * Binds the dialog_commom layout, a RelativeLayout holding nine required children: five TextViews,
 * a CheckBox, a LinearLayout, a ProgressBar and a ScrollView. bind looks each one up by id in a
 * fixed order and builds the binding only when all are found; the inflate overloads simply create
 * the tree first and delegate to bind. The fields are final, so a binding keeps the view
 * references found at bind time.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

public final class DialogCommomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final TextView agreecontent;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final CheckBox cbAgree;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ScrollView scrS;

  @NonNull
  public final TextView title;

  private DialogCommomBinding(@NonNull RelativeLayout rootView, @NonNull TextView agree,
      @NonNull TextView agreecontent, @NonNull TextView btnOk, @NonNull TextView cancel,
      @NonNull CheckBox cbAgree, @NonNull LinearLayout linearLayout,
      @NonNull ProgressBar progressBar, @NonNull ScrollView scrS, @NonNull TextView title) {
    this.rootView = rootView;
    this.agree = agree;
    this.agreecontent = agreecontent;
    this.btnOk = btnOk;
    this.cancel = cancel;
    this.cbAgree = cbAgree;
    this.linearLayout = linearLayout;
    this.progressBar = progressBar;
    this.scrS = scrS;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation, so a true value with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.dialog_commom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommomBinding bind(@NonNull View rootView) {
    // On a missing view, leave the block with its id set.
    int id;
    // Lookups run in field order and stop at the first null. For example, if agree and
    // agreecontent are found but btn_ok is not, id still holds R.id.btn_ok when the block is left.
    // That id is the one reported, and the later six views are never searched.
    missingId: {
      id = R.id.agree;
      TextView agree = rootView.findViewById(id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.agreecontent;
      TextView agreecontent = rootView.findViewById(id);
      if (agreecontent == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      TextView btnOk = rootView.findViewById(id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cb_agree;
      CheckBox cbAgree = rootView.findViewById(id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scr_s;
      ScrollView scrS = rootView.findViewById(id);
      if (scrS == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reaching here means all nine lookups returned non-null views, which matches the @NonNull
      // fields. The root must be a RelativeLayout or the cast throws.
      return new DialogCommomBinding((RelativeLayout) rootView, agree, agreecontent, btnOk, cancel,
          cbAgree, linearLayout, progressBar, scrS, title);
    }
    // A missing view surfaces here as a NullPointerException carrying the resource name of the
    // failed id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
