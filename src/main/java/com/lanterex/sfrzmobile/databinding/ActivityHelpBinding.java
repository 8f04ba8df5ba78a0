/*
 * Binds the activity_help layout under a LinearLayout root: a Button, two EditTexts, a ListView, a
 * TextView and an included section wrapped by IncludeTitle2Binding. inflate passes the root to
 * bind, which resolves the ids in order and throws on the first one missing. Otherwise it builds
 * the binding through the private constructor.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

public final class ActivityHelpBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnS2;

  @NonNull
  public final EditText etIdnum;

  @NonNull
  public final EditText etName;

  /**
   * lvTask is a ListView; bind attaches no adapter, so its contents come from the caller.
   */
  @NonNull
  public final ListView lvTask;

  @NonNull
  public final TextView notIncludeSearch;

  /**
   * Nested binding from IncludeTitle2Binding.bind on the view found by R.id.serach_id, rather than
   * that view itself.
   */
  @NonNull
  public final IncludeTitle2Binding serachId;

  private ActivityHelpBinding(@NonNull LinearLayout rootView, @NonNull Button btnS2,
      @NonNull EditText etIdnum, @NonNull EditText etName, @NonNull ListView lvTask,
      @NonNull TextView notIncludeSearch, @NonNull IncludeTitle2Binding serachId) {
    this.rootView = rootView;
    this.btnS2 = btnS2;
    this.etIdnum = etIdnum;
    this.etName = etName;
    this.lvTask = lvTask;
    this.notIncludeSearch = notIncludeSearch;
    this.serachId = serachId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root for bind. The attach step that follows
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; its id is then reported in the exception.
    int id;
    missingId: {
      id = R.id.btn_s2;
      Button btnS2 = rootView.findViewById(id);
      if (btnS2 == null) {
        break missingId;
      }

      id = R.id.et_idnum;
      EditText etIdnum = rootView.findViewById(id);
      if (etIdnum == null) {
        break missingId;
      }

      id = R.id.et_name;
      EditText etName = rootView.findViewById(id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.lv_task;
      ListView lvTask = rootView.findViewById(id);
      if (lvTask == null) {
        break missingId;
      }

      id = R.id.not_include_search;
      TextView notIncludeSearch = rootView.findViewById(id);
      if (notIncludeSearch == null) {
        break missingId;
      }

      id = R.id.serach_id;
      // serach_id is checked last, so a missing include is reported only when all five earlier ids
      // exist. The null check keeps a null view from reaching IncludeTitle2Binding.bind.
      View serachId = rootView.findViewById(id);
      if (serachId == null) {
        break missingId;
      }
      IncludeTitle2Binding binding_serachId = IncludeTitle2Binding.bind(serachId);

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityHelpBinding((LinearLayout) rootView, btnS2, etIdnum, etName, lvTask,
          notIncludeSearch, binding_serachId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
