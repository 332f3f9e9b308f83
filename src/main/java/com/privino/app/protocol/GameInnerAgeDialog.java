/*
 * Age dialog whose center shows a view supplied by the caller instead of the inflated text. The
 * constructor passes a null content string, and addContentView is overridden to add the stored
 * view. After the base layout is built, onCreate makes that view's center_content_age text
 * scrollable and maps the confirm click to okCallback(false).
 */
package com.privino.app.protocol;

import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.lorsabex.menghuan.mi.R;

public class GameInnerAgeDialog extends GameInnerAgeBaseDialog  {

	private ProtocalDialogCallback mCallback;
	private View contentView;

	public GameInnerAgeDialog(Context context, String titleText, View view) {
		super(context, titleText, null);
		this.contentView = view;
	}

	@Override
	public void cancel() {
		super.cancel();
	}

	@Override
	protected void addContentView() {
		addCenterView(contentView);
	}

	public void setCallback(ProtocalDialogCallback callback) {
		this.mCallback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The supplied view must contain a TextView with this id, or setMovementMethod is called
		// on null.
		TextView welcomeText = (TextView) contentView.findViewById(R.id.center_content_age);
		welcomeText.setMovementMethod(ScrollingMovementMethod.getInstance());
		setOnclickListener(new BaseDialogClickListener() {
			@Override
			public void performConfirm(View view) {
				if (mCallback != null) {
					mCallback.okCallback(false);
				}
			}
		});
	}

	public interface ProtocalDialogCallback {
		 public void okCallback(boolean needRestart);
		 public void cancelCallback();		 
	}
}
