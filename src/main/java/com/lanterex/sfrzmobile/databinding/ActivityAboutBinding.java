/*
 * Typed view holder for the activity_about layout. inflate builds the view tree without attaching
 * it, attaches it itself when asked, then passes the root to bind. bind looks up every required
 * child by id in a fixed order and throws, naming the first missing id, as soon as one is absent.
 * The root must be a RelativeLayout, and the about_title child is wrapped in its own
 * IncludeTitle2Binding. All fields are final and are set once by the private constructor.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aboutAppName;

  @NonNull
  public final LinearLayout aboutBottomMessage;

  @NonNull
  public final LinearLayout aboutButton;

  @NonNull
  public final Button aboutButton1;

  @NonNull
  public final Button aboutButton2;

  @NonNull
  public final Button aboutButton3;

  @NonNull
  public final Button aboutButton4;

  @NonNull
  public final ImageView aboutIcLauncher;

  @NonNull
  public final TextView aboutOfficialWebsite;

  /**
   * Binding for the included title layout, not a plain View, so its children are reached through
   * this object.
   */
  @NonNull
  public final IncludeTitle2Binding aboutTitle;

  @NonNull
  public final TextView aboutVersion;

  @NonNull
  public final LinearLayout appMessage;

  /**
   * Private, so bind is the only way to get an instance and every field is non-null once built.
   */
  private ActivityAboutBinding(@NonNull RelativeLayout rootView, @NonNull TextView aboutAppName,
      @NonNull LinearLayout aboutBottomMessage, @NonNull LinearLayout aboutButton,
      @NonNull Button aboutButton1, @NonNull Button aboutButton2, @NonNull Button aboutButton3,
      @NonNull Button aboutButton4, @NonNull ImageView aboutIcLauncher,
      @NonNull TextView aboutOfficialWebsite, @NonNull IncludeTitle2Binding aboutTitle,
      @NonNull TextView aboutVersion, @NonNull LinearLayout appMessage) {
    this.rootView = rootView;
    this.aboutAppName = aboutAppName;
    this.aboutBottomMessage = aboutBottomMessage;
    this.aboutButton = aboutButton;
    this.aboutButton1 = aboutButton1;
    this.aboutButton2 = aboutButton2;
    this.aboutButton3 = aboutButton3;
    this.aboutButton4 = aboutButton4;
    this.aboutIcLauncher = aboutIcLauncher;
    this.aboutOfficialWebsite = aboutOfficialWebsite;
    this.aboutTitle = aboutTitle;
    this.aboutVersion = aboutVersion;
    this.appMessage = appMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so the inflater never attaches on its own; the parent
    // is used only to derive layout params, and attaching happens explicitly below.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the failing id,
    // which the code after the block turns into the error message.
    missingId: {
      id = R.id.about_app_name;
      TextView aboutAppName = rootView.findViewById(id);
      if (aboutAppName == null) {
        break missingId;
      }

      id = R.id.about_bottom_message;
      LinearLayout aboutBottomMessage = rootView.findViewById(id);
      if (aboutBottomMessage == null) {
        break missingId;
      }

      id = R.id.about_button;
      LinearLayout aboutButton = rootView.findViewById(id);
      if (aboutButton == null) {
        break missingId;
      }

      id = R.id.about_button1;
      Button aboutButton1 = rootView.findViewById(id);
      if (aboutButton1 == null) {
        break missingId;
      }

      id = R.id.about_button2;
      Button aboutButton2 = rootView.findViewById(id);
      if (aboutButton2 == null) {
        break missingId;
      }

      id = R.id.about_button3;
      Button aboutButton3 = rootView.findViewById(id);
      if (aboutButton3 == null) {
        break missingId;
      }

      id = R.id.about_button4;
      Button aboutButton4 = rootView.findViewById(id);
      if (aboutButton4 == null) {
        break missingId;
      }

      id = R.id.about_ic_launcher;
      ImageView aboutIcLauncher = rootView.findViewById(id);
      if (aboutIcLauncher == null) {
        break missingId;
      }

      id = R.id.about_official_website;
      TextView aboutOfficialWebsite = rootView.findViewById(id);
      if (aboutOfficialWebsite == null) {
        break missingId;
      }

      id = R.id.about_title;
      View aboutTitle = rootView.findViewById(id);
      if (aboutTitle == null) {
        break missingId;
      }
      // The include's root is handed to IncludeTitle2Binding.bind right after it is found, before
      // about_version is looked up.
      IncludeTitle2Binding binding_aboutTitle = IncludeTitle2Binding.bind(aboutTitle);

      id = R.id.about_version;
      TextView aboutVersion = rootView.findViewById(id);
      if (aboutVersion == null) {
        break missingId;
      }

      id = R.id.app_message;
      LinearLayout appMessage = rootView.findViewById(id);
      if (appMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityAboutBinding((RelativeLayout) rootView, aboutAppName, aboutBottomMessage,
          aboutButton, aboutButton1, aboutButton2, aboutButton3, aboutButton4, aboutIcLauncher,
          aboutOfficialWebsite, binding_aboutTitle, aboutVersion, appMessage);
    }
    // getResourceName turns the numeric id into its readable resource name so the exception shows
    // which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
