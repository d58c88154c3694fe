/*
 * Shows or hides one bound View as a loading indicator, and ignores calls while no view is bound.
 */
package com.jalderio.android.controller;

import android.view.View;

import com.jalderio.android.utils.jaldeRioUtils;

public class LoadingController {
	public static final String logTag = jaldeRioUtils.getLogTag("LoadingController");

	public View view;

	public LoadingController() {
	}

	public void bindView(View targetView) {
		this.view = targetView;
	}

	public void unbindView(){
		this.view = null;
	}

	/**
	 * changing views' visibility
	 *
	 * @param showLoading : yes to VISIBLE, no to GONE
	 */
	public void setLoadingVisibility(boolean showLoading) {
		// This skips the call before bindView or after unbindView.
		if (view == null) {
			return;
		}

		view.setVisibility(showLoading ? View.VISIBLE : View.GONE);
	}

}
