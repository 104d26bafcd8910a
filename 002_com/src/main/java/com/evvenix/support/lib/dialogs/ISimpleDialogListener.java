package com.evvenix.support.lib.dialogs;

import com.evvenix.bean.Params;

/**
 * The screen that a SimpleDialogFragment answers: its target fragment, else its activity. The
 * request code tells the screen's dialogs apart.
 */
public interface ISimpleDialogListener {

    void onPositiveButtonClicked(int requestCode, Params params);

    void onNegativeButtonClicked(int requestCode, Params params);

    void onNeutralButtonClicked(int requestCode, Params params);
}
