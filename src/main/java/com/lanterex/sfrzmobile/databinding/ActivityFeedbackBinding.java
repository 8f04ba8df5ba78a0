/*
 * Binds the activity_feedback layout: four TextViews, four EditTexts, a submit Button and an
 * included section, all under a RelativeLayout root. inflate passes the layout root to bind, which
 * looks up each view by id in order and throws on the first missing one. The included section is
 * looked up as a plain View and then wrapped by IncludeTitleBinding.bind, so this binding nests a
 * second binding rather than holding that view directly.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final EditText contentEt;

  @NonNull
  public final TextView idcard;

  @NonNull
  public final EditText idcardEt;

  /**
   * Holds the result of IncludeTitleBinding.bind for the view with id include, not the view
   * itself.
   */
  @NonNull
  public final IncludeTitleBinding include;

  @NonNull
  public final TextView name;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final TextView phonenumber;

  @NonNull
  public final EditText phonenumberEt;

  @NonNull
  public final Button submit;

  /**
   * Private so that only bind, after all lookups have succeeded, can build an instance. name and
   * nameEt and the other TextView/EditText pairs share types, so argument order must match the
   * call in bind.
   */
  private ActivityFeedbackBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull EditText contentEt, @NonNull TextView idcard, @NonNull EditText idcardEt,
      @NonNull IncludeTitleBinding include, @NonNull TextView name, @NonNull EditText nameEt,
      @NonNull TextView phonenumber, @NonNull EditText phonenumberEt, @NonNull Button submit) {
    this.rootView = rootView;
    this.content = content;
    this.contentEt = contentEt;
    this.idcard = idcard;
    this.idcardEt = idcardEt;
    this.include = include;
    this.name = name;
    this.nameEt = nameEt;
    this.phonenumber = phonenumber;
    this.phonenumberEt = phonenumberEt;
    this.submit = submit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself. Attaching happens next and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its id is then reported in the exception.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_et;
      EditText contentEt = rootView.findViewById(id);
      if (contentEt == null) {
        break missingId;
      }

      id = R.id.idcard;
      TextView idcard = rootView.findViewById(id);
      if (idcard == null) {
        break missingId;
      }

      id = R.id.idcard_et;
      EditText idcardEt = rootView.findViewById(id);
      if (idcardEt == null) {
        break missingId;
      }

      id = R.id.include;
      // Looked up as a plain View and checked for null before being handed to
      // IncludeTitleBinding.bind, so the nested bind never receives null.
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // If IncludeTitleBinding.bind throws, the exception propagates from here before the
      // remaining ids, name through submit, are checked.
      IncludeTitleBinding binding_include = IncludeTitleBinding.bind(include);

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_et;
      EditText nameEt = rootView.findViewById(id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.id.phonenumber;
      TextView phonenumber = rootView.findViewById(id);
      if (phonenumber == null) {
        break missingId;
      }

      id = R.id.phonenumber_et;
      EditText phonenumberEt = rootView.findViewById(id);
      if (phonenumberEt == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout. A tree with a different root type fails with
      // ClassCastException even when all ids exist.
      return new ActivityFeedbackBinding((RelativeLayout) rootView, content, contentEt, idcard,
          idcardEt, binding_include, name, nameEt, phonenumber, phonenumberEt, submit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
