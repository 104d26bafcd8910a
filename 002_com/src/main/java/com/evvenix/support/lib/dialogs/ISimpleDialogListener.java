package com.evvenix.support.lib.dialogs;

import com.evvenix.bean.Params;

/** Hears the buttons of a SimpleDialogFragment, with the request code it was shown under. */
public interface ISimpleDialogListener {

    void onPositiveButtonClicked(int requestCode, Params params);

    void onNegativeButtonClicked(int requestCode, Params params);

    void onNeutralButtonClicked(int requestCode, Params params);
}
