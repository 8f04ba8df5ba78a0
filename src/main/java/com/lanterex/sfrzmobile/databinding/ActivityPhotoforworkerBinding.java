/*
 * Inflates or wraps the worker-photo layout and holds the two buttons, an ImageView and the
 * SurfaceView found inside it. bind resolves the four children by ID in turn and either returns a
 * binding with all of them or throws a NullPointerException naming the first absent ID. The
 * inflate overloads only create the view tree and pass its root to bind.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

public final class ActivityPhotoforworkerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts it to RelativeLayout, so a different root type fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGoback;

  @NonNull
  public final Button btnTakephoto;

  @NonNull
  public final ImageView imgIii;

  @NonNull
  public final SurfaceView surfaceView;

  private ActivityPhotoforworkerBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnGoback, @NonNull Button btnTakephoto, @NonNull ImageView imgIii,
      @NonNull SurfaceView surfaceView) {
    this.rootView = rootView;
    this.btnGoback = btnGoback;
    this.btnTakephoto = btnTakephoto;
    this.imgIii = imgIii;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoforworkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoforworkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so only on request and then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_photoforworker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoforworkerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before every lookup so the failure path after the block can report the exact
      // missing view.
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

      id = R.id.img_iii;
      ImageView imgIii = rootView.findViewById(id);
      if (imgIii == null) {
        break missingId;
      }

      // This resource ID is camel case, unlike the others, so the layout must declare it with
      // exactly that spelling for the lookup to succeed.
      id = R.id.surfaceView;
      SurfaceView surfaceView = rootView.findViewById(id);
      if (surfaceView == null) {
        break missingId;
      }

      return new ActivityPhotoforworkerBinding((RelativeLayout) rootView, btnGoback, btnTakephoto,
          imgIii, surfaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
