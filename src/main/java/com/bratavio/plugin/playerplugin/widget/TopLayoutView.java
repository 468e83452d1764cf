/*
 * Top bar that inflates its own layout, opens the search screen when the search view is clicked,
 * and shows either a login entry or the user's avatar and name. Every constructor ends in the
 * three-argument one. That constructor inflates the layout before calling refreshUserInfo, because
 * refreshUserInfo looks up the inflated child views. refreshUserInfo reads the login state from
 * LoginManager on each call, so the bar reflects a login change only after it is called again.
 */
package com.bratavio.plugin.playerplugin.widget;

import ResourceIds.ViewIds;
import com.bratavio.plugin.playerplugin.R;
import ResourceIds.DrawableIds;

import app.controller.LoginManager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bratavio.plugin.playerplugin.logic.model.UserInfo;
import com.bratavio.plugin.playerplugin.ui.SearchActivity;

public final class TopLayoutView extends ConstraintLayout {
  public TopLayoutView(Context context) {
    this(context, null, 0);
  }

  private static final void openSearch(Context context, View view) {
    SearchActivity.Launcher.start(context);
  }

  /**
   * The login entry shows only when logged out, and the avatar and name only when logged in.
   */
  private final void setUserState(boolean loggedIn) {
    View view1 = this.findViewById(ViewIds.loginEntry);
    View view2 = this.findViewById(ViewIds.avatar);
    View view3 = this.findViewById(ViewIds.userName);
    view1.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
    view2.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    view3.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
  }

  public TopLayoutView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public TopLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The click listener launches the search screen using the context passed to the constructor.
    View.inflate(context, R.layout.top_layout_view, this).findViewById(ViewIds.search).setOnClickListener((l) -> {
      openSearch(context, l);
    });
    this.refreshUserInfo();
  }

  /**
   * Visibility follows the login state on each call. When logged in, the avatar is reset to the
   * default drawable and the name is filled in.
   */
  public final void refreshUserInfo() {
    LoginManager.Companion companion = LoginManager.Companion;
    this.setUserState(companion.getInstance().isLoggedIn());
    if (companion.getInstance().isLoggedIn()) {
      UserInfo info = companion.getInstance().getUserInfo();
      ImageView avatarView = this.findViewById(ViewIds.avatar);
      TextView userNameView = this.findViewById(ViewIds.userName);
      avatarView.setImageResource(DrawableIds.defaultAvatar);

      String userName = info != null ? info.getUserName() : null;
      // Missing user info or a null name shows an empty name instead of leaving the previous text
      // in place.
      userNameView.setText(userName != null ? userName : "");
    }

  }
}
