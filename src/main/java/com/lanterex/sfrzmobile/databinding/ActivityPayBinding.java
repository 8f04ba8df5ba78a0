/*
 * Inflates or wraps the payment layout and keeps typed references to its root, a nested title
 * binding, two groups of image, radio button and container views, the confirm and more buttons,
 * several LinearLayout rows and the total-price and order TextViews. inflate produces the view
 * tree and hands it to bind, which validates every required ID in a fixed order before calling the
 * private constructor. Any missing child aborts with a NullPointerException, so a returned binding
 * has every field non-null.
 */
package com.lanterex.sfrzmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanterex.sfrzmobile.R;

public final class ActivityPayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityMain;

  @NonNull
  public final ImageView alipayIv;

  @NonNull
  public final RadioButton alipayRb;

  @NonNull
  public final RelativeLayout alipayRl;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final LinearLayout countLl;

  @NonNull
  public final LinearLayout distence2Ll;

  @NonNull
  public final LinearLayout distenceLl;

  /**
   * A nested binding object rather than a View; the title's children are reached through its own
   * fields.
   */
  @NonNull
  public final IncludeTitleBinding include;

  @NonNull
  public final LinearLayout line1Ll;

  @NonNull
  public final LinearLayout line2Ll;

  @NonNull
  public final LinearLayout line4Ll;

  @NonNull
  public final LinearLayout line5Ll;

  @NonNull
  public final LinearLayout line6Ll;

  @NonNull
  public final LinearLayout line7Ll;

  @NonNull
  public final LinearLayout llMore;

  @NonNull
  public final LinearLayout priceLl;

  @NonNull
  public final TextView totalPricePayTv;

  @NonNull
  public final Button tvMore;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final RelativeLayout wechatRl;

  @NonNull
  public final ImageView wepayIv;

  @NonNull
  public final RadioButton wepayRb;

  @NonNull
  public final TextView wepayTv;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the argument order must match the call in bind, since many parameters share the type
   * LinearLayout and a swap would still compile.
   */
  private ActivityPayBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityMain, @NonNull ImageView alipayIv,
      @NonNull RadioButton alipayRb, @NonNull RelativeLayout alipayRl, @NonNull Button confirmBtn,
      @NonNull LinearLayout countLl, @NonNull LinearLayout distence2Ll,
      @NonNull LinearLayout distenceLl, @NonNull IncludeTitleBinding include,
      @NonNull LinearLayout line1Ll, @NonNull LinearLayout line2Ll, @NonNull LinearLayout line4Ll,
      @NonNull LinearLayout line5Ll, @NonNull LinearLayout line6Ll, @NonNull LinearLayout line7Ll,
      @NonNull LinearLayout llMore, @NonNull LinearLayout priceLl,
      @NonNull TextView totalPricePayTv, @NonNull Button tvMore, @NonNull TextView tvOrder,
      @NonNull RelativeLayout wechatRl, @NonNull ImageView wepayIv, @NonNull RadioButton wepayRb,
      @NonNull TextView wepayTv) {
    this.rootView = rootView;
    this.activityMain = activityMain;
    this.alipayIv = alipayIv;
    this.alipayRb = alipayRb;
    this.alipayRl = alipayRl;
    this.confirmBtn = confirmBtn;
    this.countLl = countLl;
    this.distence2Ll = distence2Ll;
    this.distenceLl = distenceLl;
    this.include = include;
    this.line1Ll = line1Ll;
    this.line2Ll = line2Ll;
    this.line4Ll = line4Ll;
    this.line5Ll = line5Ll;
    this.line6Ll = line6Ll;
    this.line7Ll = line7Ll;
    this.llMore = llMore;
    this.priceLl = priceLl;
    this.totalPricePayTv = totalPricePayTv;
    this.tvMore = tvMore;
    this.tvOrder = tvOrder;
    this.wechatRl = wechatRl;
    this.wepayIv = wepayIv;
    this.wepayRb = wepayRb;
    this.wepayTv = wepayTv;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower RelativeLayout return type, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving placement of getRoot() to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the inflater returns the layout
    // root rather than the parent; attaching is then done by addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This root cast runs before any ID check, so a root that is not a RelativeLayout fails with
      // ClassCastException even if all children exist.
      RelativeLayout activityMain = (RelativeLayout) rootView;

      // Lookups run in the same order as the constructor arguments, and id is reassigned before
      // each one so that a break leaves it on the first missing view.
      id = R.id.alipay_iv;
      ImageView alipayIv = rootView.findViewById(id);
      if (alipayIv == null) {
        break missingId;
      }

      id = R.id.alipay_rb;
      RadioButton alipayRb = rootView.findViewById(id);
      if (alipayRb == null) {
        break missingId;
      }

      id = R.id.alipay_rl;
      RelativeLayout alipayRl = rootView.findViewById(id);
      if (alipayRl == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      // findViewById infers its return type from the assignment, so a view with this ID that is
      // not a Button gives ClassCastException, not the missing-ID error.
      Button confirmBtn = rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.count_ll;
      LinearLayout countLl = rootView.findViewById(id);
      if (countLl == null) {
        break missingId;
      }

      id = R.id.distence2_ll;
      LinearLayout distence2Ll = rootView.findViewById(id);
      if (distence2Ll == null) {
        break missingId;
      }

      id = R.id.distence_ll;
      LinearLayout distenceLl = rootView.findViewById(id);
      if (distenceLl == null) {
        break missingId;
      }

      id = R.id.include;
      View include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }
      // Runs only after the include view is found, so the nested bind always receives a non-null
      // view.
      IncludeTitleBinding binding_include = IncludeTitleBinding.bind(include);

      id = R.id.line1_ll;
      LinearLayout line1Ll = rootView.findViewById(id);
      if (line1Ll == null) {
        break missingId;
      }

      id = R.id.line2_ll;
      LinearLayout line2Ll = rootView.findViewById(id);
      if (line2Ll == null) {
        break missingId;
      }

      id = R.id.line4_ll;
      LinearLayout line4Ll = rootView.findViewById(id);
      if (line4Ll == null) {
        break missingId;
      }

      id = R.id.line5_ll;
      LinearLayout line5Ll = rootView.findViewById(id);
      if (line5Ll == null) {
        break missingId;
      }

      id = R.id.line6_ll;
      LinearLayout line6Ll = rootView.findViewById(id);
      if (line6Ll == null) {
        break missingId;
      }

      id = R.id.line7_ll;
      LinearLayout line7Ll = rootView.findViewById(id);
      if (line7Ll == null) {
        break missingId;
      }

      id = R.id.ll_more;
      LinearLayout llMore = rootView.findViewById(id);
      if (llMore == null) {
        break missingId;
      }

      id = R.id.price_ll;
      LinearLayout priceLl = rootView.findViewById(id);
      if (priceLl == null) {
        break missingId;
      }

      id = R.id.total_price_pay_tv;
      TextView totalPricePayTv = rootView.findViewById(id);
      if (totalPricePayTv == null) {
        break missingId;
      }

      id = R.id.tv_more;
      Button tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = rootView.findViewById(id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.wechat_rl;
      RelativeLayout wechatRl = rootView.findViewById(id);
      if (wechatRl == null) {
        break missingId;
      }

      id = R.id.wepay_iv;
      ImageView wepayIv = rootView.findViewById(id);
      if (wepayIv == null) {
        break missingId;
      }

      id = R.id.wepay_rb;
      RadioButton wepayRb = rootView.findViewById(id);
      if (wepayRb == null) {
        break missingId;
      }

      id = R.id.wepay_tv;
      TextView wepayTv = rootView.findViewById(id);
      if (wepayTv == null) {
        break missingId;
      }

      // rootView and activityMain are the same object, so activityMain and getRoot() both return
      // the root layout.
      return new ActivityPayBinding((RelativeLayout) rootView, activityMain, alipayIv, alipayRb,
          alipayRl, confirmBtn, countLl, distence2Ll, distenceLl, binding_include, line1Ll, line2Ll,
          line4Ll, line5Ll, line6Ll, line7Ll, llMore, priceLl, totalPricePayTv, tvMore, tvOrder,
          wechatRl, wepayIv, wepayRb, wepayTv);
    }
    // Reached only through a break; e.g. a layout without alipay_iv stops at the first check, runs
    // no later lookups, and yields a message with the package-qualified resource name of that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
