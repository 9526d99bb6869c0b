/*
 * Callbacks for a choice with two outcomes, OK or Cancel.
 */
package com.zenvidex.ui;

public interface TipListener {
	void ClickOk();

	void ClickCancel();
}
