package com.jalderio.android.controller;

import android.util.Log;

import com.jalderio.android.utils.jaldeRioUtils;

public class PairActionController {

	public interface PairAction {
		void positiveAction();

		void negativeAction();
	}

	public static final String logTag = jaldeRioUtils.getLogTag("PairActionController");

	public boolean executed = false;
	public PairAction pairAction;

	/**
	 * Pair-Action Controller: make sure the positive action and the negative action in
	 * the pair-action should alternately run.
	 *
	 * @param pairAction : pair-Action object you want to control
	 */
	public PairActionController(PairAction pairAction) {
		this.pairAction = pairAction;
	}

	/**
	 * run the positive action
	 */
	public void executePositiveAction() {
		// Repeated positive calls are ignored until the negative action has run.
		if (executed) {
			return;
		}

		if (pairAction == null) {
			Log.e(logTag, "executePositiveAction failed. mPairAction is null!!");
			return;
		}

		pairAction.positiveAction();
		// Set only after the action returns, so if positiveAction throws, the state stays
		// unexecuted.
		executed = true;
	}

	/**
	 * run the negative action
	 */
	public void executeNegativeAction() {
		// The negative action runs only after a positive action has run.
		if (!executed) {
			return;
		}

		if (pairAction == null) {
			Log.e(logTag, "executeNegativeAction failed. mPairAction is null!!");
			return;
		}

		pairAction.negativeAction();
		executed = false;
	}
}
