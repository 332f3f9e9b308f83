/*
 * Callback fired by GameInnerAgeBaseDialog.cancel after the dialog is cancelled.
 */
package com.privino.app.protocol;

public interface ICloseDlgListener {
	public void onCloseDlg();
}
