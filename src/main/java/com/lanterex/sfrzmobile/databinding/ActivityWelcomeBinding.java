/*
 * Holds typed references for the activity_welcome layout in fourteen public fields. bind checks
 * thirteen ids in declaration order. Three of them, btnsearch, btnskf and btnstart, are included
 * cards wrapped in CellCard1Binding, CellCard2Binding and CellCardBinding, and activityMain is the
 * root itself. A missing id stops the sequence and is reported by name; on success the root is
 * cast and passed to the private constructor. The fields include a Banner from com.youth.banner, a
 * VideoView and a ViewStub, all fixed for the life of the instance.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;
import com.youth.banner.Banner;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout HelpLayout;

  @NonNull
  public final RelativeLayout SearchLayout;

  @NonNull
  public final TextView about;

  /**
   * Refers to the root view itself, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout activityMain;

  @NonNull
  public final Banner banner;

  @NonNull
  public final Button btnLoca;

  /**
   * A CellCard1Binding, so its image is reached as btnsearch.imgSearch and the card's own root as
   * btnsearch.getRoot().
   */
  @NonNull
  public final CellCard1Binding btnsearch;

  @NonNull
  public final CellCard2Binding btnskf;

  @NonNull
  public final CellCardBinding btnstart;

  @NonNull
  public final Button btnstartZJK;

  @NonNull
  public final RelativeLayout llTitle;

  @NonNull
  public final RelativeLayout rlStart;

  /**
   * Captured while the stub is still in the tree. Once ViewStub.inflate runs, the stub removes
   * itself from its parent, so this field then points to a detached view. A fresh bind on the same
   * root finds vs_bj only if the inflated view takes that id.
   */
  @NonNull
  public final ViewStub vsBj;

  @NonNull
  public final VideoView vvSplash;

  private ActivityWelcomeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout HelpLayout, @NonNull RelativeLayout SearchLayout,
      @NonNull TextView about, @NonNull RelativeLayout activityMain, @NonNull Banner banner,
      @NonNull Button btnLoca, @NonNull CellCard1Binding btnsearch, @NonNull CellCard2Binding btnskf,
      @NonNull CellCardBinding btnstart, @NonNull Button btnstartZJK,
      @NonNull RelativeLayout llTitle, @NonNull RelativeLayout rlStart, @NonNull ViewStub vsBj,
      @NonNull VideoView vvSplash) {
    this.rootView = rootView;
    this.HelpLayout = HelpLayout;
    this.SearchLayout = SearchLayout;
    this.about = about;
    this.activityMain = activityMain;
    this.banner = banner;
    this.btnLoca = btnLoca;
    this.btnsearch = btnsearch;
    this.btnskf = btnskf;
    this.btnstart = btnstart;
    this.btnstartZJK = btnstartZJK;
    this.llTitle = llTitle;
    this.rlStart = rlStart;
    this.vsBj = vsBj;
    this.vvSplash = vvSplash;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id set.
    int id;
    missingId: {
      id = R.id.HelpLayout;
      RelativeLayout HelpLayout = rootView.findViewById(id);
      if (HelpLayout == null) {
        break missingId;
      }

      id = R.id.SearchLayout;
      RelativeLayout SearchLayout = rootView.findViewById(id);
      if (SearchLayout == null) {
        break missingId;
      }

      id = R.id.about;
      TextView about = rootView.findViewById(id);
      if (about == null) {
        break missingId;
      }

      // No lookup is done here, but the cast runs at this point, between the about and banner
      // checks. A root that is not a RelativeLayout therefore fails with ClassCastException only
      // after HelpLayout, SearchLayout and about are found.
      RelativeLayout activityMain = (RelativeLayout) rootView;

      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_loca;
      Button btnLoca = rootView.findViewById(id);
      if (btnLoca == null) {
        break missingId;
      }

      id = R.id.btnsearch;
      View btnsearch = rootView.findViewById(id);
      if (btnsearch == null) {
        break missingId;
      }
      // The card root is found as a plain View and wrapped at once, before the next id is checked.
      // If img_search is missing inside the card, CellCard1Binding.bind throws naming img_search,
      // not btnsearch.
      CellCard1Binding binding_btnsearch = CellCard1Binding.bind(btnsearch);

      id = R.id.btnskf;
      View btnskf = rootView.findViewById(id);
      if (btnskf == null) {
        break missingId;
      }
      CellCard2Binding binding_btnskf = CellCard2Binding.bind(btnskf);

      id = R.id.btnstart;
      View btnstart = rootView.findViewById(id);
      if (btnstart == null) {
        break missingId;
      }
      CellCardBinding binding_btnstart = CellCardBinding.bind(btnstart);

      id = R.id.btnstartZJK;
      Button btnstartZJK = rootView.findViewById(id);
      if (btnstartZJK == null) {
        break missingId;
      }

      id = R.id.ll_title;
      RelativeLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rl_start;
      RelativeLayout rlStart = rootView.findViewById(id);
      if (rlStart == null) {
        break missingId;
      }

      id = R.id.vs_bj;
      ViewStub vsBj = rootView.findViewById(id);
      if (vsBj == null) {
        break missingId;
      }

      id = R.id.vv_splash;
      VideoView vvSplash = rootView.findViewById(id);
      if (vvSplash == null) {
        break missingId;
      }

      return new ActivityWelcomeBinding((RelativeLayout) rootView, HelpLayout, SearchLayout, about,
          activityMain, banner, btnLoca, binding_btnsearch, binding_btnskf, binding_btnstart,
          btnstartZJK, llTitle, rlStart, vsBj, vvSplash);
    }
    // If btnstartZJK is absent, id keeps R.id.btnstartZJK and the message ends in
    // com.lanterex.sfrzmobile:id/btnstartZJK.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
