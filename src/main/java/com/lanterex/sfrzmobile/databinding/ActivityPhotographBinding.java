/*
 * Inflates or wraps the photograph layout and keeps typed references to its two buttons, a text
 * field, a custom IDCardIndicator view, a reminder LinearLayout and the SurfaceView. bind finds
 * each child by ID in a fixed order and returns a binding only when all six are present. Otherwise
 * it throws a NullPointerException with the first missing ID's resource name. Both inflate
 * overloads create the tree and defer to bind.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;
import com.lanterex.sfrzmobile.utils.IDCardIndicator;

public final class ActivityPhotographBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGoback;

  @NonNull
  public final Button btnTakephoto;

  @NonNull
  public final EditText etIdnummm;

  /**
   * A project view type, so the layout entry for idcard_indicator must inflate to IDCardIndicator
   * for the lookup in bind to succeed.
   */
  @NonNull
  public final IDCardIndicator idcardIndicator;

  @NonNull
  public final LinearLayout idcardRemind;

  @NonNull
  public final SurfaceView surfaceView;

  private ActivityPhotographBinding(@NonNull RelativeLayout rootView, @NonNull Button btnGoback,
      @NonNull Button btnTakephoto, @NonNull EditText etIdnummm,
      @NonNull IDCardIndicator idcardIndicator, @NonNull LinearLayout idcardRemind,
      @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.btnGoback = btnGoback;
    this.btnTakephoto = btnTakephoto;
    this.etIdnummm = etIdnummm;
    this.idcardIndicator = idcardIndicator;
    this.idcardRemind = idcardRemind;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotographBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotographBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attachToRoot is false; the optional addView afterwards
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_photograph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotographBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_goback;
      Button btnGoback = rootView.findViewById(id);
      if (btnGoback == null) {
        break missingId;
      }

      id = R.id.btn_takephoto;
      Button btnTakephoto = rootView.findViewById(id);
      if (btnTakephoto == null) {
        break missingId;
      }

      id = R.id.et_idnummm;
      EditText etIdnummm = rootView.findViewById(id);
      if (etIdnummm == null) {
        break missingId;
      }

      id = R.id.idcard_indicator;
      // The inferred generic type of findViewById is checked at assignment, so a view with this ID
      // of another class causes ClassCastException instead of the missing-ID message.
      IDCardIndicator idcardIndicator = rootView.findViewById(id);
      if (idcardIndicator == null) {
        break missingId;
      }

      id = R.id.idcard_remind;
      LinearLayout idcardRemind = rootView.findViewById(id);
      if (idcardRemind == null) {
        break missingId;
      }

      id = R.id.surfaceView;
      SurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups succeed; a root that is not a
      // RelativeLayout fails at this point.
      return new ActivityPhotographBinding((RelativeLayout) rootView, btnGoback, btnTakephoto,
          etIdnummm, idcardIndicator, idcardRemind, surfaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
