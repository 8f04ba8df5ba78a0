/*
 * Binds the photo-example page layout, which holds three pairs of an image and a caption. inflate
 * builds the tree and calls bind, which searches for the six views in a fixed order under the
 * RelativeLayout root. It keeps them in final public fields, or throws naming the first ID it
 * cannot find.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

/**
 * A view binding class for the layout file R.layout.page_photo_example.
 */
public final class PagePhotoExampleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView errorPhotoImage;

  @NonNull
  public final TextView errorPhotoText;

  @NonNull
  public final ImageView errorUpPhotoImage;

  @NonNull
  public final TextView errorUpPhotoText;

  @NonNull
  public final ImageView rightPhotoImage;

  @NonNull
  public final TextView rightPhotoText;

  private PagePhotoExampleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView errorPhotoImage, @NonNull TextView errorPhotoText,
      @NonNull ImageView errorUpPhotoImage, @NonNull TextView errorUpPhotoText,
      @NonNull ImageView rightPhotoImage, @NonNull TextView rightPhotoText) {
    this.rootView = rootView;
    this.errorPhotoImage = errorPhotoImage;
    this.errorPhotoText = errorPhotoText;
    this.errorUpPhotoImage = errorUpPhotoImage;
    this.errorUpPhotoText = errorUpPhotoText;
    this.rightPhotoImage = rightPhotoImage;
    this.rightPhotoText = rightPhotoText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagePhotoExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagePhotoExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the parent only provides layout params. When
    // attachToParent is true the root is added below with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.page_photo_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagePhotoExampleBinding bind(@NonNull View rootView) {
    // Lookups run in declaration order and each one overwrites id first. If error_up_photo_image
    // is missing, id holds that ID at the break, the three lookups after it are skipped, and the
    // exception message ends with its resource name.
    int id;
    missingId: {
      id = R.id.error_photo_image;
      // findViewById searches the root and all its descendants, so each of these views may sit at
      // any depth in the layout.
      ImageView errorPhotoImage = rootView.findViewById(id);
      if (errorPhotoImage == null) {
        break missingId;
      }

      id = R.id.error_photo_text;
      TextView errorPhotoText = rootView.findViewById(id);
      if (errorPhotoText == null) {
        break missingId;
      }

      id = R.id.error_up_photo_image;
      ImageView errorUpPhotoImage = rootView.findViewById(id);
      if (errorUpPhotoImage == null) {
        break missingId;
      }

      id = R.id.error_up_photo_text;
      TextView errorUpPhotoText = rootView.findViewById(id);
      if (errorUpPhotoText == null) {
        break missingId;
      }

      id = R.id.right_photo_image;
      ImageView rightPhotoImage = rootView.findViewById(id);
      if (rightPhotoImage == null) {
        break missingId;
      }

      id = R.id.right_photo_text;
      TextView rightPhotoText = rootView.findViewById(id);
      if (rightPhotoText == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws ClassCastException after all six
      // lookups have succeeded.
      return new PagePhotoExampleBinding((RelativeLayout) rootView, errorPhotoImage, errorPhotoText,
          errorUpPhotoImage, errorUpPhotoText, rightPhotoImage, rightPhotoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
